/*
 * Collects the sysex messages from the default MIDI transmitter while a modal OK/Cancel dialog is
 * shown. open makes this object the transmitter's receiver, blocks until the dialog closes, then
 * closes the transmitter and records whether OK was pressed. send wraps each sysex message as a
 * PedalMessage and posts the running count to the Swing thread. The list is read and written from
 * both sides and is a Vector, whose methods are synchronized.
 */
package patch.table;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.SysexMessage;
import javax.sound.midi.Transmitter;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import common.ErrorReporter;
import d.PedalMessage;

/**
 * Gathers the sysex messages the pedal sends, with their count, until OK or Cancel.
 */
public final class ReceiveDialog implements Receiver
{
    private final Vector<PedalMessage> messages = new Vector<PedalMessage>();
    private final JLabel count = new JLabel("Messages received: 0");
    /**
     * Starts true, so a dialog that never opened for lack of MIDI still counts as cancelled.
     */
    private boolean cancelled = true;

    /**
     * Shows the modal dialog. Without a MIDI device the error is reported and nothing is received.
     */
    public void open(JFrame parent)
    {
        Transmitter transmitter;
        try
        {
            transmitter = MidiSystem.getTransmitter();
        }
        catch (MidiUnavailableException e)
        {
            ErrorReporter.report("No MIDI Device", e);
            return;
        }
        JOptionPane pane = new JOptionPane(new Object[] { "Send the memory from the pedal, then press OK.", count }, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
        transmitter.setReceiver(this);
        // Blocks here until the user closes the modal dialog, while messages keep arriving through
        // send.
        pane.createDialog(parent, "Receive from Pedal").setVisible(true);
        transmitter.close();
        // Closing the window leaves a value other than OK_OPTION, so only the OK button clears the
        // flag.
        cancelled = !Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public Vector getMessages()
    {
        return messages;
    }

    public void send(MidiMessage message, long timeStamp)
    {
        if (message instanceof SysexMessage)
            try
            {
                PedalMessage received = new PedalMessage(new BufferedInputStream(new ByteArrayInputStream(message.getMessage())), message.getLength());
                // decode sets the command from the address bytes, which the stream constructor
                // leaves unset.
                received.decode();
                messages.add(received);
                // The label is changed on the Swing thread, since send may be called on another
                // thread.
                SwingUtilities.invokeLater(() -> count.setText("Messages received: " + messages.size()));
            }
            catch (IOException e)
            {
                ErrorReporter.report("Error Receiving Data", e);
            }
    }

    public void close()
    {
    }
}
