/*
 * The stand-in for the foot-controller pedal. The pedal is a device and is not rebuilt here: this
 * plain stand-in is a javax.sound.midi device provider with one device, so that MidiSystem hands it
 * out as the default receiver and transmitter, and the program's real MIDI code runs against it.
 * Its memory is the sysex file named by the system property pedal.memory: each message it receives
 * is appended to the file, and a transmitter, once given a receiver, sends every message in the
 * file to it, as the pedal sends its bulk dump.
 */
package pedal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public final class StandInPedal extends MidiDeviceProvider
{
    private static final MidiDevice.Info INFO = new MidiDevice.Info("Stand-in Pedal", "stubs", "Stand-in for the foot-controller pedal", "1.0")
    {
    };
    private static final MidiDevice DEVICE = new PedalDevice();

    @Override
    public MidiDevice.Info[] getDeviceInfo()
    {
        return new MidiDevice.Info[] { INFO };
    }

    @Override
    public MidiDevice getDevice(MidiDevice.Info info)
    {
        if (info != INFO)
            throw new IllegalArgumentException(String.valueOf(info));
        return DEVICE;
    }

    private static File memory()
    {
        String name = System.getProperty("pedal.memory");
        return name == null ? null : new File(name);
    }

    private static final class PedalDevice implements MidiDevice
    {
        private boolean open = false;

        public MidiDevice.Info getDeviceInfo()
        {
            return INFO;
        }

        public void open()
        {
            open = true;
        }

        public void close()
        {
            open = false;
        }

        public boolean isOpen()
        {
            return open;
        }

        public long getMicrosecondPosition()
        {
            return -1;
        }

        public int getMaxReceivers()
        {
            return -1;
        }

        public int getMaxTransmitters()
        {
            return -1;
        }

        public Receiver getReceiver()
        {
            return new MemoryReceiver();
        }

        public List<Receiver> getReceivers()
        {
            return Collections.emptyList();
        }

        public Transmitter getTransmitter()
        {
            return new DumpTransmitter();
        }

        public List<Transmitter> getTransmitters()
        {
            return Collections.emptyList();
        }
    }

    /**
     * Appends each message it receives to the memory file.
     */
    private static final class MemoryReceiver implements Receiver
    {
        public void send(MidiMessage message, long timeStamp)
        {
            File file = memory();
            if (file == null)
                return;
            try (FileOutputStream out = new FileOutputStream(file, true))
            {
                out.write(message.getMessage());
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }

        public void close()
        {
        }
    }

    /**
     * Sends every message of the memory file to the receiver it is given.
     */
    private static final class DumpTransmitter implements Transmitter
    {
        private Receiver receiver;

        public void setReceiver(Receiver receiver)
        {
            this.receiver = receiver;
            File file = memory();
            if (receiver == null || file == null || !file.exists())
                return;
            try
            {
                byte[] bytes = Files.readAllBytes(file.toPath());
                int start = 0;
                for (int i = 0; i < bytes.length; i++)
                    if (bytes[i] == (byte)0xF7)
                    {
                        receiver.send(new SysexMessage(Arrays.copyOfRange(bytes, start, i + 1), i + 1 - start), -1);
                        start = i + 1;
                    }
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
            catch (InvalidMidiDataException e)
            {
                throw new IllegalStateException(e);
            }
        }

        public Receiver getReceiver()
        {
            return receiver;
        }

        public void close()
        {
        }
    }
}
