package app.concurrent.dispatch;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface CoroutineContextType extends kotlin.coroutines.CoroutineContext {}
