package text;

/** Stand-in: Kotlin's String.startsWith(prefix, ignoreCase). */
public class StringChecks {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
