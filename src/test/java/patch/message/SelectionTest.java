/*
 * Tests that the clipboard selections convert a list of patch messages to control pedal messages
 * and back, one message at a time, keeping the same pedal message objects. Tree-path selections
 * hold the selected nodes themselves and offer only their own data flavor.
 */
package patch.message;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import common.model.Node;
import d.PedalMessage;
import fcFactory.Device;
import patch.edit.PatchMessage;
import patch.edit.message.ControlPedalMessage;

class SelectionTest
{
    @Test
    void messageSelectionsConvertMessageByMessage()
    {
        PatchMessage first = new PatchMessage();
        // The second message is built from an int and four bytes, so the conversion is checked on
        // a filled message as well as on a default one.
        PatchMessage second = new PatchMessage(new PedalMessage(0x13000200, new byte[] { 1, 2, 3, 4 }));
        PatchMessageSelection patchMessages = new PatchMessageSelection();
        patchMessages.add(first);
        patchMessages.add(second);
        patchMessages.commit();

        ControlPedalMessageSelection controlMessages = new ControlPedalMessageSelection(patchMessages);
        assertEquals(ControlPedalMessageSelection.controlPedalMessageFlavor, controlMessages.getTransferDataFlavors()[0]);
        // assertSame shows that the conversion wraps the same message object rather than a copy.
        assertSame(second.getMessage(), ((ControlPedalMessage)controlMessages.getChild(1)).getMessage());

        PatchMessageSelection back = new PatchMessageSelection(controlMessages);
        assertEquals(2, back.getChildCount());
        assertSame(first.getMessage(), ((PatchMessage)back.getChild(0)).getMessage());
        // After the round trip, the second entry is compared by its text form.
        assertEquals(second.toString(), back.getChild(1).toString());
    }

    @Test
    void treePathSelectionsHoldTheNodesAndCarryTheirOwnFlavor()
        throws Exception
    {
        Device device = new Device("Test");
        Node patch = device.getMemory().getChild(1);
        TreePath[] paths = { new TreePath(new Object[] { device, device.getMemory(), patch }) };

        ControlPedalSelection controls = new ControlPedalSelection(paths);
        assertSame(patch, controls.getChild(0));
        // Checks that making the selection left the node under its memory parent.
        assertSame(device.getMemory(), patch.getParent());
        // Asking for its own flavor returns the selection object itself.
        assertSame(controls, controls.getTransferData(ControlPedalSelection.controlPedalFlavor));
        assertFalse(controls.isDataFlavorSupported(ExpressionPedalSelection.expressionPedalFlavor));

        ExpressionPedalSelection expressions = new ExpressionPedalSelection(paths);
        assertEquals(ExpressionPedalSelection.expressionPedalFlavor, expressions.getTransferDataFlavors()[0]);
        assertSame(patch, expressions.getChild(0));
    }
}
