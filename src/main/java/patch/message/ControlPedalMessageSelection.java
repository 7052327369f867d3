/*
 * Packages control pedal message nodes for clipboard or drag transfer. The selection is tagged
 * with its own DataFlavor so that receivers can tell it apart from the other node selections. It
 * can start empty, wrap tree paths through the NodeSelection base, or be converted child by child
 * from a PatchMessageSelection.
 */
package patch.message;

import common.model.NodeSelection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import patch.edit.PatchMessage;
import patch.edit.message.ControlPedalMessage;

public class ControlPedalMessageSelection extends NodeSelection
{
    public static final DataFlavor controlPedalMessageFlavor = new DataFlavor(ControlPedalMessageSelection.class, "FC300 Control Pedal Message Selection");
    
    public ControlPedalMessageSelection()
    {
        super("Control Pedal Message");
        // Must run after super, because it overwrites slot 0 of the inherited flavors array with
        // this class's flavor.
        flavors[0] = controlPedalMessageFlavor;
    }
    
   /**
    * Creates a transferable packaging of the supplied tree paths
    */
    public ControlPedalMessageSelection(TreePath[] treePaths)
    {
        super("Control Pedal Message", treePaths);
        flavors[0] = controlPedalMessageFlavor;
    }
    
    public ControlPedalMessageSelection(PatchMessageSelection selection)
    {
        super("Control Pedal Message");
        flavors[0] = controlPedalMessageFlavor;
        // Each child must be a PatchMessage, or the cast throws ClassCastException. commit() is
        // called once, after every converted child has been added.
        for(int index = 0; index < selection.getChildCount(); index++)
        {
            add(new ControlPedalMessage((PatchMessage)selection.getChild(index)));
        }
        commit();
    }
}
