package O5;

/** Stand-in: Kotlin's Continuation, as the coroutine classes name it. */
public interface d_2 extends kotlin.coroutines.Continuation<Object> {
}
