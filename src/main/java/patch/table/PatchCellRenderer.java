/*
 * Renders patch table cells with a custom selection fill. The render call stores the selected
 * state, and paintComponent later uses it to draw either a half-transparent copy of the table's
 * selection color or plain yellow under the cell text.
 */
package patch.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import common.model.AppDefaults;

final class PatchCellRenderer extends DefaultTableCellRenderer
{
    private PatchTable table;
    /**
     * Set by each render call and read by paintComponent, since one renderer component stamps
     * every cell in turn.
     */
    private boolean selected = false;
    private Color selectionColor;

    public PatchCellRenderer(PatchTable table)
    {
        super();
        this.table = table;
        if(AppDefaults.translucentSelection)
        {
            //- translucent color:
            Color tableSelBg = table.getSelectionBackground();
            // An alpha of 128 out of 255 lets roughly half of what lies behind show through. The
            // component is made non-opaque, so its own background is not painted over the fill.
            selectionColor = new Color(tableSelBg.getRed(), tableSelBg.getGreen(), tableSelBg.getBlue(), 128);
            setOpaque(false);
        }
        else
        {
            setOpaque(true);
        }  
    }
    
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        selected = isSelected;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if(this.table.model.getTableType() == common.model.TableType.PATCH_TABLE)
        {
            this.table.factory.getPatches().getChild(row);
        }
        // Text is forced to black in every state, selected or not.
        setForeground(Color.black);
        if(!AppDefaults.translucentSelection)
        {
            // With translucency off, the yellow color is assigned again on every render call.
            selectionColor = Color.YELLOW;
        }
        return this;
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        if(selected)
        {
            // The fill comes before super.paintComponent, so the label text is drawn on top of the
            // highlight.
            g.setColor(selectionColor);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
