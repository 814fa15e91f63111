package f6;

/** Stand-in: Kotlin's StringsKt under obfuscated names (k contains, u indexOf with default arguments). */
public final class e_2 {
    public static boolean k(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    public static int u(int defaults, CharSequence text, String other) {
        return kotlin.text.StringsKt.indexOf(text, other, 0, false);
    }
}
