package text;

/** Stand-in: Kotlin's StringsKt.contains(CharSequence, CharSequence, ignoreCase). */
public final class StringUtils {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
