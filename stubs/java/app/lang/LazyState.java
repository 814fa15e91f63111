/*
 * Passes the initializer unchanged to lazy.LazyState.
 */
package app.lang;

/** Stand-in: Kotlin's SynchronizedLazyImpl (see lazy.LazyState). */
public class LazyState extends lazy.LazyState {
    public LazyState(kotlin.jvm.functions.Function0<?> initializer) {
        super(initializer);
    }
}
