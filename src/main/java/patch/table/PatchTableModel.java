/*
 * Gives the patch table one row per child of the device's patch list, each cell being that child's
 * value for the column, with a single patch-name column.
 */
package patch.table;

import javax.swing.table.AbstractTableModel;

/**
 * A row a patch of the device's memory; column 0 is its name.
 */
final class PatchTableModel extends AbstractTableModel
{
    private final fcFactory.PatchFactory factory;

    PatchTableModel(fcFactory.Device device)
    {
        this.factory = device;
        // Any change to the device refires the whole table, because the row count is read straight
        // from the memory on every call.
        device.addChangeListener(e -> reload());
    }

    public int getRowCount()
    {
        return factory.getPatches().getChildCount();
    }

    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public String getColumnName(int column)
    {
        return "Patch Name";
    }

    public Object getValueAt(int row, int column)
    {
        return factory.getPatches().getChild(row).getValue(column);
    }

    common.model.TableType getTableType()
    {
        return common.model.TableType.PATCH_TABLE;
    }

    void reload()
    {
        fireTableDataChanged();
    }
}
