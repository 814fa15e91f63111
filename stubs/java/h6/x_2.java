package h6;

import kotlin.coroutines.CoroutineContext;

/** Stand-in: kotlinx's CoroutineScope() (a) and launch (k) under obfuscated names. */
public final class x_2 extends coroutines.CoroutineLauncher {
    public static kotlinx.coroutines.CoroutineScope a(CoroutineContext context) {
        return createScope(context);
    }

    public static kotlinx.coroutines.Job k(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return launch(scope, context, block, defaults);
    }
}
