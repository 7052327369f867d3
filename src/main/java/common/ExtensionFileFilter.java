/*
 * Lets a file chooser show directories and the files whose lower-cased name ends with the
 * extension's suffix, so "A.SYX" matches ".syx"; the description names the same suffix.
 */
package common;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows the directories and the files of one extension.
 */
public final class ExtensionFileFilter extends FileFilter {

	private final FileExtension extension;

	public ExtensionFileFilter(FileExtension extension) {
		this.extension = extension;
	}

	public FileExtension getExtension() {
		return this.extension;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith(FileExtension.getSuffix(this.extension));
	}

	@Override
	public String getDescription() {
		return "Sysex files (*" + FileExtension.getSuffix(this.extension) + ")";
	}
}
