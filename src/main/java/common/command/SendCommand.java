/*
 * Gathers the patch data of each selected node, in selection order, and uploads it through the
 * device at the root of the first node's tree.
 */
package common.command;

import java.util.Vector;

import common.ErrorReporter;
import common.b.ElementEdit;
import common.model.NodeSelection;
import d.PedalMessage;
import fcFactory.Device;
import patch.edit.ControlPedalMessageFlavorHolder;

/**
 * Sends the selected patches to the pedal. It changes no document, so it is not significant.
 */
public class SendCommand extends ElementEdit {
    public SendCommand(NodeSelection selection) {
        targets = selection.getChildren();
        name = "send";
    }

    @Override
    public void redo() {
        Vector<PedalMessage> data = new Vector<PedalMessage>();
        for (int i = 0; i < targets.length; i++)
            data.addAll(((ControlPedalMessageFlavorHolder)targets[i]).getPatchData());
        try {
            // An empty selection uploads nothing. Any exception from the upload is reported, not
            // thrown.
            if (targets.length > 0)
                ((Device)targets[0].getTarget()).upload(data, new Vector<PedalMessage>());
        } catch (Exception e) {
            ErrorReporter.report("Application Error", e);
        }
    }

    /**
     * SelectionAction.execute runs it but does not post it, so sending never enters the undo
     * history.
     */
    @Override
    public boolean isSignificant() {
        return false;
    }
}
