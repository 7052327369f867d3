/*
 * Serves as the root of a node tree and passes each add, remove or change report to its listeners
 * as one ChangeEvent. The event's source is the node array, the changed node, or the first node of
 * a range. Listeners run in the order they were added.
 */
package common.model;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The root of a device's tree. Its changes are told to every tree and table that shows it.
 */
public class DragTarget extends Node {
    private final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public DragTarget(String typeName) {
        super(typeName);
    }

    @Override
    public DragTarget getTarget() {
        return this;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void elementsAdded(Node[] nodes) {
        fireChanged(nodes);
    }

    public void elementsRemoved(Node[] nodes) {
        fireChanged(nodes);
    }

    public void elementChanged(Node node) {
        fireChanged(node);
    }

    public void rangeChanged(Node first, Node last) {
        fireChanged(first);
    }

    private void fireChanged(Object source) {
        ChangeEvent event = new ChangeEvent(source);
        for (ChangeListener listener : listeners)
            listener.stateChanged(event);
    }
}
