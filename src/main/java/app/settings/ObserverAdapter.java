/*
 * Lets a Kotlin Function1 be registered as a LiveData Observer: each change is forwarded to the
 * wrapped function and the function's return value is dropped. Through FunctionAdapter the adapter
 * exposes that function, and equals and hashCode are based on it. Two adapters that wrap equal
 * functions therefore count as the same observer for lookups and removal.
 */
package app.settings;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

/**
 * Wraps a Function1 as an Observer. Every kind behaves the same way, so kind has no
 * effect on the result.
 */
public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final int kind;
    /**
     * Fixed at construction. A null here makes onChanged, equals and hashCode throw
     * NullPointerException.
     */
    public final Function1 delegate;

    /**
     * The function comes first and kind second.
     */
    public ObserverAdapter(Function1 itemClickListener, int kind) {
        this.kind = kind;
        this.delegate = itemClickListener;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function1 getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            case 2:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The value returned by invoke is discarded, because onChanged returns nothing.
                this.delegate.invoke(obj);
                break;
            case 1:
                this.delegate.invoke(obj);
                break;
            case 2:
                this.delegate.invoke(obj);
                break;
            default:
                this.delegate.invoke(obj);
                break;
        }
    }

    /**
     * Equal to any object that is both an Observer and a FunctionAdapter whose function equals this
     * delegate. Kind is ignored, so wrappers of the same listener compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                // Relies on the delegate's own equals. Two separately created function objects
                // with the same body are unequal unless their equals says otherwise.
                return this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
                    return false;
                }
                return this.delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Matches equals: adapters that compare equal hold equal delegates, and equal
                // delegates hash the same.
                return this.delegate.hashCode();
            case 1:
                return this.delegate.hashCode();
            case 2:
                return this.delegate.hashCode();
            default:
                return this.delegate.hashCode();
        }
    }
}
