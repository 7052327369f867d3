/*
 * Builds the editor window around one document device. The constructor wires the patch table, the
 * tree view and the menus, and sends every edit posted through undoSupport into undoManager, which
 * marks the document changed and relabels Undo and Redo. The frame is built later by show(), so
 * until then setChanged only stores the flag. open() swaps the document memory's patches for those
 * read from a file and clears the history, and saveFile writes the device and remembers the chosen
 * file. addMessage applies one edit per selected row and posts each one.
 */
package app;

import app.edit.AddPatchEdit;
import app.sysex.PatchFileReader;
import app.sysex.SysexReader;
import app.sysex.UnknownMessageException;

import common.DialogUtils;
import common.ErrorReporter;
import common.FileExtension;
import common.SysexFileChooser;
import common.model.AppDefaults;
import common.model.Node;

import fcFactory.Device;
import fcFactory.Memory;

import java.awt.EventQueue;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import patch.table.NamedAction;
import patch.table.PatchTable;
import patch.table.PatchTreeModel;

/**
 * The main window: the document device's tree and patch table, its menus and its undo history.
 * The frame itself is made by show(), so the rest also works without a display.
 *
 */
public final class MainWindow
{


  //  Instance Variables

  final Device                    documentDevice = new Device("Document");
  /**
   * Source of the Pedal menu's receive, kept apart from the document so a receive reads into its
   * own device.
   */
  final Device                    pedalDevice    = new Device("Pedal");
  final UndoManager               undoManager    = new UndoManager();
  final UndoableEditSupport       undoSupport    = new UndoableEditSupport();
  final PatchTable                table;
  private final PatchView         view;
  private final JMenuBar          menuBar        = new JMenuBar();
  private final JMenuItem         undoItem;
  private final JMenuItem         redoItem;
  private JFrame                  frame;
  private File                    currentFile;
  /**
   * Set by setChanged, which also shows it in the title as a trailing " *".
   */
  boolean                         changed        = false;


  //  Constructor

  public MainWindow()
  { table = new PatchTable(this, documentDevice);
    view  = new PatchView(new PatchTreeModel(documentDevice), table);
    // Each edit posted through undoSupport, whether from postEdit or another holder of it, is
    // recorded here; the document is then marked changed and the Undo and Redo labels are
    // refreshed.
    undoSupport.addUndoableEditListener(e ->
      { undoManager.addEdit(e.getEdit());
        historyChanged();
      });

    JMenu file = menu("File");
    item(file, "Open...", e -> openFile());
    item(file, "Save As...", e -> saveFile());
    item(file, "Exit", e -> System.exit(0));

    JMenu edit = menu("Edit");
    // updateUndo disables this item whenever undoManager.canUndo() is false, so undo() is not
    // reached with nothing to undo.
    undoItem = item(edit, "Undo", e -> { undoManager.undo(); historyChanged(); });
    redoItem = item(edit, "Redo", e -> { undoManager.redo(); historyChanged(); });
    item(edit, "Cut", new NamedAction(table, "cut"));
    item(edit, "Copy", new NamedAction(table, "copy"));
    item(edit, "Paste", new NamedAction(table, "paste"));
    item(edit, "Delete", new NamedAction(table, "delete"));

    JMenu patch = menu("Patch");
    item(patch, "Add Message", e -> addMessage());
    item(patch, "Sort by Name", new NamedAction(table, "sort"));
    item(patch, "Import MIDI", new NamedAction(table, "importMidi"));

    JMenu pedal = menu("Pedal");
    // The receive is given undoSupport, the same edit support postEdit uses, so any edit it posts
    // lands in this window's history.
    item(pedal, "Receive...", e -> SysexReader.receiveFromMemory(frame, undoSupport, pedalDevice, documentDevice));
    item(pedal, "Send", new NamedAction(table, "send"));
    // The history starts empty, so both items start disabled with the manager's default labels.
    updateUndo();
  }

  public static void main(String[] args)
  { EventQueue.invokeLater(() -> new MainWindow().show());
  }


  //  Methods

  void show()
  { frame = new JFrame();
    frame.setJMenuBar(menuBar);
    frame.add(view);
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setSize(900, 600);
    // The frame exists only from here on, so this is the first call that can set the title.
    setChanged(false);
    frame.setVisible(true);
  }

  /**
   * The component that holds the tree and the table.
   */
  public PatchView getView()
  { return view;
  }

  public void setChanged(boolean changed)
  { this.changed = changed;
    // frame is null before show(), so the flag is kept and the title waits.
    if ( frame != null )
      frame.setTitle(DialogUtils.getTitle() + (currentFile != null ? " - " + currentFile.getName() : "") +
                     (changed ? " *" : ""));
  }

  public void postEdit(UndoableEdit edit)
  { undoSupport.postEdit(edit);
  }

  private JMenu menu(String name)
  { return menuBar.add(new JMenu(name));
  }

  private JMenuItem item(JMenu menu, String name, ActionListener listener)
  { JMenuItem item = menu.add(new JMenuItem(name));

    item.addActionListener(listener);
    return item;
  }

  private void historyChanged()
  { setChanged(true);
    updateUndo();
  }

  private void updateUndo()
  { undoItem.setText(undoManager.getUndoPresentationName());
    undoItem.setEnabled(undoManager.canUndo());
    redoItem.setText(undoManager.getRedoPresentationName());
    redoItem.setEnabled(undoManager.canRedo());
  }


  //  File Menu

  private File directory()
  { return currentFile != null ? currentFile.getParentFile() : new File(AppDefaults.defaultDirectory);
  }

  private void openFile()
  { SysexFileChooser chooser = new SysexFileChooser();

    // The chooser opens in the current file's folder, or in AppDefaults.defaultDirectory when no
    // file is open.
    if ( chooser.openFile(frame, "Open", directory(), currentFile, FileExtension.SYSEX, "Open") )
      open(chooser.getChosenFile());
  }

  /**
   * Reads a sysex patch file into the document. A file that is not one, or that holds no patch
   * messages, is refused and leaves the document as it was.
   */
  void open(File file)
  { try
    { if ( !PatchFileReader.isPatchFile(file) )
      { ErrorReporter.report("\"" + file.getName() + "\" is not a sysex patch file.");
        return;
      }
      // Both checks run before the document is touched, so a refused file leaves it as it was.
      PatchFileReader.processFile(file);
      if ( !SysexReader.hasPatch() )
      { ErrorReporter.report("\"" + file.getName() + "\" holds no patch messages.");
        return;
      }
      // Patches are read into a separate device first, so an exception from readFile leaves the
      // document memory untouched.
      Device read   = new Device(file.getName());
      Memory memory = documentDevice.getMemory();

      new PatchFileReader(read).readFile(file);
      // Removing place 0 until none is left empties the memory before the new patches go in.
      while ( memory.hasChildren() )
        memory.removeChild(0);
      for ( Node patch : read.getMemory().getChildren() )
        memory.addChild(patch);
      // Numbers the new patches, because DeleteCommand and the transfer handler read getIndex.
      memory.update();
      // The old edits refer to patches that are now gone, so the history is dropped. updateUndo
      // below then disables both items.
      undoManager.discardAllEdits();
      currentFile = file;
      setChanged(false);
      updateUndo();
      documentDevice.refresh();
    }
    catch ( UnknownMessageException e )
    { ErrorReporter.report("Unknown Message", e);
    }
    catch ( IOException e )
    { ErrorReporter.report("Error Reading File", e);
    }
  }

  private void saveFile()
  { SysexFileChooser chooser = new SysexFileChooser();
    // With no file yet, the dialog suggests patches.syx in the start folder.
    File             start   = currentFile != null ? currentFile : new File(directory(), "patches.syx");

    if ( chooser.saveFile(frame, "Save As", start.getParentFile(), start, FileExtension.SYSEX, "Save") )
      try
      { documentDevice.save(chooser.getChosenFile());
        currentFile = chooser.getChosenFile();
        setChanged(false);
      }
      catch ( IOException e )
      { ErrorReporter.report("Error Writing File", e);
      }
  }


  //  Patch Menu

  /**
   * Adds a new patch message to each selected patch.
   */
  void addMessage()
  { for ( int row : table.getSelectedRows() )
    { AddPatchEdit edit = new AddPatchEdit(table.getSourceNode().getChild(row), 1);

      // Posting only records the edit, so it is applied here first.
      edit.redo();
      postEdit(edit);
    }
  }
}
