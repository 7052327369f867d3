/*
 * Task started by ImportMidiAction. It repaints the table and collects the nodes behind the
 * selected rows. It then reports a message through ErrorReporter, reloads the table model and
 * refreshes the owner's view.
 */
package patch.table;

import java.awt.Component;

import common.ErrorReporter;
import common.SwingTaskBase;

final class ImportMidiTask extends SwingTaskBase
{
    private ImportMidiAction action;
    
    ImportMidiTask(ImportMidiAction action, Component component)
    {
        super(component);
        this.action = action;
    }
    
    @Override
    public final void work()
    {
        // paintAll with the table's own Graphics paints at once instead of queuing a repaint.
        action.table.paintAll(action.table.getGraphics());
        int[] selectedPatches = action.table.getSelectedRows();
        common.model.Node[] patches = new common.model.Node[selectedPatches.length];
        for(int index = 0; index < selectedPatches.length; index++)
        {
            // The array is filled only for patch tables; for any other table type every entry
            // stays null.
            if(action.table.model.getTableType() == common.model.TableType.PATCH_TABLE)
            {
                patches[index] = action.table.factory.getPatches().getChild(selectedPatches[index]);
            }
        }
        ErrorReporter.report("TODO - Import of MIDI Data");
        action.table.model.reload();
        action.table.owner.getView().refresh();
    }
    
    @Override
    public final void done()
    {
    }
}
