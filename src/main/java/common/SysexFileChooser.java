/*
 * Sets up the chooser to offer only the sysex filter. configureFilters replaces the chooser's
 * filter list with it, and applyFileType selects it whatever type is passed. acceptsExtension
 * compares the lower-cased name with the suffix.
 */
package common;

import java.io.File;

/**
 * Opens and saves sysex (.syx) files.
 */
public final class SysexFileChooser extends DialogFileChooser {

	private final ExtensionFileFilter sysexFilter = new ExtensionFileFilter(FileExtension.SYSEX);

	@Override
	public boolean acceptsExtension(File file, FileExtension extension) {
		return file.getName().toLowerCase().endsWith(FileExtension.getSuffix(extension));
	}

	@Override
	protected void applyFileType(FileExtension fileType) {
		this.setFileFilter(this.sysexFilter);
	}

	@Override
	protected void configureFilters() {
		this.resetChoosableFileFilters();
		this.addChoosableFileFilter(this.sysexFilter);
	}
}
