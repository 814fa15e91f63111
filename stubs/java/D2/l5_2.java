package D2;

/** Stand-in: Kotlin's ResultKt.throwOnFailure under an obfuscated name. */
public final class l5_2 {
    public static void b(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
