package app.concurrent.dispatch;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface DispatcherKind extends kotlin.coroutines.CoroutineContext {
    DispatcherKind BACKGROUND = coroutines.CoroutineDispatchers.IO;
}
