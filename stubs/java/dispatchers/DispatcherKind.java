package dispatchers;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface DispatcherKind extends kotlin.coroutines.CoroutineContext {
    DispatcherKind INSTANCE = coroutines.CoroutineDispatchers.IO;
}
