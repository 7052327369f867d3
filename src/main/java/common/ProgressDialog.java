package common;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Shows that a task is running. It is not modal, so it does not block the task's thread.
 */
public final class ProgressDialog extends JDialog {
    private ProgressDialog(Window owner, boolean indeterminate) {
        super(owner, DialogUtils.getTitle());
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(indeterminate);
        add(bar);
        setSize(300, 80);
        setLocationRelativeTo(owner);
    }

    public static ProgressDialog create(Component owner, boolean indeterminate) {
        return new ProgressDialog(SwingUtilities.getWindowAncestor(owner), indeterminate);
    }
}
