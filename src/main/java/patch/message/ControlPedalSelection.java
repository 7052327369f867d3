/*
 * Transferable selection of control pedal nodes, either empty or built from tree paths through
 * NodeSelection. It is identified by its own DataFlavor, stored in slot 0 of the inherited flavors
 * array.
 */
package patch.message;

import common.model.NodeSelection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

public class ControlPedalSelection extends NodeSelection
{
    public static final DataFlavor controlPedalFlavor = new DataFlavor(ControlPedalSelection.class, "FC300 Control Pedal Selection");
    
    public ControlPedalSelection()
    {
        super("Control Pedal");
        flavors[0] = controlPedalFlavor;
    }

    public ControlPedalSelection(TreePath[] treePaths)
    {
        super("Control Pedal", treePaths);
        flavors[0] = controlPedalFlavor;
    }
}
