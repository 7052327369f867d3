/*
 * Deletes a selection of nodes as an undoable edit, recording each node's parent and place when it
 * is built.
 */
package common.command;

import java.util.Arrays;
import java.util.Comparator;

import common.b.ElementEdit;
import common.model.Node;
import common.model.NodeSelection;

/**
 * Takes the selected nodes out of their parents; undo puts them back in their places.
 */
public class DeleteCommand extends ElementEdit {
    private final Node[] parents;
    private final int[] places;

    public DeleteCommand(NodeSelection selection) {
        targets = selection.getChildren();
        // Sorting by place lets redo remove from the highest place down, so no removal shifts a
        // place still to come. For places 2 and 5, redo removes 5 and then 2, and undo inserts 2
        // and then 5. Places come from each parent's last update().
        Arrays.sort(targets, Comparator.comparingInt(Node::getIndex));
        parents = new Node[targets.length];
        places = new int[targets.length];
        for (int i = 0; i < targets.length; i++) {
            parents[i] = targets[i].getParent();
            places[i] = targets[i].getIndex();
        }
        name = "delete";
    }

    @Override
    public void redo() {
        for (int i = targets.length - 1; i >= 0; i--)
            parents[i].removeChild(places[i]);
        // Renumbers each parent after removal, so getIndex matches the new places.
        for (int i = 0; i < targets.length; i++)
            parents[i].update();
        // Only the first parent's root is told; an empty selection notifies no one.
        if (targets.length > 0)
            parents[0].getTarget().elementsRemoved(targets);
    }

    @Override
    public void undo() {
        for (int i = 0; i < targets.length; i++)
            parents[i].insertChild(targets[i], places[i]);
        for (int i = 0; i < targets.length; i++)
            parents[i].update();
        if (targets.length > 0)
            parents[0].getTarget().elementsAdded(targets);
    }
}
