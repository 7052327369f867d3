/*
 * Tree model over common.model.Node objects. Each TreeModel query is answered by casting the
 * argument to Node and asking it directly; the root comes from the NodeTreeModel base.
 */
package patch.table;

import javax.swing.tree.TreePath;

public final class PatchTreeModel extends common.model.NodeTreeModel
{
    public PatchTreeModel(common.model.DragTarget root)
    {
        super(root);
    }

    @Override
    public final Object getChild(Object parent, int index)
    {
        return ((common.model.Node)parent).getChild(index);
    }

    @Override
    public final int getChildCount(Object parent)
    {
        return ((common.model.Node)parent).getChildCount();
    }

    @Override
    public final int getIndexOfChild(Object parent, Object child)
    {
        // -1 is returned when parent or child is null. Otherwise the child's own stored index is
        // used, and the parent is not consulted.
        int result = -1;
        if (parent != null && child != null)
        {
            result = ((common.model.Node)child).getIndex();
        }
        return result;
    }

    @Override
    public final Object getRoot()
    {
        return super.getRootNode();
    }

    @Override
    public final boolean isLeaf(Object node)
    {
        // A node counts as a leaf exactly when it reports no children, so an emptied container
        // shows as a leaf.
        return !((common.model.Node)node).hasChildren();
    }

    @Override
    public final void valueForPathChanged(TreePath path, Object newValue)
    {
        System.out.println("*** valueForPathChanged : " + path + " --> " + newValue);
    }

}
