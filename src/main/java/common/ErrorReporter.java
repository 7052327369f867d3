package common;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Reports errors in a dialog where there is a display, and on standard error where there is none.
 */
public final class ErrorReporter {
    public static void report(String message) {
        show(DialogUtils.getTitle(), message);
    }

    public static void report(String title, Exception e) {
        show(title, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public static void trace(String message) {
        System.out.println(message);
    }

    private static void show(String title, String message) {
        if (GraphicsEnvironment.isHeadless())
            System.err.println(title + ": " + message);
        else
            JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
