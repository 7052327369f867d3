package common.model;

import java.util.StringJoiner;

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
     * Ends the selection: it is named by the names of its nodes.
     */
    public void commit() {
        StringJoiner names = new StringJoiner(", ");
        for (Node node : children)
            names.add(node.toString());
        name = names.toString();
    }
}
