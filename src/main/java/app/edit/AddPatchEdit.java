/*
 * Builds new patch message nodes and, as an undoable edit, appends them to an owner node and
 * notifies the owner's target; undo strips the same count back off.
 */
package app.edit;

import patch.edit.PatchMessage;

import common.b.ElementEdit;
import common.model.Node;

/**
 * Add a Patch to the Pedal's Patch List.
 *
 */
public final class AddPatchEdit
    extends ElementEdit
{


  //  Constructor

  public AddPatchEdit(Node owner,
                      int           numberToAdd)
  { this.owner    = owner;
    // One new node per requested patch, created once so redo after undo re-adds the same objects.
    this.targets = new Node[numberToAdd];
    for ( int i = 0; i < targets.length; i++ )
      targets[i] = new PatchMessage();
    name   = "add Patch Message";
    // For example, adding 3 yields "add Patch Messages".
    if ( targets.length > 1 )
      name += 's';
  }


  //  UndoableEdit Interface Methods

  public final void redo()
  { for ( int i = 0; i < targets.length; i++ )
      owner.addChild(targets[i]);
    owner.update();
    owner.getTarget().elementsAdded(targets);
    owner.getTarget().elementChanged(owner);
  }

  /**
   * Removes the last child once per target, assuming the added nodes are still at the end of the
   * owner's children.
   */
  public final void undo()
  { for ( int i = targets.length - 1; i >= 0; i-- )
      owner.removeChild(owner.getChildCount() - 1);
    owner.update();
    owner.getTarget().elementsRemoved(targets);
    owner.getTarget().elementChanged(owner);
  }
}
