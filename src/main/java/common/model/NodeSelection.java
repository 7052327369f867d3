package common.model;

import javax.swing.tree.TreePath;

/**
 * Holds selected nodes without taking them from their parents.
 */
public class NodeSelection extends Node {
    public NodeSelection(String typeName) {
        super(typeName);
    }

    /**
     * Selects the last component of each path.
     */
    public NodeSelection(String typeName, TreePath[] treePaths) {
        super(typeName);
        for (TreePath path : treePaths)
            add((Node)path.getLastPathComponent());
        commit();
    }

    /**
     * Selects the list's children at the rows.
     */
    public NodeSelection(String typeName, Node list, int[] rows) {
        super(typeName);
        for (int row : rows)
            add(list.getChild(row));
        commit();
    }

    public void add(Node node) {
        children.add(node);
    }

    /**
     * Ends the selection: its name tells how many nodes it holds.
     */
    public void commit() {
        name = getChildCount() + " " + getTypeName() + (getChildCount() == 1 ? "" : "s");
    }
}
