/*
 * Sends the selected nodes by running a SendCommand on them through the inherited execute.
 */
package patch.table;

final class SendPatchAction extends TableAction
{
    SendPatchAction(PatchTable container)
    {
        super(container);
    }
    
    @Override
    protected final void perform(common.model.NodeSelection selection)
    {
        execute(new common.command.SendCommand(selection));
    }
}
