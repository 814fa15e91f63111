package L5;

/** Stand-in: Kotlin's Unit under an obfuscated name. */
public final class l_2 {
    public static final l_2 a = new l_2();
}
