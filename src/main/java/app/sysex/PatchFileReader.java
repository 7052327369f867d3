package app.sysex;

import d.MessageCommand;
import d.PedalMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads a file as saved by the application as a Sysex Data Dump file.
 * <p>The reader requires a device on construction; the patches read from the
 * file are stored into that device's memory.</p>
 *
 */
public final class PatchFileReader
    extends SysexReader
{


  //  Instance Variables

  private BufferedInputStream stream;


  //  Constructor

  /**
   * Creates a FileReader that stores the patches it reads into the specified device.
   * @param device The Device that will receive the patches.
   */
  public PatchFileReader(fcFactory.Device device)
  { super(device);
  }

  /**
   * Read and Process.
   * This method reads a FC MIDI sysex data file and processes the Sysex messages
   * therein.
   * <p>Patch messages are collected into a list.  An initialise command starts a
   * new list, and a write command stores the list into the patch of the device
   * memory named by the command.</p>
   */
  public final boolean readFile(File file)
      throws IOException
  { PedalMessage patch;
    byte                  patchNumber;
    Vector                patchList = new Vector();

    // The buffer is larger than the 50 bytes each peek marks, so the stream can always be reset
    // after a peek.
    stream = new BufferedInputStream(new FileInputStream(file), 10000);
    while ( stream.available() > 0 )
      switch ( peekType(stream) )
      { case COMMAND:
          patch = readMessage(stream);
          patch.decode();
          // An initialise starts a fresh list. A write loads the list gathered so far into the
          // patch whose index is byte 12 of the command. A write does not clear the list.
          if ( patch.getCommand() == MessageCommand.INITIALISE_PATCH )
            patchList = new Vector();
          else if ( patch.getCommand() == MessageCommand.WRITE_PATCH )
          { patchNumber = patch.getMessage()[12];
            device.getMemory().getPatch(patchNumber).loadMessages(patchList);
          } break;

        case PATCH:
          patch = readMessage(stream);
          patch.decode();
          patchList.add(patch);
          break;

        case END_OF_FILE:
          stream.close();
          return false;
          
        // Any other type, CONTROL, STANDARD and UTILITY included, ends the read after printing the
        // next 12 bytes.
        default:
          byte[] skip = new byte[12];
          stream.read(skip);
          System.out.println("  ** UNKNOWN MESSAGE: ");
          for ( int i = 0; i < 12; i++ )
            System.out.print(Integer.toHexString(skip[i]) + ", ");
          System.out.println();
          stream.close();
          return false;
      }
    stream.close();
    return false;
  }


  /**
   * Return true if the file starts with a recognised Sysex message.
   */
  public static boolean isPatchFile(File file)
      throws IOException
  { BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file), 10000);
    // An empty or short file leaves the peeked bytes at zero, fails the header test and gives
    // false. A file that starts with a STANDARD message also gives false.
    boolean               ans = false;

    switch ( peekType(stream) )
    { case COMMAND:
      case PATCH:
      case CONTROL:
      case UTILITY:
        ans = true;
        break;
    }
    stream.close();
    return ans;
  }

  /**
   * Walk through every message in the file and note which message types it contains.
   */
  public static void processFile(File file)
      throws IOException
  { SysexReader.reset();
    // BufferedInputStream rejects a buffer size of zero, so an empty file has to return here.
    if ( file.length() == 0 )
      return;
    // The buffer is sized to the whole file, so it can hold every peek.
    try ( BufferedInputStream stream = new BufferedInputStream(new FileInputStream(file), (int)file.length()) )
    { while ( stream.available() > 0 )
      { recordType(stream);
        // A type code that is not recognised makes messageLength throw, and that ends the walk.
        skipMessage(stream);
      }
    }
  }
}
