package common.model;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A node of a device's tree. As a Transferable its data is the node itself.
 */
public class Node implements Transferable, Cloneable {
    public static final DataFlavor nodeFlavor = new DataFlavor(Node.class, "Node");

    /**
     * The first entry is the node's own flavor.
     */
    protected DataFlavor[] flavors = { nodeFlavor };
    protected String name = "";
    protected Node parent;
    protected int index;
    protected ArrayList<Node> children = new ArrayList<Node>();
    private final String typeName;

    public Node(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public Node getParent() {
        return parent;
    }

    public Node getChild(int place) {
        return children.get(place);
    }

    public int getChildCount() {
        return children.size();
    }

    public Node[] getChildren() {
        return children.toArray(new Node[children.size()]);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * The node's place in its parent, as numbered by the parent's last update().
     */
    public int getIndex() {
        return index;
    }

    public void addChild(Node child) {
        insertChild(child, children.size());
    }

    public void insertChild(Node child, int place) {
        children.add(place, child);
        child.parent = this;
    }

    public Node removeChild(int place) {
        return children.remove(place);
    }

    /**
     * Numbers the children by their places.
     */
    public void update() {
        for (int i = 0; i < children.size(); i++)
            children.get(i).index = i;
    }

    /**
     * The DragTarget at the root of the node's tree.
     */
    public DragTarget getTarget() {
        return parent == null ? null : parent.getTarget();
    }

    /**
     * What the parent needs to put this node back in its place.
     */
    public int getState() {
        return index;
    }

    /**
     * Puts the child at the place its state names, replacing what stands there.
     */
    public void restore(Node child, int state) {
        children.set(state, child);
        child.parent = this;
        child.index = state;
    }

    /**
     * Column 0 is the node's name.
     */
    public Object getValue(int column) {
        return column == 0 ? name : null;
    }

    /**
     * A deep copy, with no parent until it is placed.
     */
    public Node copy() {
        try {
            Node copy = (Node)clone();
            copy.parent = null;
            copy.children = new ArrayList<Node>();
            for (Node child : children)
                copy.addChild(child.copy());
            copy.update();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return name;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return flavors.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return Arrays.asList(flavors).contains(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return this;
    }
}
