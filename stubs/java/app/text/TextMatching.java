package app.text;

/** Stand-in: Kotlin's CharSequence.contains(other, ignoreCase). */
public final class TextMatching {
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
