package m6;

/** Stand-in: kotlinx's Dispatchers.Main under the name the code reads. */
public final class o_2 {
    public static final coroutines.CoroutineDispatchers.Kind a = coroutines.CoroutineDispatchers.MAIN;
}
