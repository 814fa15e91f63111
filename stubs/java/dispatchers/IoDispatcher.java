package dispatchers;

/** Stand-in: kotlinx's Dispatchers.IO under the name the code reads. */
public final class IoDispatcher {
    public static final coroutines.CoroutineDispatchers.Kind instance = coroutines.CoroutineDispatchers.IO;
}
