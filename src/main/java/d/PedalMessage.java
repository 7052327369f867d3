package d;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.SysexMessage;

/**
 * One sysex message of the pedal: header, four address bytes (high first), data, checksum and F7.
 */
public class PedalMessage extends SysexMessage
{
    private static final byte[] HEADER = { (byte)0xF0, 0x41, 0x00, 0x00, 0x00, 0x1E, 0x12 };

    private MessageCommand command;

    /**
     * Reads one message of the given length from the stream.
     */
    public PedalMessage(BufferedInputStream stream, int length)
        throws IOException
    {
        byte[] bytes = stream.readNBytes(length);
        try
        {
            setMessage(bytes, bytes.length);
        }
        catch (InvalidMidiDataException e)
        {
            throw new IOException(e);
        }
    }

    /**
     * Builds the message at an address with its data and checksum.
     */
    public PedalMessage(int code, byte[] data)
    {
        byte[] bytes = new byte[HEADER.length + 4 + data.length + 2];
        int sum = 0;
        System.arraycopy(HEADER, 0, bytes, 0, HEADER.length);
        for (int i = 0; i < 4; i++)
            bytes[HEADER.length + i] = (byte)(code >>> (24 - 8 * i));
        System.arraycopy(data, 0, bytes, HEADER.length + 4, data.length);
        for (int i = HEADER.length; i < bytes.length - 2; i++)
            sum += bytes[i];
        bytes[bytes.length - 2] = (byte)((128 - sum % 128) % 128);
        bytes[bytes.length - 1] = (byte)0xF7;
        try
        {
            setMessage(bytes, bytes.length);
        }
        catch (InvalidMidiDataException e)
        {
            throw new IllegalArgumentException(e);
        }
        decode();
    }

    /**
     * The four address bytes, high first.
     */
    public int getCode()
    {
        byte[] bytes = getMessage();
        return (bytes[7] << 24) | (bytes[8] << 16) | (bytes[9] << 8) | bytes[10];
    }

    /**
     * The data bytes between the address and the checksum.
     */
    public byte[] getBody()
    {
        byte[] bytes = getMessage();
        byte[] body = new byte[bytes.length - 13];
        System.arraycopy(bytes, 11, body, 0, body.length);
        return body;
    }

    public void decode()
    {
        command = MessageCommand.fromCode(getCode());
    }

    public MessageCommand getCommand()
    {
        return command;
    }
}
