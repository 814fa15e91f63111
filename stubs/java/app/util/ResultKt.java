package app.util;

/** Stand-in: Kotlin's ResultKt.throwOnFailure, which rethrows the failure a coroutine is resumed with. */
public final class ResultKt {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
