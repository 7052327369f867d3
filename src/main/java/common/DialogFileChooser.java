package common;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicFileChooserUI;

import common.model.AppDefaults;

/**
 * Remembers the last directory and file so the next dialog can start from them.
 */
public abstract class DialogFileChooser extends JFileChooser implements PropertyChangeListener {

	private File currentDir = null;
	private File selectedFile = null;
	protected FileExtension fileType = null;

	public abstract boolean acceptsExtension(File file, FileExtension extension);

	public final File getDirectory() {
		return this.currentDir;
	}

	public final File getChosenFile() {
		return this.selectedFile;
	}

	/**
	 * The result is available through getDirectory. The chosen file stays null.
	 */
	public final boolean chooseDirectory(Component parent, File initialDirectory, String approveButtonLabel) {

		this.currentDir = initialDirectory;
		this.selectedFile = null;

		this.setDialogTitle("Select a directory");
		this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (this.currentDir != null) {
			this.setSelectedFile(this.currentDir);
		}

		DialogUtils.applyApproveButtonLabel(this, approveButtonLabel);

		// Show the dialog in order to check user approval
		if (this.showDialog(parent, "Select") != JFileChooser.APPROVE_OPTION) {
			return false;
		}

		// Get the selected file after user approval
		this.currentDir = this.getSelectedFile();

		// Report success
		return true;
	}

	public final boolean chooseFile(Component parent, String dialogTitle, File initialDirectory, FileExtension fileType,
			String approveButtonLabel) {

		// initialDirectory must not be null. An existing file is preselected and its parent
		// opened. A path that does not exist falls back to AppDefaults.defaultDirectory.
		if (initialDirectory.isDirectory()) {
			this.currentDir = initialDirectory;
			this.selectedFile = null;
		} else if (initialDirectory.exists()) {
			this.currentDir = initialDirectory.getParentFile();
			this.selectedFile = initialDirectory;
		} else { // Set default directory
			this.currentDir = new File(AppDefaults.defaultDirectory);
			this.selectedFile = null;
		}
		this.setDialogTitle(dialogTitle);
		if (this.currentDir != null) {
			this.setCurrentDirectory(this.currentDir);
		}
		if (this.selectedFile != null) {
			this.setSelectedFile(this.selectedFile);
		}

		this.configureFilters();
		this.applyFileType(fileType);

		DialogUtils.applyApproveButtonLabel(this, approveButtonLabel);

		// Show the dialog in order to check user approval
		if (this.showDialog(parent, "OK") != JFileChooser.APPROVE_OPTION) {
			return false;
		}

		// Get the selected file after user approval
		this.selectedFile = this.getSelectedFile();
		// The remembered directory becomes the parent of the approved file.
		this.currentDir = this.getSelectedFile().getParentFile();

		// Report success
		return true;
	}

	public final boolean openFile(Component parent, String dialogTitle, File initialDirectory, File selectedFile,
			FileExtension fileType, String approveButtonLabel) {

		this.currentDir = initialDirectory;
		this.selectedFile = selectedFile;
		this.setDialogTitle(dialogTitle);
		this.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (this.currentDir != null) {
			this.setCurrentDirectory(this.currentDir);
		}

		this.configureFilters();
		this.applyFileType(fileType);

		DialogUtils.applyApproveButtonLabel(this, approveButtonLabel);

		// Show the dialog in order to check user approval
		if (this.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return false;
		}

		// Get the selected file after user approval
		this.selectedFile = this.getSelectedFile();
		this.currentDir = this.getSelectedFile().getParentFile();

		// Report success
		return true;
	}

	public final boolean saveFile(Component parent, String dialogTitle, File initialDirectory, File selectedFile,
			FileExtension fileType, String approveButtonLabel) {

		this.currentDir = initialDirectory;
		this.selectedFile = selectedFile;
		this.fileType = fileType;
		this.setDialogTitle(dialogTitle);
		if (this.currentDir != null) {
			this.setCurrentDirectory(this.currentDir);
		}
		if (this.selectedFile != null) {
			this.setSelectedFile(this.selectedFile);
		}

		this.configureFilters();
		this.applyFileType(this.fileType);

		DialogUtils.applyApproveButtonLabel(this, approveButtonLabel);

		// This listener rewrites the file name when the user switches filters while the save
		// dialog is open, and is removed when it closes.
		this.addPropertyChangeListener(this);

		// Show the dialog in order to check user approval
		int answer = this.showSaveDialog(parent);
		this.removePropertyChangeListener(this);
		if (answer != JFileChooser.APPROVE_OPTION) {
			return false;
		}

		// Get the selected file after user approval
		this.selectedFile = this.getSelectedFile();
		this.currentDir = this.getSelectedFile().getParentFile();

		// Make sure selectedFile has the extension
		if (!this.acceptsExtension(this.selectedFile, this.fileType)) {
			// Appends the suffix of the current type when the name lacks it, so "report" becomes
			// "report" followed by that suffix.
			this.selectedFile = new File(this.selectedFile.getAbsolutePath() + FileExtension.getSuffix(this.fileType));
		}

		// Check for overwrite: only a Yes overwrites, and closing the question refuses
		if (this.selectedFile.getAbsoluteFile().exists() && (JOptionPane.showConfirmDialog(parent,
				"The file \"" + this.selectedFile.getName() + "\" exists! Overwrite?", DialogUtils.getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)) {
			return false;
		}

		// Report success
		return true;
	}

	protected abstract void applyFileType(FileExtension fileType);

	protected abstract void configureFilters();

	/**
	 * @return the fileType
	 */
	public final FileExtension getFileType() {
		return this.fileType;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {

		// The file filter has changed: update the file name according to the actual filter.

		if (e.getPropertyName().equals("fileFilterChanged")) {
			// Starts from the name in the dialog's field, which the user may have typed or picked.
			String typed = this.getUI() instanceof BasicFileChooserUI ? ((BasicFileChooserUI)this.getUI()).getFileName() : null;
			if (typed != null && !typed.isEmpty()) {
				this.selectedFile = new File(typed).isAbsolute() ? new File(typed) : new File(this.getCurrentDirectory(), typed);
			}
			// Reacts only to a filter with a real extension, when there is a file to rename. The EMPTY
			// extension leaves the name unchanged.
			if (this.getFileFilter() instanceof ExtensionFileFilter
					&& (((ExtensionFileFilter)this.getFileFilter()).getExtension() != FileExtension.EMPTY)
					&& this.selectedFile != null) {

				String path = this.selectedFile.getParent();
				String name = this.selectedFile.getName();

				// Truncate file extension, if any
				if (this.acceptsExtension(this.selectedFile, this.fileType)) {
					// Cuts four characters, which fits a dot plus a three-letter extension. For
					// example, "notes.txt" becomes "notes".
					name = name.substring(0, name.length() - 4);
				}

				// Update file extension and selected file
				this.fileType = ((ExtensionFileFilter)this.getFileFilter()).getExtension();
				name = name + FileExtension.getSuffix(this.fileType);
				this.selectedFile = new File(path + File.separator + name);
				this.currentDir = new File(path);
				this.setSelectedFile(this.selectedFile);
			}
		}
	}
}
