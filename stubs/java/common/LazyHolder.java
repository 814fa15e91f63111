/*
 * Ignores the extras producer; the producers run only on the first getValue, and the cache has no
 * locking, so parallel first calls may each build a provider.
 */
package common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Stand-in: AndroidX ViewModelLazy (by viewModels()): on the first getValue, the view model of the class from the
 * store and factory that the producers give. The extras producer is kept for the call's shape (Lifecycle 2.2 has
 * no creation extras).
 */
public final class LazyHolder implements Lazy<Object> {
    private final KClass viewModelClass;
    private final Function0 storeProducer;
    private final Function0 factoryProducer;
    private ViewModel cached;

    public LazyHolder(KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }

    @Override
    public Object getValue() {
        if (cached == null) {
            Class<ViewModel> type = kotlin.jvm.JvmClassMappingKt.getJavaClass(viewModelClass);
            cached = new ViewModelProvider((ViewModelStore) storeProducer.invoke(),
                    (ViewModelProvider.Factory) factoryProducer.invoke()).get(type);
        }
        return cached;
    }

    @Override
    public boolean isInitialized() {
        return cached != null;
    }
}
