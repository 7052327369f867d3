package app.sysex;

import app.edit.ImportMemoryEdit;

import patch.table.ReceiveDialog;

import common.ErrorReporter;
import common.model.AppDefaults;
import common.model.Node;

import d.MessageCommand;
import d.PedalMessage;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.undo.UndoableEditSupport;

/**
 * Read sysex messages from a stream.
 * <p>The messages are read one at a time. The processing routine is very primitive.  It looks for a
 * message header and immediately reads the following few bytes to determine the message type.  Depending
 * on the message type, it finds the message length and reads in the entire message.</p>
 *
 */
public class SysexReader
{


  // Types in File

  private static       boolean   sawCommand  = false,
                                 sawPatch    = false,
                                 sawControl  = false,
                                 sawStandard = false,
                                 sawUtility  = false;

  private              boolean   ready       = false;
  /**
   * This is the running byte position in the current file, shared by all readers and cleared by
   * reset(). readMessage and skipMessage add each message's length to it.
   */
  private static       int       offset      = 0;
  protected            fcFactory.Device  device;


  //  Constructor

  public SysexReader(fcFactory.Device device)
  { this.device = device;
  }


  //  Static Methods

  /**
   * Return true if the bytes start with the expected Sysex header.
   */
  private static boolean isHeader(byte[] hdr)
  { if ( hdr[0] == (byte)0xF0 && hdr[1] == 0x41 &&
         hdr[2] == 0x00 && hdr[3] == 0x00 &&
         hdr[4] == 0x00 && hdr[5] == 0x1E && hdr[6] == 0x12 )
      return true;
    return false;
  }

  /**
   * Return the Type given the MSB Header Byte.
   */
  private static MessageType typeFromByte(byte nType)
  { switch ( nType )
    { case 0x10:
        return MessageType.COMMAND;

      case 0x13:
        return MessageType.PATCH;

      case 0x12:
        return MessageType.CONTROL;

      case 0x21:
        return MessageType.STANDARD;

      case 0x20:
        return MessageType.UTILITY;

      // Any other byte, including a zero left by a short read, gives INVALID_MESSAGE.
      default:
        return MessageType.INVALID_MESSAGE;
    }
  }

  /**
   * Return the type of the specified Sysex Message.
   */
  public static MessageType typeOf(PedalMessage msg)
  { return typeFromByte(msg.getData()[6]);
  }

  /**
   * This routine returns the length of the message of the specified type.
   * @param nOffs - The current offset, reported when the type is not recognised.
   * @param nType - The Message Type -- got this from peeking the header already.
   * @param msgBytes - The peeked message bytes.
   * @return The length of the message.
   */
  private static int messageLength(int    nOffs,
                                   int    nType,
                                   byte[] msgBytes)
  { switch ( MessageCommand.fromCode(nType) )
    { case PATCH_NAME:
        if ( msgBytes[32] == -9 )
          return 33;
        else
          return 25;

      // For PATCH_NAME, -9 is 0xF7 as a signed byte. With that byte at index 32 the message is 33
      // bytes long, otherwise 25. Commands that initialise or write a patch or control block are
      // 15 bytes long.
      case INITIALISE_PATCH:
      case INITIALISE_CONTROL:
      case WRITE_PATCH:
      case WRITE_CONTROL:
        return 15;
    }
    // Codes not matched as commands are looked up whole. Their top byte is the header type byte,
    // for example 0x13 for PATCH. A code missing from both tables throws UnknownMessageException.
    switch ( nType )
    { case 0x12001000:
      case 0x12002000:
      case 0x12003000:
      case 0x12004000:
      case 0x12005000:
      case 0x12006000:
      case 0x12007000:
      case 0x12010000:
      case 0x12011000:
      case 0x12012000:
      case 0x12013000:
      case 0x12014000:
      case 0x12015000:
      case 0x12016000:
      case 0x12017000:
      case 0x12020000:
      case 0x12021000:
      case 0x12022000:
      case 0x12023000:
      case 0x12024000:
      case 0x12025000:
      case 0x12026000:
      case 0x12027000:
        return 25;

      case 0x13000200:
        return 17;

      case 0x13000204:
      case 0x1300020C:
      case 0x13000214:
      case 0x1300021C:
      case 0x13000224:
      case 0x1300022C:
      case 0x13000234:
      case 0x1300023C:
      case 0x13000244:
      case 0x1300024C:
      case 0x13000254:
      case 0x1300025C:
      case 0x13011204:
      case 0x1301120C:
      case 0x13011214:
      case 0x1301121C:
      case 0x13011224:
      case 0x1301122C:
        return 21;

      case 0x13001000:
      case 0x13002000:
      case 0x13003000:
      case 0x13004000:
      case 0x13005000:
      case 0x13006000:
      case 0x13007000:
      case 0x13010000:
      case 0x13011000:
      case 0x13012000:
      case 0x13013000:
      case 0x13014000:
        return 25;

      case 0x13001200:
      case 0x13002200:
      case 0x13003200:
      case 0x13004200:
      case 0x13005200:
      case 0x13006200:
      case 0x13007200:
      case 0x13010200:
      case 0x13011200:
      case 0x13012200:
      case 0x13013200:
      case 0x13014200:
        return 17;

      case 0x13010204:
      case 0x1301020C:
        return 21;

      case 0x20000000:
        return 36;

      case 0x21001000:
      case 0x21002000:
      case 0x21003000:
      case 0x21004000:
      case 0x21005000:
      case 0x21006000:
      case 0x21007000:
      case 0x21010000:
      case 0x21011000:
      case 0x21012000:
      case 0x21013000:
      case 0x21014000:
      case 0x21015000:
      case 0x21016000:
      case 0x21017000:
      case 0x21020000:
        return 25;
    }
    // We couldn't find this.
    throw new UnknownMessageException(nOffs, nType);
  }


  /**
   * Reset the reader for the next file.
   */
  protected static void reset()
  { sawCommand  = false;
    sawPatch    = false;
    sawControl  = false;
    sawStandard = false;
    sawUtility  = false;
    // The offset is cleared too, so reported positions count from the start of the next file.
    offset      = 0;
  }

  /**
   * Note the type of the message at the readers current location without
   * advancing the buffer to the next message.
   */
  protected static void recordType(BufferedInputStream stream)
      throws IOException
  { switch ( peekType(stream) )
    { case COMMAND:
        sawCommand = true;
        break;

      case PATCH:
        sawPatch = true;
        break;

      case CONTROL:
        sawControl = true;
        break;

      case STANDARD:
        sawStandard = true;
        break;

      case UTILITY:
        sawUtility = true;
        break;

      default:
        System.out.println("Unrecognised Message at " + String.format("0x%08X", offset) + ". Message Type: ");
    }
  }

  /**
   * Skip the message at the readers current location, advancing the buffer to
   * the next message.
   */
  protected static void skipMessage(BufferedInputStream stream)
      throws IOException
  { byte[]  msgBytes = peekHeader(stream);
    int     nLength,
            nType;

    // The seven header bytes are skipped and the next four are read as the type code. The rest of
    // the message is then skipped: for a 25-byte message that is 25 - 7 - 4 = 14 bytes.
    stream.skip(7);
    // stream.read() returns 0 to 255, so each shift places one unsigned byte, high byte first.
    nType = (stream.read() << 24) |
            (stream.read() << 16) |
            (stream.read() << 8) |
             stream.read();
    nLength = messageLength(offset, nType, msgBytes);
    stream.skip(nLength - 7 - 4);
    offset += nLength;
  }


  /**
   * Return the first 50 bytes at the readers current location without advancing the buffer.
   */
  private static byte[] peekHeader(BufferedInputStream stream)
      throws IOException
  { byte[] msgHdr = new byte[50];
    // The mark lets the 50 bytes be read and the stream rewound, so callers still see the message
    // from its first byte.
    stream.mark(50);
    // Near the end of the stream fewer than 50 bytes may be read; the rest of the array stays
    // zero.
    stream.read(msgHdr, 0, 50);
    stream.reset();
    return msgHdr;
  }

  /**
   * Read the message at the readers current location and return the recognised
   * type; however, do not allow the buffer to advance to the next message.
   */
  protected static MessageType peekType(BufferedInputStream stream)
      throws IOException
  { byte[] msgHdr = peekHeader(stream);
    // The first seven bytes must match the header exactly. The type byte follows directly, at
    // index 7.
    if ( isHeader(msgHdr) )
      return typeFromByte(msgHdr[7]);
    return MessageType.INVALID_MESSAGE;
  }

  /**
   * Called at the end of the reading sequence, this tells us if we encountered any Sysex
   * messages that we recognised during the read.
   */
  public static boolean sawAny()
  { return (sawCommand || sawPatch || sawControl || sawStandard || sawUtility);
  }

  public static boolean hasCommand()
  { return sawCommand;
  }

  public static boolean hasPatch()
  { return sawPatch;
  }


  //  Instance Methods

  /**
   * Get the next message from the buffer and return it as a <code>PedalMessage</code>.
   * This method does nothing more than find and return the next sysex message read
   * from the stream and DOES NOTHING MORE! <code>PedalMessage</code> encapsulates the
   * data as a byte array with no further analysis.
   * @return The Sysex Message.
   * @throws IOException If an I/O error occurs.
   */
  protected static PedalMessage readMessage(BufferedInputStream stream)
      throws IOException
  { int                  nType;
    int                  nLength;

    byte[] msgBytes = peekHeader(stream);
    // Bytes 7 to 10 form the type code, high byte first. For example, 0x13, 0x00, 0x02, 0x00 gives
    // 0x13000200, a 17-byte message.
    nType = (msgBytes[7] << 24) |
            (msgBytes[8] << 16) |
            (msgBytes[9] << 8) |
             msgBytes[10];
    nLength = messageLength(offset, nType, msgBytes);
    offset += nLength;
    // The stream is still at the start of the message here, and the offset has already been
    // advanced by its length.
    return new PedalMessage(stream, nLength);
  }

  public static void receiveFromMemory(JFrame           parent,
                                       UndoableEditSupport undoSupport,
                                       fcFactory.Device          recoveryDev,
                                       fcFactory.Device          receiveDev)
  { // Receive the messages, then import them into the recovery device with an undoable edit.
    ReceiveDialog receiveSheet = new ReceiveDialog();
    if ( AppDefaults.debug )
      ErrorReporter.trace("Receiving from FC300 Memory");
    // A cancelled dialog imports nothing.
    receiveSheet.open(parent);
    if ( !receiveSheet.isCancelled() )
    { Vector messageList = receiveSheet.getMessages();

      // Import
      ImportMemoryEdit impEdit;
      Node[]    memPatches = null;
      Node[]    recPatches = null;
      int      numPatches = 0;

      // A receiving device without memory leaves the target array empty.
      if ( receiveDev.hasMemory() )
      { memPatches = receiveDev.getMemory().getChildren();
        numPatches += receiveDev.getMemory().getChildCount();
      }
      recPatches = new Node[numPatches];
      if ( memPatches != null )
        for ( int i = 0; i < memPatches.length; i++ )
          recPatches[i] = memPatches[i];
      // The data go into recoveryDev, while the targets are the patches of receiveDev's memory.
      impEdit = new ImportMemoryEdit(parent, recoveryDev, recPatches, messageList);
      impEdit.redo();
      // redo has already applied the import. Posting the edit only adds it to the undo history,
      // and only when the two devices differ.
      if ( recoveryDev != receiveDev && impEdit.isSignificant() )
      { undoSupport.postEdit(impEdit);
      }
    }
  }
}
