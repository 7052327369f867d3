/*
 * Drag and clipboard handler for the patch table. It accepts control pedal message and patch
 * flavors. When exporting, it builds a transferable from the selected rows, and it turns named
 * actions into NamedAction calls on the table.
 */
package patch.table;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import patch.edit.ControlPedalMessageFlavorHolder;
import patch.message.PatchSelection;

public final class PatchTableTransferHandler extends common.model.NodeTransferHandler
{
    private PatchTable table;
    
    public PatchTableTransferHandler(PatchTable table, Component component, common.model.ActionHandler action)
    {
        super(component, action);
        this.table = table;
    }

    @Override
    protected final boolean isImportable(DataFlavor importFlavor)
    {
        boolean valid = false;
        // Only these two flavors are importable; any other flavor yields false.
        if(importFlavor.equals(ControlPedalMessageFlavorHolder.flavor))
        {
            valid = true;
        }
        else if(importFlavor.equals(PatchSelection.patchFlavor))
        {
            valid = true;
        }
        return valid;
    }

    @Override
    protected final Transferable createSelection()
    {
        common.model.Node result = null;
        if(table.model.getTableType() == common.model.TableType.PATCH_TABLE)
        {
            // A single selected row exports the patch node itself. Any other count, including
            // zero, builds a PatchSelection from the selected row indices.
            if(table.getSelectedRowCount() == 1)
            {
                result = table.factory.getPatches().getChild(table.getSelectedRow());
            }
            else
            {
                result = new PatchSelection(table.factory, table.getSelectedRows());
            }
        }
        // Null for tables that are not patch tables.
        return result;
    }
    
    @Override
    protected final void performAction(String action)
    {
        // The action is invoked with a null event, so NamedAction must not depend on one.
        new NamedAction(table, action).actionPerformed(null);
    }    
}
