/*
 * Joins text and value with Java concatenation.
 */
package app.strings;

/** Stand-in: Kotlin's string template text + value. */
public final class Texts {
    public static String concat(String text, int value) {
        return text + value;
    }
}
