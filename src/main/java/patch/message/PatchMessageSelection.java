/*
 * Transferable selection of patch messages, tagged with patchMessageFlavor. It mirrors
 * ControlPedalMessageSelection, so the two kinds can be converted into each other.
 */
package patch.message;

import common.model.NodeSelection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

import patch.edit.PatchMessage;
import patch.edit.message.ControlPedalMessage;

public class PatchMessageSelection extends NodeSelection
{
    public static final DataFlavor patchMessageFlavor = new DataFlavor(PatchMessageSelection.class, "FC300 Patch Message Selection");
    
    public PatchMessageSelection()
    {
        super("Patch Message");
        flavors[0] = patchMessageFlavor;
    }
    
    public PatchMessageSelection(TreePath[] treePaths)
    {
        super("Patch Message",treePaths);
        flavors[0] = patchMessageFlavor;
    }
    
    public PatchMessageSelection(ControlPedalMessageSelection selection)
    {
        super("Patch Message");
        flavors[0] = patchMessageFlavor;
        // Each child of the source must be a ControlPedalMessage and is wrapped in a new
        // PatchMessage. commit() follows the loop, so it sees the full set.
        for(int index = 0; index < selection.getChildCount(); index++)
        {
            add(new PatchMessage((ControlPedalMessage)selection.getChild(index)));
        }
        commit();
    }
}
