/*
 * Checks ImportMemoryEdit, which puts received pedal messages into a document's memory, through
 * redo and undo, with a trace of how write messages pick places. Also checks AddPatchEdit's naming
 * and undo.
 */
package app.edit;

import static org.junit.jupiter.api.Assertions.*;

import common.model.Node;

import d.MessageCommand;
import d.PedalMessage;

import fcFactory.Device;
import fcFactory.Memory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.sound.midi.MidiSystem;
import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import patch.table.ReceiveDialog;

/**
 * The import of the pedal's memory, and the edit that adds patch messages.
 */
class EditTest
{
  @TempDir
  Path dir;

  /**
   * Builds an INITIALISE or WRITE message whose two data bytes are 0 and then the place number.
   */
  private static PedalMessage command(MessageCommand command, int place)
  { return new PedalMessage(command.getCode(), new byte[] { 0, (byte)place });
  }

  @Test
  void importCopiesThePedalsPatchesIntoTheDocumentAndUndoRestoresThem()
    throws Exception
  { File          pedalMemory = Files.copy(Path.of("stubs/pedal.syx"), dir.resolve("pedal.syx")).toFile();
    ReceiveDialog receiver    = new ReceiveDialog();
    Device        pedal       = new Device("Pedal");
    Device        document    = new Device("Document");
    Memory        memory      = document.getMemory();
    Vector        old         = new Vector();

    System.setProperty("pedal.memory", pedalMemory.getPath());
    // The test expects that attaching the receiver delivers, at once, the dump the pedal.memory
    // property names: 19 messages.
    MidiSystem.getTransmitter().setReceiver(receiver);
    assertEquals(19, receiver.getMessages().size());
    // The name is padded to twelve characters, so after trimming patch 0 reads as Old.
    old.add(new PedalMessage(MessageCommand.PATCH_NAME.getCode(), "Old         ".getBytes()));
    memory.getPatch(0).loadMessages(old);
    Node[] before = memory.getChildren();

    // before keeps the document's own nodes, so undo can be checked to restore those very objects.
    ImportMemoryEdit edit = new ImportMemoryEdit(null, pedal, before, receiver.getMessages());
    edit.redo();
    assertEquals("Verse", memory.getPatch(0).toString());
    assertEquals("Ambient", memory.getPatch(3).toString());
    assertEquals(3, memory.getPatch(2).getChildCount());
    int upload = 0;
    // Adds up getLength for every message the pedal memory would dump, each being 13 bytes plus
    // its data.
    for ( PedalMessage m : pedal.getMemory().getPatchData() )
      upload += m.getLength();
    assertEquals(375 + upload, pedalMemory.length());

    edit.undo();
    assertSame(before[0], memory.getChild(0));
    assertEquals("Old", memory.getPatch(0).toString());
    // Undo empties place 3 again, as the document held nothing named there.
    assertEquals("", memory.getPatch(3).toString());
  }

  @Test
  void aWritePlacesTheListSinceTheLastInitialiseAndOtherTypesArePassedOverWithOrWithoutTargets()
  { Device device = new Device("Pedal");
    Memory memory = device.getMemory();
    Vector messages = new Vector();

    // Trace: place 2 gets name A and one message. WRITE 3 reuses the list since the last
    // INITIALISE, which now holds a second message. After INITIALISE 4, the 0x12 message is passed
    // over, leaving B with no messages.
    messages.add(command(MessageCommand.INITIALISE_PATCH, 2));
    messages.add(new PedalMessage(MessageCommand.PATCH_NAME.getCode(), "A           ".getBytes()));
    messages.add(new PedalMessage(0x13001000, new byte[12]));
    messages.add(command(MessageCommand.WRITE_PATCH, 2));
    messages.add(new PedalMessage(0x13002000, new byte[12]));
    messages.add(command(MessageCommand.WRITE_PATCH, 3));
    messages.add(command(MessageCommand.INITIALISE_PATCH, 4));
    messages.add(new PedalMessage(0x12001000, new byte[12]));
    messages.add(new PedalMessage(MessageCommand.PATCH_NAME.getCode(), "B           ".getBytes()));
    messages.add(command(MessageCommand.WRITE_PATCH, 4));
    new ImportMemoryEdit(null, device, memory.getChildren(), messages).redo();
    assertEquals("A", memory.getPatch(2).toString());
    assertEquals(1, memory.getPatch(2).getChildCount());
    assertEquals("A", memory.getPatch(3).toString());
    assertEquals(2, memory.getPatch(3).getChildCount());
    assertEquals("B", memory.getPatch(4).toString());
    assertEquals(0, memory.getPatch(4).getChildCount());

    Device withoutPlaces = new Device("Pedal");
    // With no document nodes given, the edit still fills place 4 of the device's memory.
    new ImportMemoryEdit(null, withoutPlaces, new Node[0], messages).redo();
    assertEquals("B", withoutPlaces.getMemory().getPatch(4).toString());
  }

  @Test
  void addPatchEditIsNamedForItsCountAndUndoesAfterRedo()
  { Node        patch   = new Device("Test").getMemory().getPatch(0);
    AddPatchEdit edit   = new AddPatchEdit(patch, 2);
    UndoManager history = new UndoManager();

    // The presentation name is singular for one message and plural for more.
    assertEquals("add Patch Message", new AddPatchEdit(patch, 1).getPresentationName());
    assertEquals("add Patch Messages", edit.getPresentationName());
    edit.redo();
    history.addEdit(edit);
    assertEquals(2, patch.getChildCount());
    history.undo();
    assertEquals(0, patch.getChildCount());
    assertTrue(history.canRedo());
    history.redo();
    // A further redo and undo must again leave the patch empty, with no messages doubled.
    history.undo();
    assertEquals(0, patch.getChildCount());
  }
}
