/*
 * Checks that switching the chooser to the sysex file type gives a typed name the .syx extension
 * in the same directory, and leaves the selection null when no name was typed.
 */
package common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The save dialog's renaming of its file when the user switches to the sysex filter.
 */
class DialogFileChooserTest {

	@Test
	void aFilterChangeRenamesTheNameInTheDialogAndNothingWhenItIsEmpty() {
		SysexFileChooser chooser = new SysexFileChooser();
		File typed = new File(System.getProperty("java.io.tmpdir"), "mine").getAbsoluteFile();

		chooser.configureFilters();
		chooser.fileType = FileExtension.SYSEX;
		// The chooser listens to its own property changes, so its filter changes reach its
		// renaming code.
		chooser.addPropertyChangeListener(chooser);
		chooser.setFileFilter(chooser.getAcceptAllFileFilter());
		chooser.applyFileType(FileExtension.SYSEX);
		assertNull(chooser.getSelectedFile());

		chooser.setFileFilter(chooser.getAcceptAllFileFilter());
		chooser.setSelectedFile(typed);
		chooser.applyFileType(FileExtension.SYSEX);
		assertEquals(new File(typed.getParent(), "mine.syx"), chooser.getSelectedFile());
	}
}
