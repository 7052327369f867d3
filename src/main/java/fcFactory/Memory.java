package fcFactory;

import java.util.Vector;

import common.model.Node;
import d.PedalMessage;
import patch.edit.ControlPedalMessageFlavorHolder;

/**
 * The patch memory of a device: a fixed number of patch places, created empty.
 */
public class Memory extends Node
{
    private static final int PLACES = 10;

    Memory(Device device)
    {
        super("Memory");
        name = "Memory";
        for (int i = 0; i < PLACES; i++)
            addChild(new ControlPedalMessageFlavorHolder(device, (byte)i));
        update();
    }

    public ControlPedalMessageFlavorHolder getPatch(int number)
    {
        return (ControlPedalMessageFlavorHolder)getChild(number);
    }

    /**
     * Puts the patch in the place, replacing the one there.
     */
    public void setPatch(Node patch, int number)
    {
        restore(patch, number);
    }

    /**
     * The dump of every patch, in its place.
     */
    public Vector<PedalMessage> getPatchData()
    {
        Vector<PedalMessage> data = new Vector<PedalMessage>();
        for (int i = 0; i < getChildCount(); i++)
            data.addAll(getPatch(i).getPatchData());
        return data;
    }

    /**
     * The control messages of the memory. No reader stores any, so there are none.
     */
    public Vector<PedalMessage> getControlData()
    {
        return new Vector<PedalMessage>();
    }
}
