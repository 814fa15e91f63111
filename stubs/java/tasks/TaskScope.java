package tasks;

/** Stand-in: kotlinx.coroutines.CoroutineScope under the name the code casts to. */
public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
