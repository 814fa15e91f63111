package h6;

/** Stand-in: kotlinx's Dispatchers.Default under the name the code reads. */
public final class F_2 {
    public static final coroutines.CoroutineDispatchers.Kind a = coroutines.CoroutineDispatchers.DEFAULT;
}
