package common.model;

import javax.swing.undo.UndoableEdit;

/**
 * What the table actions and transfers work on.
 */
public interface ActionHandler {
    Node getSourceNode();

    int[] getSelectedRows();

    /**
     * Marks the document changed.
     */
    void setChanged(boolean changed);

    /**
     * Puts the edit into the main window's undo history.
     */
    void postEdit(UndoableEdit edit);
}
