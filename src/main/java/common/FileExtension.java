/*
 * Pairs each file type with the suffix its file names end in.
 */
package common;

public enum FileExtension {
	EMPTY(""), SYSEX(".syx");

	private final String suffix;

	FileExtension(String suffix) {
		this.suffix = suffix;
	}

	public static String getSuffix(FileExtension extension) {
		return extension.suffix;
	}
}
