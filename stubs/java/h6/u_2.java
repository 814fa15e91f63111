package h6;

/** Stand-in: kotlinx.coroutines.CoroutineScope under the name the code casts to. */
public interface u_2 extends kotlinx.coroutines.CoroutineScope {
}
