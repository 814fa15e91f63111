package app.coroutines.main;

/** Stand-in: kotlinx's Dispatchers.Main under the name the code reads. */
public final class Dispatcher {
    public static final coroutines.CoroutineDispatchers.Kind MAIN = coroutines.CoroutineDispatchers.MAIN;
}
