package dispatch;

/** Stand-in: kotlinx's Dispatchers.Main under the name the code reads. */
public final class UiDispatcher {
    public static final coroutines.CoroutineDispatchers.Kind MAIN = coroutines.CoroutineDispatchers.MAIN;
}
