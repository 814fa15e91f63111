package coroutinejobs;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;

/** Stand-in: kotlinx's launch / CoroutineScope() under this package's name; launch's Job comes as a ScheduledJob. */
public final class CoroutineLauncher {
    public static ScheduledJob launch(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return new ScheduledJob(coroutines.CoroutineLauncher.launch(scope, context, block, defaults));
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return coroutines.CoroutineLauncher.createScope(context);
    }
}
