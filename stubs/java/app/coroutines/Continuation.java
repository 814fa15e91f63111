package app.coroutines;

/** Stand-in: Kotlin's Continuation, as the coroutine classes name it. */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
