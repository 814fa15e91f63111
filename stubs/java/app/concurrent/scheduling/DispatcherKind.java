package app.concurrent.scheduling;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface DispatcherKind extends kotlin.coroutines.CoroutineContext {
    DispatcherKind background = coroutines.CoroutineDispatchers.IO;
}
