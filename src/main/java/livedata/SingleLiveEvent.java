/*
 * Wraps every observer so that it forwards a value only while a shared pending flag is set.
 * setValue raises the flag before dispatching. The first wrapped observer to run clears it, so
 * with several observers only one receives each value. A re-attached observer gets LiveData's
 * replay of the last value but drops it, because the flag is already clear.
 */
package livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's single-event LiveData: a value set once reaches an observer once, not
 * again when the observer is re-attached.
 */
public class SingleLiveEvent extends androidx.lifecycle.MutableLiveData<Object> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super Object> observer) {
        super.observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                // compareAndSet tests and clears the flag in one step, so a value is forwarded at
                // most once.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(Object value) {
        // The flag must be raised before super.setValue, which dispatches to active observers at
        // once; postValue also ends up in this method.
        pending.set(true);
        super.setValue(value);
    }
}
