/*
 * Reads Kotlin's own marker, so identity checks match.
 */
package app.coroutine;

/** Stand-in: Kotlin's COROUTINE_SUSPENDED marker (what a suspending call returns when it suspends). */
public final class CoroutineSingletons {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
