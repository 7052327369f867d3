/*
 * Opens a MainWindow on the sample dump before each test, then drives it through its table
 * actions, transfer handler, undo manager and save. After each step it checks the names of the
 * patches in the document's memory. Actions run through NamedAction as the menus run them.
 * Clipboard work goes through a private Clipboard, so the system clipboard is never touched.
 */
package app;

import static org.junit.jupiter.api.Assertions.*;

import common.model.Node;
import common.model.NodeSelection;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

import javax.swing.TransferHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fcFactory.Device;
import fcFactory.Memory;
import app.sysex.PatchFileReader;
import patch.edit.ControlPedalMessageFlavorHolder;
import patch.message.PatchSelection;
import patch.table.NamedAction;

/**
 * The jobs of the main window, run as its menus run them, on the sample file.
 */
class MainWindowTest
{
  /**
   * The sample's ten places joined by commas: four named patches, then six empty names.
   */
  private static final String SAMPLE = "Verse,Chorus,Solo Boost,Ambient,,,,,,";

  private MainWindow      window;
  private TransferHandler transfer;
  private final Clipboard clipboard = new Clipboard("test");

  @TempDir
  Path                    dir;

  @BeforeEach
  void openSample()
  { window   = new MainWindow();
    // Each test gets a fresh window on the same file, so no test sees another's edits.
    window.open(new File("stubs/pedal.syx"));
    transfer = window.table.getTransferHandler();
  }

  /**
   * Joins the toString of each child, so empty names still leave their commas: ten places give
   * nine commas.
   */
  private static String names(Node list)
  { StringJoiner names = new StringJoiner(",");

    for ( Node node : list.getChildren() )
      names.add(node.toString());
    return names.toString();
  }

  private String names()
  { return names(window.documentDevice.getMemory());
  }

  /**
   * The event is null because NamedAction builds its own event with the table as its source.
   */
  private void run(String action)
  { new NamedAction(window.table, action).actionPerformed(null);
  }

  private void select(int... rows)
  { window.table.clearSelection();
    for ( int row : rows )
      window.table.addRowSelectionInterval(row, row);
  }

  /**
   * Imports the clipboard's current contents into the table as a paste does, returning whether
   * they were accepted.
   */
  private boolean paste()
  { return transfer.importData(new TransferHandler.TransferSupport(window.table, clipboard.getContents(null)));
  }

  @Test
  void openReadsTheFileAndRefusesEmptyAndTextFiles()
    throws Exception
  { File empty = Files.createFile(dir.resolve("empty.syx")).toFile();
    File text  = Files.writeString(dir.resolve("notes.syx"), "just some notes").toFile();

    assertEquals(SAMPLE, names());
    assertEquals(2, window.documentDevice.getMemory().getPatch(0).getChildCount());
    // Neither a zero-length file nor a text file may replace what is loaded, so the names stay the
    // sample's.
    window.open(empty);
    window.open(text);
    assertEquals(SAMPLE, names());
  }

  @Test
  void deleteTakesSelectedPatchesOutAndUndoPutsThemBack()
  { select(1, 3);
    run("delete");
    // Rows 1 and 3, Chorus and Ambient, go, and the memory drops from ten places to eight.
    assertEquals("Verse,Solo Boost,,,,,,", names());
    assertEquals(0, window.table.getSelectedRowCount());
    assertTrue(window.changed);
    window.undoManager.undo();
    assertEquals(SAMPLE, names());
    window.undoManager.redo();
    assertEquals("Verse,Solo Boost,,,,,,", names());
  }

  @Test
  void sortOrdersByNameAndUndoRestoresTheOrder()
  { run("sort");
    // Empty names sort before any letter, so the six empty places come first.
    assertEquals(",,,,,,Ambient,Chorus,Solo Boost,Verse", names());
    window.undoManager.undo();
    assertEquals(SAMPLE, names());
  }

  @Test
  void sendWritesTheSelectedPatchesToThePedal()
    throws Exception
  { File   pedal = dir.resolve("pedal.syx").toFile();
    Device sent  = new Device("Sent");

    // The send action writes to the file this property names, and reading that file into a fresh
    // device shows what was sent.
    System.setProperty("pedal.memory", pedal.getPath());
    select(1, 2);
    run("send");
    new PatchFileReader(sent).readFile(pedal);
    // Only the two selected patches arrive, in their places 1 and 2, while every other place stays
    // empty.
    assertEquals(",Chorus,Solo Boost,,,,,,,", names(sent.getMemory()));
    assertEquals(3, sent.getMemory().getPatch(2).getChildCount());
    // Sending changes nothing in the document, so no undo step is left.
    assertFalse(window.undoManager.canUndo());
  }

  @Test
  void addMessageAddsToTheSelectedPatchAndUndoRemovesIt()
  { Node verse = window.documentDevice.getMemory().getPatch(0);

    select(0);
    window.addMessage();
    assertEquals(3, verse.getChildCount());
    // The new message is PatchMessage's default: address 13001000 and twelve zero bytes.
    assertEquals("13001000: 00 00 00 00 00 00 00 00 00 00 00 00", verse.getChild(2).toString());
    window.undoManager.undo();
    assertEquals(2, verse.getChildCount());
  }

  @Test
  void copyAndPasteAddCopiesAtTheEndAndUndoTakesThemAway()
  { Memory memory = window.documentDevice.getMemory();

    select(0, 1);
    transfer.exportToClipboard(window.table, clipboard, TransferHandler.COPY);
    assertTrue(paste());
    assertEquals(SAMPLE + ",Verse,Chorus", names());
    // Pasted rows are new nodes, not the copied ones, appended as places 10 and 11 with their
    // messages.
    assertNotSame(memory.getChild(0), memory.getChild(10));
    assertEquals(2, memory.getChild(10).getChildCount());
    window.undoManager.undo();
    assertEquals(SAMPLE, names());
  }

  @Test
  void cutRemovesTheRowAndPasteBringsItBackAtTheEnd()
  { select(2);
    // Exporting with MOVE takes the row out at once, before any paste.
    transfer.exportToClipboard(window.table, clipboard, TransferHandler.MOVE);
    assertEquals("Verse,Chorus,Ambient,,,,,,", names());
    assertTrue(paste());
    assertEquals("Verse,Chorus,Ambient,,,,,,,Solo Boost", names());
  }

  @Test
  void oneRowExportsThePatchSeveralASelectionAndTextIsRefused()
    throws Exception
  { select(1);
    transfer.exportToClipboard(window.table, clipboard, TransferHandler.COPY);
    Transferable one = clipboard.getContents(null);
    // A single row exports the patch node itself under its own flavor, not the selection flavor.
    assertSame(window.documentDevice.getMemory().getChild(1), one.getTransferData(ControlPedalMessageFlavorHolder.flavor));
    assertFalse(one.isDataFlavorSupported(PatchSelection.patchFlavor));

    select(1, 2);
    transfer.exportToClipboard(window.table, clipboard, TransferHandler.COPY);
    NodeSelection several = (NodeSelection)clipboard.getContents(null).getTransferData(PatchSelection.patchFlavor);
    assertEquals("Chorus,Solo Boost", names(several));

    // Plain text is refused and leaves the memory as it was.
    clipboard.setContents(new StringSelection("Verse"), null);
    assertFalse(paste());
    assertEquals(SAMPLE, names());
  }

  @Test
  void saveAndOpenGiveTheSortedPatchesBack()
    throws Exception
  { File       file  = dir.resolve("sorted.syx").toFile();
    MainWindow other = new MainWindow();

    run("sort");
    window.documentDevice.save(file);
    other.open(file);
    Memory saved = window.documentDevice.getMemory(), read = other.documentDevice.getMemory();
    // Comparing names at both levels checks that the sorted order of patches and each patch's
    // messages survive the save and reopen.
    assertEquals(names(saved), names(read));
    for ( int i = 0; i < saved.getChildCount(); i++ )
      assertEquals(names(saved.getChild(i)), names(read.getChild(i)));
  }
}
