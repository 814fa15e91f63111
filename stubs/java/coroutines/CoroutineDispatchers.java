package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in: kotlinx's Dispatchers (Default, IO, Main) under the field names the code reads. Each value is a
 * Kind: a dispatcher that hands every dispatch on to the real one and carries all the alias types the code
 * declares its dispatcher variables with.
 */
public class CoroutineDispatchers {
    public static final Kind DEFAULT = new Kind(0);
    public static final Kind Default = DEFAULT;
    public static final Kind defaultDispatcher = DEFAULT;
    public static final Kind INSTANCE = DEFAULT;
    public static final Kind io = new Kind(1);
    public static final Kind IO = io;
    public static final Kind MAIN = new Kind(2);

    /** A dispatcher handing on to Dispatchers.Default (0), IO (1) or Main (2). */
    public static final class Kind extends CoroutineDispatcher implements scheduling.CoroutineContextType, scheduling.DispatcherKind, dispatchers.CoroutineContextType, dispatchers.DispatcherKind, app.coroutines.scheduling.CoroutineContextType, app.coroutines.scheduling.DispatcherKind, app.concurrent.dispatch.CoroutineContextType, app.concurrent.dispatch.DispatcherKind, app.concurrent.scheduling.CoroutineContextType, app.concurrent.scheduling.DispatcherKind, handlers.UiContext, o6.e_2 {
        private final int which;

        Kind(int which) {
            this.which = which;
        }

        private CoroutineDispatcher real() {
            switch (which) {
                case 0:
                    return Dispatchers.getDefault();
                case 1:
                    return Dispatchers.getIO();
                default:
                    return Dispatchers.getMain();
            }
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            real().dispatch(context, block);
        }

        @Override
        public boolean isDispatchNeeded(CoroutineContext context) {
            return real().isDispatchNeeded(context);
        }
    }
}
