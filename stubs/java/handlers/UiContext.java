package handlers;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface UiContext extends kotlin.coroutines.CoroutineContext {}
