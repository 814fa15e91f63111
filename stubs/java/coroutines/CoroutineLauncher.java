package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stand-in: kotlinx's launch and CoroutineScope() under the names the code calls. launch(scope, context, block,
 * mask): the mask is Kotlin's default-argument mask (3 = default context and start).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class CoroutineLauncher {
    public static Job launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) block);
    }

    public static Scope createScope(CoroutineContext context) {
        return new Scope(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    public static Scope scope(CoroutineContext context) {
        return createScope(context);
    }

    public static Scope scopeOf(CoroutineContext context) {
        return createScope(context);
    }

    public static Scope createContext(CoroutineContext context) {
        return createScope(context);
    }

    /** A CoroutineScope under every scope alias the code casts to. */
    public static final class Scope implements coroutines.CoroutineScope, tasks.TaskScope, app.concurrent.TaskScope, app.concurrent.CoroutineScope, app.concurrent.internal.ScopeContext, app.coroutines.CoroutineScope, coroutinejobs.CoroutineScope, scopes.CoroutineScope, scopes.LaunchScope, h6.u_2 {
        private final CoroutineContext context;

        Scope(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getCoroutineContext() {
            return context;
        }
    }
}
