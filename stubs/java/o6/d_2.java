package o6;

/** Stand-in: kotlinx's Dispatchers.IO under the name the code reads. */
public final class d_2 {
    public static final coroutines.CoroutineDispatchers.Kind Z = coroutines.CoroutineDispatchers.IO;
}
