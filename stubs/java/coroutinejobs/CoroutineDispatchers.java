package coroutinejobs;

/** Stand-in: kotlinx's Dispatchers under this package's name (fields in coroutines.CoroutineDispatchers). */
public class CoroutineDispatchers extends coroutines.CoroutineDispatchers {
}
