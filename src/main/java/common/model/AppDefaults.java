package common.model;

/**
 * The program's settings, from system properties.
 */
public final class AppDefaults {
    /**
     * Prints the program's traces: -Dpedal.debug=true.
     */
    public static boolean debug = Boolean.getBoolean("pedal.debug");

    public static String defaultDirectory = System.getProperty("user.dir");

    public static boolean translucentSelection = Boolean.getBoolean("pedal.translucentSelection");
}
