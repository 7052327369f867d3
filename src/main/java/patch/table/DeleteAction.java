/*
 * Marks the document changed, runs a DeleteCommand on the selection through the inherited execute,
 * and then clears the table's row selection.
 */
package patch.table;

final class DeleteAction extends TableAction
{
    private PatchTable table;
    
    DeleteAction(PatchTable container)
    {
        super(container);
        this.table = container;
    }

    @Override
    protected final void perform(common.model.NodeSelection selection)
    {
        context.setChanged(true);
        execute(new common.command.DeleteCommand(selection));
        table.clearSelection();
    }
}
