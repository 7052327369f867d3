package common.model;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoableEdit;

/**
 * An action on the selected rows of its source node.
 */
public abstract class SelectionAction extends AbstractAction {
    protected ActionHandler context;

    public SelectionAction(ActionHandler context) {
        this.context = context;
    }

    public SelectionAction(ActionHandler context, String name) {
        super(name);
        this.context = context;
    }

    protected abstract void perform(NodeSelection selection);

    protected abstract Node getSourceNode();

    public void actionPerformed(ActionEvent e) {
        perform(new NodeSelection("Selection", getSourceNode(), context.getSelectedRows()));
    }

    /**
     * Runs the edit, and posts it to the undo history when it is significant.
     */
    protected void execute(UndoableEdit edit) {
        edit.redo();
        if (edit.isSignificant())
            context.postEdit(edit);
    }
}
