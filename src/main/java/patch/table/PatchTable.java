package patch.table;

import java.awt.GraphicsEnvironment;

import javax.swing.ActionMap;
import javax.swing.JTable;
import javax.swing.undo.UndoableEdit;

import common.model.Node;

/**
 * The table of a device's patches, a row a patch. Its actions stand in its ActionMap by name.
 */
public final class PatchTable extends JTable implements common.model.ActionHandler
{
    final PatchTableModel model;
    final fcFactory.PatchFactory factory;
    final app.MainWindow owner;

    public PatchTable(app.MainWindow owner, fcFactory.Device device)
    {
        super(new PatchTableModel(device));
        this.model = (PatchTableModel)getModel();
        this.factory = device;
        this.owner = owner;
        setDefaultRenderer(Object.class, new PatchCellRenderer(this));
        setTransferHandler(new PatchTableTransferHandler(this, this, this));
        // Rows can be dragged where there is a display; JTable refuses drags without one.
        setDragEnabled(!GraphicsEnvironment.isHeadless());
        ActionMap actions = getActionMap();
        actions.put("delete", new DeleteAction(this));
        actions.put("sort", new SortVoicesByNameAction(this));
        actions.put("send", new SendPatchAction(this));
        actions.put("importMidi", new ImportMidiAction(this));
    }

    public Node getSourceNode()
    {
        return factory.getPatches();
    }

    public void setChanged(boolean changed)
    {
        owner.setChanged(changed);
    }

    public void postEdit(UndoableEdit edit)
    {
        owner.postEdit(edit);
    }
}
