/*
 * Transferable selection of patch nodes. It is built empty, from tree paths, or from table rows.
 */
package patch.message;

import common.model.NodeSelection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

public class PatchSelection extends NodeSelection
{
    public static final DataFlavor patchFlavor = new DataFlavor(PatchSelection.class, "FC300 Patch Selection");
    
    public PatchSelection()
    {
        super("Patch");
        flavors[0] = patchFlavor;
    }
    
    public PatchSelection(fcFactory.PatchFactory factory, int[] selectedRows)
    {
        // The row indices pick children of the factory's patch container; for example, rows {0, 2}
        // select its first and third patches.
        super("Patch", factory.getPatches(), selectedRows);
        flavors[0] = patchFlavor;
    }
    
    public PatchSelection(TreePath[] treePaths)
    {
        super("Patch", treePaths);
        flavors[0] = patchFlavor;
    }
}
