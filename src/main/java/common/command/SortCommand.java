/*
 * Reorders a list's children by the text of one column as an undoable edit; the sorted order is
 * worked out once, when the edit is built.
 */
package common.command;

import java.util.Arrays;
import java.util.Comparator;

import common.b.ElementEdit;
import common.model.Node;

/**
 * Orders a list's children by the value of one column; undo restores the order they had.
 */
public class SortCommand extends ElementEdit {
    private final Node[] sorted;

    public SortCommand(Node list, int column) {
        owner = list;
        targets = list.getChildren();
        sorted = targets.clone();
        // Values are compared as strings, so a null value sorts as "null" and "10" comes before
        // "9". The sort is stable, so equal values keep their order.
        Arrays.sort(sorted, Comparator.comparing(node -> String.valueOf(node.getValue(column))));
        name = "sort";
    }

    @Override
    public void redo() {
        order(sorted);
    }

    @Override
    public void undo() {
        order(targets);
    }

    /**
     * restore replaces each place and sets the node's index, so no update() is needed afterwards.
     */
    private void order(Node[] nodes) {
        for (int i = 0; i < nodes.length; i++)
            owner.restore(nodes[i], i);
        owner.getTarget().elementChanged(owner);
    }
}
