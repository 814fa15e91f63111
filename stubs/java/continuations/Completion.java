package continuations;

/** Stand-in: Kotlin's Continuation, as the coroutine classes name it. */
public interface Completion extends kotlin.coroutines.Continuation<Object> {
}
