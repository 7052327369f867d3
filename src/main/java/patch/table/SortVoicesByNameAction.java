/*
 * Marks the document changed and, for patch tables, runs a SortCommand over the whole patch
 * container.
 */
package patch.table;

final class SortVoicesByNameAction extends TableAction
{
    private PatchTable table;
    
    SortVoicesByNameAction(PatchTable table)
    {
        super(table,"sort Voices by Name");
        this.table = table;
    }

    @Override
    protected final void perform(common.model.NodeSelection selection)
    {
        // The changed flag is set before the type check, so it is set for every table type.
        context.setChanged(true);
        if(table.model.getTableType() == common.model.TableType.PATCH_TABLE)
        {
            execute(new common.command.SortCommand(table.factory.getPatches(),0));
        }
    }
}
