package o6;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface e_2 extends kotlin.coroutines.CoroutineContext {}
