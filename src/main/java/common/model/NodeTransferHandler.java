/*
 * Handles copy, cut, paste and drag-and-drop of a table's nodes. createTransferable asks the
 * subclass for the selection and, during a drag, starts the DragFeedback image. canImport draws
 * the drop indicator. importData inserts copies through an InsertEdit posted to the handler, and
 * exportDone deletes after a move and clears the feedback. dragging and dragRow carry state from
 * the export side of a drag to its import side.
 */
package common.model;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import common.DragFeedback;
import common.b.ElementEdit;

/**
 * Copies, cuts, pastes and drags the nodes of a table. Its subclass says which flavors it takes,
 * what it exports and how it runs a named action.
 */
public abstract class NodeTransferHandler extends TransferHandler {
    private final Component component;
    private final ActionHandler handler;
    /**
     * True only during exportAsDrag's superclass call, so createTransferable can tell a drag from
     * a copy or cut.
     */
    private boolean dragging = false;
    /**
     * While this is -1, as before any drag from this table, every drop row counts as below it, so
     * the drop lands after that row.
     */
    private int dragRow = -1;

    public NodeTransferHandler(Component component, ActionHandler handler) {
        this.component = component;
        this.handler = handler;
    }

    protected abstract boolean isImportable(DataFlavor importFlavor);

    protected abstract Transferable createSelection();

    protected abstract void performAction(String action);

    @Override
    public int getSourceActions(JComponent c) {
        return COPY_OR_MOVE;
    }

    @Override
    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        // The flag is cleared as soon as the superclass returns, so only a createTransferable made
        // within that call starts the feedback.
        dragging = true;
        super.exportAsDrag(comp, e, action);
        dragging = false;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        Transferable selection = createSelection();
        if (dragging && selection != null) {
            // The drag label is as tall as the selected rows; three rows of 16 pixels give 48.
            int rows = handler.getSelectedRows().length;
            dragRow = ((JTable)component).getSelectedRow();
            DragFeedback.startDragRows(selection, handler.getSourceNode().getTarget(), rows);
            DragFeedback.createDragLabel(selection.toString(), dragRow, ((JTable)component).getRowHeight() * rows);
            DragFeedback.activate();
        }
        return selection;
    }

    /**
     * During a drop, DragFeedback draws the image and the insertion line in place of the table's
     * own drop location; a drop copies.
     */
    @Override
    public boolean canImport(TransferSupport support) {
        boolean acceptable = getImportable(support) != null;
        if (support.isDrop()) {
            support.setShowDropLocation(false);
            // An accepted drop is set to copy, so the source keeps its nodes.
            if (acceptable)
                support.setDropAction(COPY);
            if (DragFeedback.isActive()) {
                JTable table = (JTable)component;
                Point pt = support.getDropLocation().getDropPoint();
                int row = table.rowAtPoint(pt);
                Rectangle cell = table.getCellRect(row, 0, false);
                // The last argument tells whether the point is in the upper half of the row. For a
                // cell at y 32 that is 16 high, the middle is 40, so y 35 gives true and y 42
                // gives false.
                DragFeedback.tableDropIndicator(pt, table, row, acceptable, true, pt.y < cell.y + cell.height / 2);
            }
        }
        return acceptable;
    }

    /**
     * Puts copies of the transferred nodes before the drop row (after it when the drag went down),
     * or at the end of the list for a paste, as an undoable edit.
     */
    @Override
    public boolean importData(TransferSupport support) {
        DataFlavor flavor = getImportable(support);
        Node data;
        if (flavor == null)
            return false;
        try {
            data = (Node)support.getTransferable().getTransferData(flavor);
        } catch (UnsupportedFlavorException | IOException e) {
            return false;
        }
        Node list = handler.getSourceNode();
        // A paste, or a drop below the last row where rowAtPoint gives -1, appends at the end.
        int place = list.getChildCount();
        if (support.isDrop()) {
            int row = ((JTable)component).rowAtPoint(support.getDropLocation().getDropPoint());
            // With dragRow 2, a drop on row 5 places at 6 and a drop on row 1 places at 1.
            if (row >= 0)
                place = row > dragRow ? row + 1 : row;
        }
        // A NodeSelection gives its nodes and any other node goes in alone. InsertEdit copies each
        // one, so the source nodes are not moved.
        InsertEdit edit = new InsertEdit(list, data instanceof NodeSelection ? data.getChildren() : new Node[] { data }, place);
        // Applied here, because postEdit only records it.
        edit.redo();
        handler.postEdit(edit);
        handler.setChanged(true);
        return true;
    }

    /**
     * A cut deletes what it exported; the end of a drag erases its feedback.
     */
    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        // A cut ends as MOVE, so the subclass deletes the rows that are still selected.
        if (action == MOVE)
            performAction("delete");
        DragFeedback.repaintDirty((JComponent)component);
        DragFeedback.deactivate();
    }

    private DataFlavor getImportable(TransferSupport support) {
        for (DataFlavor flavor : support.getDataFlavors())
            if (isImportable(flavor))
                return flavor;
        return null;
    }

    /**
     * Inserts copies one after another from one place. Undo removes the same count at that place,
     * since each removal pulls the next copy into it. For place 4 and two nodes, redo fills places
     * 4 and 5, and undo removes place 4 twice.
     */
    private static final class InsertEdit extends ElementEdit {
        private final int place;

        InsertEdit(Node owner, Node[] nodes, int place) {
            this.owner = owner;
            this.place = place;
            targets = new Node[nodes.length];
            for (int i = 0; i < nodes.length; i++)
                targets[i] = nodes[i].copy();
            name = "paste";
        }

        @Override
        public void redo() {
            for (int i = 0; i < targets.length; i++)
                owner.insertChild(targets[i], place + i);
            owner.update();
            owner.getTarget().elementsAdded(targets);
        }

        @Override
        public void undo() {
            for (int i = 0; i < targets.length; i++)
                owner.removeChild(place);
            owner.update();
            owner.getTarget().elementsRemoved(targets);
        }
    }
}
