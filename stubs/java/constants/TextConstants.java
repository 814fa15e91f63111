/*
 * Both fields hold the system line separator.
 */
package constants;

/** Stand-in: Kotlin's line separator constant. */
public final class TextConstants {
    public static final String LINE_SEPARATOR = System.lineSeparator();
    public static final String separator = LINE_SEPARATOR;
}
