package text;

/** Stand-in: Kotlin's string template, as compiled: builder.append(value).append(suffix).toString(). */
public final class CameraStates {
    public static String join(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
