/*
 * Builds dump files from PedalMessages and reads them with PatchFileReader. It checks which place
 * each patch lands in, which message types SysexReader notes, and how an unknown address is
 * reported with its byte offset.
 */
package app.sysex;

import static org.junit.jupiter.api.Assertions.*;

import d.MessageCommand;
import d.PedalMessage;

import fcFactory.Device;
import fcFactory.Memory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading a dump, and the rules of message lengths, types and unknown codes.
 */
class SysexReaderTest
{
  @TempDir
  Path dir;

  /**
   * Writes the messages back to back into dump.syx, replacing any file an earlier call in the same
   * test wrote.
   */
  private File file(PedalMessage... messages)
    throws Exception
  { ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    for ( PedalMessage message : messages )
      bytes.write(message.getMessage());
    return Files.write(dir.resolve("dump.syx"), bytes.toByteArray()).toFile();
  }

  private static PedalMessage command(MessageCommand command, int place)
  { return new PedalMessage(command.getCode(), new byte[] { 0, (byte)place });
  }

  private static PedalMessage name(String name)
  { return new PedalMessage(MessageCommand.PATCH_NAME.getCode(), name.getBytes());
  }

  @Test
  void readsEachPatchIntoThePlaceItsWriteNames()
    throws Exception
  { File   dump   = file(command(MessageCommand.INITIALISE_PATCH, 3), name("Twenty Characters Ok"),
                         new PedalMessage(0x13000200, new byte[4]), new PedalMessage(0x13000204, new byte[8]),
                         command(MessageCommand.WRITE_PATCH, 3),
                         command(MessageCommand.INITIALISE_PATCH, 1), name("Short       "),
                         new PedalMessage(0x13001000, new byte[12]), command(MessageCommand.WRITE_PATCH, 1));
    Device device = new Device("Test");
    Memory memory = device.getMemory();

    // Each message is 13 bytes plus its data: 15 with two place bytes, 33 with a twenty-character
    // name, 17 and 21 with four and eight bytes, and 25 with twelve.
    assertEquals(15 + 33 + 17 + 21 + 15 + 15 + 25 + 25 + 15, dump.length());
    new PatchFileReader(device).readFile(dump);
    assertEquals("Twenty Characters Ok", memory.getPatch(3).toString());
    // A patch message's name is its address in hex followed by each data byte.
    assertEquals("13000200: 00 00 00 00", memory.getPatch(3).getChild(0).toString());
    assertEquals(2, memory.getPatch(3).getChildCount());
    // The name is trimmed, so the padded twelve characters read back as Short.
    assertEquals("Short", memory.getPatch(1).toString());
    assertEquals(1, memory.getPatch(1).getChildCount());
    // Place 0 saw no write, so it keeps its empty name.
    assertEquals("", memory.getPatch(0).toString());
  }

  @Test
  void processFileNotesTheTypesItSees()
    throws Exception
  { PatchFileReader.processFile(file(command(MessageCommand.INITIALISE_PATCH, 0), command(MessageCommand.WRITE_PATCH, 0)));
    // INITIALISE and WRITE count as commands, and with no other message no patch is noted.
    assertTrue(SysexReader.hasCommand());
    assertFalse(SysexReader.hasPatch());

    PatchFileReader.processFile(file(new PedalMessage(0x12001000, new byte[12]), name("Patch")));
    // The notes follow only the latest file, so the earlier commands no longer show.
    assertFalse(SysexReader.hasCommand());
    assertTrue(SysexReader.hasPatch());
  }

  @Test
  void anUnknownCodeIsReportedWithItsOffset()
    throws Exception
  { File dump = file(command(MessageCommand.INITIALISE_PATCH, 0), new PedalMessage(0x13FF0000, new byte[12]));

    UnknownMessageException e = assertThrows(UnknownMessageException.class, () -> PatchFileReader.processFile(dump));
    // The offset is the byte where the unknown message starts, right after the 15-byte INITIALISE.
    assertTrue(e.getMessage().contains("0x13FF0000 at offset 15"), e.getMessage());
    // Clears SysexReader's static notes before the same dump is read again through readFile.
    SysexReader.reset();
    e = assertThrows(UnknownMessageException.class, () -> new PatchFileReader(new Device("Test")).readFile(dump));
    assertTrue(e.getMessage().contains("at offset 15"), e.getMessage());
  }
}
