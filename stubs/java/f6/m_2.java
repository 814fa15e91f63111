package f6;

/** Stand-in: Kotlin's StringsKt.equals(a, b, ignoreCase = true) under its obfuscated name. */
public final class m_2 {
    public static boolean f(String first, String second) {
        return kotlin.text.StringsKt.equals(first, second, true);
    }
}
