/*
 * Base for patch table actions. For patch tables the source node is the factory's patch container,
 * which SelectionAction uses; for other table types it is null.
 */
package patch.table;

abstract class TableAction extends common.model.SelectionAction
{
    private PatchTable container;
    
    public TableAction(PatchTable container)
    {
        super(container);
        this.container = container;
    }    
    
    public TableAction(PatchTable container, String name)
    {
        super(container, name);
        this.container = container;
    }    

    @Override
    protected final common.model.Node getSourceNode()
    {
        common.model.Node result = null;
        if(container.model.getTableType() == common.model.TableType.PATCH_TABLE)
        {
            result = container.factory.getPatches(); 
        }
        return result;
    }

}
