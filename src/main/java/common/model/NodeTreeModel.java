/*
 * Adapts a DragTarget tree to Swing's TreeModel. Every change event from the root becomes a
 * structure change of the whole tree under it, sent to each registered tree listener. Subclasses
 * supply the rest of the model's methods.
 */
package common.model;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * A tree model of a device's nodes. A change its root reports is a structure change of the tree.
 */
public abstract class NodeTreeModel implements TreeModel {
    private final DragTarget root;
    private final EventListenerList listeners = new EventListenerList();

    public NodeTreeModel(DragTarget root) {
        this.root = root;
        // Registered in the constructor, so it runs before any listener added to the root later,
        // such as the view's.
        root.addChangeListener(e -> {
            TreeModelEvent event = new TreeModelEvent(this, new Object[] { root });
            for (TreeModelListener listener : listeners.getListeners(TreeModelListener.class))
                listener.treeStructureChanged(event);
        });
    }

    public DragTarget getRootNode() {
        return root;
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(TreeModelListener.class, listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(TreeModelListener.class, listener);
    }
}
