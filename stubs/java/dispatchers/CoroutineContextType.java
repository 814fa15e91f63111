package dispatchers;

/** Stand-in: a coroutine dispatcher type of kotlinx.coroutines (see coroutines.CoroutineDispatchers.Kind). */
public interface CoroutineContextType extends kotlin.coroutines.CoroutineContext {
    CoroutineContextType INSTANCE = coroutines.CoroutineDispatchers.IO;
}
