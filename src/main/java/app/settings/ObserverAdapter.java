package app.settings;

import androidx.lifecycle.E_2;

import kotlin.jvm.functions.Function1;

import runtime.FunctionHolder;

/**
 * Wraps an Function1 as an E_2 observer. Every kind behaves the same way, so kind has no
 * effect on the result.
 */
public final class ObserverAdapter implements E_2, FunctionHolder {
    public final int kind;
    public final Function1 delegate;

    public ObserverAdapter(Function1 itemClickListener, int kind) {
        this.kind = kind;
        this.delegate = itemClickListener;
    }

    @Override // runtime.FunctionHolder
    public final Function1 getFunction() {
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

    @Override // androidx.lifecycle.E_2
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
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
     * Equal to any object that is both an E_2 and a FunctionHolder whose function equals this
     * delegate. Kind is ignored, so wrappers of the same listener compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof E_2) || !(obj instanceof FunctionHolder)) {
                    return false;
                }
                return this.delegate.equals(((FunctionHolder) obj).getFunction());
            case 1:
                if (!(obj instanceof E_2) || !(obj instanceof FunctionHolder)) {
                    return false;
                }
                return this.delegate.equals(((FunctionHolder) obj).getFunction());
            case 2:
                if (!(obj instanceof E_2) || !(obj instanceof FunctionHolder)) {
                    return false;
                }
                return this.delegate.equals(((FunctionHolder) obj).getFunction());
            default:
                if (!(obj instanceof E_2) || !(obj instanceof FunctionHolder)) {
                    return false;
                }
                return this.delegate.equals(((FunctionHolder) obj).getFunction());
        }
    }

    /**
     * Uses the delegate's hash, which matches equals: equal wrappers share a delegate and
     * therefore a hash.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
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
