/*
 * Transferable selection of expression pedal nodes, built empty or from tree paths by the
 * NodeSelection base.
 */
package patch.message;

import common.model.NodeSelection;

import java.awt.datatransfer.DataFlavor;

import javax.swing.tree.TreePath;

public class ExpressionPedalSelection extends NodeSelection
{
    /**
     * Because this class is the representation class, the flavor compares unequal to the other
     * selection flavors.
     */
    public static final DataFlavor expressionPedalFlavor = new DataFlavor(ExpressionPedalSelection.class, "FC300 Expression Pedal Selection");
      
    public ExpressionPedalSelection()
    {
        super("Expression Pedal");
        flavors[0] = expressionPedalFlavor;
    }

    public ExpressionPedalSelection(TreePath[] treePaths)
    {
        super("Expression Pedal", treePaths);
        flavors[0] = expressionPedalFlavor;
    }
}
