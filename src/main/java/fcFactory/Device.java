package fcFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;

import common.model.DragTarget;
import common.model.Node;
import d.PedalMessage;

/**
 * The model of one pedal: the root of its tree, which holds its memory.
 */
public class Device extends DragTarget implements PatchFactory
{
    private final Memory memory;

    public Device(String name)
    {
        super("Device");
        this.name = name;
        memory = new Memory(this);
        addChild(memory);
        update();
    }

    public Memory getMemory()
    {
        return memory;
    }

    public boolean hasMemory()
    {
        return memory != null;
    }

    public Node getPatches()
    {
        return memory;
    }

    /**
     * Makes the device's views redraw.
     */
    public void refresh()
    {
        elementChanged(this);
    }

    /**
     * Sends the messages to the pedal.
     */
    public void upload(Vector<PedalMessage> patchData, Vector<PedalMessage> controlData)
        throws MidiUnavailableException
    {
        Receiver receiver = MidiSystem.getReceiver();
        for (PedalMessage message : patchData)
            receiver.send(message, -1);
        for (PedalMessage message : controlData)
            receiver.send(message, -1);
        receiver.close();
    }

    /**
     * Writes the memory as a sysex file, in the form the pedal dumps it.
     */
    public void save(File file)
        throws IOException
    {
        try (OutputStream out = new FileOutputStream(file))
        {
            for (PedalMessage message : memory.getPatchData())
                out.write(message.getMessage());
            for (PedalMessage message : memory.getControlData())
                out.write(message.getMessage());
        }
    }
}
