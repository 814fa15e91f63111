package lazy;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Stand-in: Kotlin's SynchronizedLazyImpl (lazy { ... }): the initializer runs on the first getValue. */
public class LazyState implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public LazyState(Function0<?> initializer) {
        this.lazy = kotlin.LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
