package results;

/** Stand-in: Kotlin's ResultKt.throwOnFailure, which rethrows the failure a coroutine is resumed with. */
public final class ResultChecks {
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
