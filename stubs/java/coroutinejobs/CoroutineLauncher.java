package coroutinejobs;

import kotlin.coroutines.CoroutineContext;

/** Stand-in: kotlinx's launch / CoroutineScope() under this package's name; launch's Job comes as a ScheduledJob. */
public final class CoroutineLauncher {
    public static ScheduledJob launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return new ScheduledJob(coroutines.CoroutineLauncher.launch(scope, context, block, defaults));
    }

    public static coroutines.CoroutineLauncher.Scope createScope(CoroutineContext context) {
        return coroutines.CoroutineLauncher.createScope(context);
    }
}
