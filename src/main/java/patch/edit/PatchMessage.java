package patch.edit;

import common.model.Node;
import d.PedalMessage;
import patch.edit.message.ControlPedalMessage;

/**
 * One message of a patch, named by its address and data.
 */
public class PatchMessage extends Node
{
    private final PedalMessage message;

    /**
     * A default message: address 0x13001000, zero data.
     */
    public PatchMessage()
    {
        this(new PedalMessage(0x13001000, new byte[12]));
    }

    public PatchMessage(ControlPedalMessage message)
    {
        this(message.getMessage());
    }

    public PatchMessage(PedalMessage message)
    {
        super("Patch Message");
        this.message = message;
        StringBuilder text = new StringBuilder(String.format("%08X:", message.getCode()));
        for (byte b : message.getBody())
            text.append(String.format(" %02X", b));
        name = text.toString();
    }

    public PedalMessage getMessage()
    {
        return message;
    }
}
