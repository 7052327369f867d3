package patch.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Runs the table's action of that name, with the table as the event's source.
 */
public final class NamedAction extends AbstractAction
{
    private final PatchTable table;
    private final String name;

    public NamedAction(PatchTable table, String name)
    {
        super(name);
        this.table = table;
        this.name = name;
    }

    public void actionPerformed(ActionEvent e)
    {
        table.getActionMap().get(name).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, name));
    }
}
