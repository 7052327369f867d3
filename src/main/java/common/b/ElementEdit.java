package common.b;

import javax.swing.undo.AbstractUndoableEdit;

import common.model.Node;

/**
 * An undoable edit of nodes. Its subclasses override undo and redo without the base's bookkeeping,
 * so it leaves the question of what can be undone to the UndoManager's history.
 */
public abstract class ElementEdit extends AbstractUndoableEdit {
    protected Node owner;
    protected Node[] targets;
    protected String name;

    @Override
    public boolean canUndo() {
        return true;
    }

    @Override
    public boolean canRedo() {
        return true;
    }

    @Override
    public String getPresentationName() {
        return name;
    }
}
