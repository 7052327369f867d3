package patch.edit;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Vector;

import common.model.Node;
import d.MessageCommand;
import d.PedalMessage;
import fcFactory.Device;

/**
 * A patch of the pedal's memory: its name and its patch messages.
 */
public class ControlPedalMessageFlavorHolder extends Node
{
    /**
     * The flavor of a single patch, so a single dragged row imports.
     */
    public static final DataFlavor flavor = new DataFlavor(ControlPedalMessageFlavorHolder.class, "FC300 Patch");

    /**
     * Creates an empty patch of the device's memory at the place.
     */
    public ControlPedalMessageFlavorHolder(Device device, byte number)
    {
        super("Patch");
        flavors[0] = flavor;
        parent = device.getMemory();
        index = number;
    }

    /**
     * Loads the patch from its messages: the PATCH_NAME message names it, and each other message
     * becomes a PatchMessage.
     */
    public void loadMessages(Vector messages)
        throws IOException
    {
        children.clear();
        name = "";
        for (PedalMessage message : (Vector<PedalMessage>)messages)
            if (message.getCommand() == MessageCommand.PATCH_NAME)
                name = new String(message.getBody(), StandardCharsets.US_ASCII).trim();
            else
                addChild(new PatchMessage(message));
        update();
    }

    /**
     * The dump of the patch: INITIALISE_PATCH, its name, its messages, and WRITE_PATCH to its
     * place. A name of up to 12 characters takes the short name message, a longer one the 20
     * character one.
     */
    public Vector<PedalMessage> getPatchData()
    {
        Vector<PedalMessage> data = new Vector<PedalMessage>();
        byte[] place = { 0, (byte)index };
        byte[] title = Arrays.copyOf((name + " ".repeat(20)).getBytes(StandardCharsets.US_ASCII), name.length() > 12 ? 20 : 12);

        data.add(new PedalMessage(MessageCommand.INITIALISE_PATCH.getCode(), place));
        data.add(new PedalMessage(MessageCommand.PATCH_NAME.getCode(), title));
        for (Node message : children)
            data.add(((PatchMessage)message).getMessage());
        data.add(new PedalMessage(MessageCommand.WRITE_PATCH.getCode(), place));
        return data;
    }
}
