/*
 * Appends value, then suffix, to the builder and returns the builder's whole text.
 */
package W;

/** Stand-in: Kotlin's string template, as compiled: builder.append(value).append(suffix).toString(). */
public final class m_2 {
    public static String p(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
