package common;

import javax.swing.JFileChooser;

public final class DialogUtils {

	/**
	 * The program's title for its dialogs.
	 */
	public static String getTitle() {
		return "Pedal Patch Editor";
	}

	/**
	 * Labels the approve button of the chooser.
	 */
	public static void applyApproveButtonLabel(JFileChooser chooser, String approveButtonLabel) {
		chooser.setApproveButtonText(approveButtonLabel);
	}
}
