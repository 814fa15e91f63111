package scopes;

/** Stand-in: kotlinx.coroutines.CoroutineScope under the name the code casts to. */
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
