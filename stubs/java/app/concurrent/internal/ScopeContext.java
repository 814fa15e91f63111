package app.concurrent.internal;

/** Stand-in: kotlinx.coroutines.CoroutineScope under the name the code casts to. */
public interface ScopeContext extends kotlinx.coroutines.CoroutineScope {
}
