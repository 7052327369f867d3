package patch.edit.message;

import common.model.Node;
import d.PedalMessage;
import patch.edit.PatchMessage;

/**
 * A patch message seen as a control pedal message: it wraps the same message.
 */
public class ControlPedalMessage extends Node
{
    private final PedalMessage message;

    public ControlPedalMessage(PatchMessage message)
    {
        super("Control Pedal Message");
        this.message = message.getMessage();
        name = message.toString();
    }

    public PedalMessage getMessage()
    {
        return message;
    }
}
