package app.edit;

import app.sysex.SysexReader;

import patch.edit.ControlPedalMessageFlavorHolder;

import common.ErrorReporter;
import common.b.ElementEdit;
import common.b.MemoryCopyEdit;
import common.model.Node;

import d.MessageCommand;
import d.PedalMessage;

import java.awt.Component;
import java.io.IOException;
import java.util.Vector;

/**
 * Import the patches received from the pedal's memory into a device.
 * <p>Patch messages are collected into a list that is restarted by an initialise
 * command and stored into the device memory by a write command.</p>
 *
 */
public final class ImportMemoryEdit
    extends ElementEdit
{


  //  Instance Variables

  private Vector               messages = new Vector();
  private fcFactory.Device             device;


  //  Constructor

  public ImportMemoryEdit(Component                 component,
                          fcFactory.Device                  device,
                          Node[] targets,
                          Vector                    messages)
  { this.targets  = targets;
    this.device   = device;
    this.messages = messages;
    // The name is taken from the first target; an empty target array names the import for patches.
    name          = "import " + (targets.length > 0 ? targets[0].getTypeName() : "Patch") + "s from Synth Memory";
  }


  //  UndoableEdit Interface Methods

  public final void redo()
  { // Without targets there is no other device to copy into.
    fcFactory.Device thisDevice = targets.length > 0 ? (fcFactory.Device)targets[0].getTarget() : device;
    Vector     vMess;

    // Divide messages, one for each Patch in Synth Memory
    vMess = new Vector();
    // Only COMMAND and PATCH messages are used; other types are passed over. A write does not
    // clear the list, so patches received after a write and before the next initialise are added
    // to those already gathered.
    for ( PedalMessage m : (Vector<PedalMessage>)messages )
      switch ( SysexReader.typeOf(m) )
      { case COMMAND:
          if ( m.getCommand() == MessageCommand.INITIALISE_PATCH )
            vMess = new Vector();
          else if ( m.getCommand() == MessageCommand.WRITE_PATCH )
          { byte              nWrite = m.getMessage()[12];

            // A patch that fails is reported, and the loop goes on with the next message.
            try
            { ControlPedalMessageFlavorHolder vmPatch = new ControlPedalMessageFlavorHolder(device, nWrite);

              vmPatch.loadMessages(vMess);
              device.getMemory().setPatch(vmPatch, nWrite);
            }
            catch ( IOException e )
            { ErrorReporter.report("Error Importing Data", e);
            }
          }
          break;

        case PATCH:
          vMess.add(m);
          break;
      }

    // Upload Data to Pedal
    try
    { d.Timing.sleep(200);
      // The whole patch and control data of the memory go out in one upload, with a 200 ms pause
      // on each side. Any failure is reported, and the copy below still runs.
      device.upload(device.getMemory().getPatchData(), device.getMemory().getControlData());
      d.Timing.sleep(200);
    }
    catch ( Exception e )
    { ErrorReporter.report("Application Error", e);
    }

    // Copy the imported memory over to the target device when it is a different one.
    if ( device != null && device != thisDevice )
    { MemoryCopyEdit mce = new MemoryCopyEdit(device.getMemory(), thisDevice.getMemory());

      mce.redo();
    }
    if ( device != null && device != thisDevice )
      device.refresh();
  }

  /**
   * Undo restores each target's saved state and signals a range that covers just that element. The
   * device memory and the data sent to the pedal are left as they are.
   */
  public final void undo()
  { for ( int i = 0; i < targets.length; i++ )
    { targets[i].getParent().restore(targets[i], targets[i].getState());
      targets[i].getTarget().rangeChanged(targets[i], targets[i]);
    }
  }
}
