/*
 * Ignores the selection passed in and starts an ImportMidiTask tied to the owner's view, so the
 * work runs through SwingTaskBase.
 */
package patch.table;

final class ImportMidiAction extends TableAction
{
    final PatchTable table;
    
    ImportMidiAction(PatchTable table)
    {
        super(table);
        this.table = table;
    }
    
    @Override
    protected final void perform(common.model.NodeSelection selection)
    {
        new ImportMidiTask(this, table.owner.getView()).start();
    }
}
