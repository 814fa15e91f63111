/*
 * Adapts one of five Function1 callback classes to a LiveData Observer, with kind selecting the
 * class that target is cast to. onChanged passes each new value to target's invoke.
 * getFunctionDelegate exposes target, and equals and hashCode defer to that callback, so wrappers
 * are compared by the callbacks they hold rather than by identity. Every method casts target again
 * on each call, so the pairing of kind and target class is enforced only when a method first runs.
 */
package app.listeners;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.Observer;

import callbacks.NavigationCallback;

import kotlin.jvm.internal.FunctionAdapter;

import app.barcode.ScanCallback;
import app.navigation.ui.NavigazioniListHandler;

import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneResultHandler;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioniRenderer;

public final class ObserverWrapper implements Observer, FunctionAdapter {
    // Tells which callback type target holds.
    public final int kind;
    /**
     * Never reassigned, so the delegate, the hash and the equality of a wrapper stay fixed for its
     * lifetime.
     */
    public final Function1 target;

    /**
     * type must match target's class as cast in getFunctionDelegate(). A mismatch throws ClassCastException on the
     * first call to getFunctionDelegate, equals, hashCode or onChanged.
     */
    public ObserverWrapper(Function1 target, int type) {
        this.kind = type;
        this.target = target;
    }

    /**
     * Kinds 0 and 2 both hold a NavigationCallback. Any kind above 4 is treated as ScanCallback.
     */
    @Override
    public final Function1 getFunctionDelegate() {
        switch (kind) {
            case 0:
                return (NavigationCallback) target;
            case 1:
                return (NavigazioniListHandler) target;
            case 2:
                return (NavigationCallback) target;
            case 3:
                return (NavigazioniRenderer) target;
            case 4:
                return (NavigazioneResultHandler) target;
            default:
                return (ScanCallback) target;
        }
    }

    /**
     * Compares target with the other side's getFunctionDelegate() whatever that side's kind is. Objects that are not
     * both Observer and FunctionAdapter are never equal.
     */
    @Override
    public final boolean equals(Object o) {
        switch (kind) {
            case 0:
                // Both instanceof checks are required. getFunctionDelegate is reachable only
                // through FunctionAdapter, and the result is compared by this side's callback
                // equals, whatever the other side's kind.
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((NavigationCallback) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
            case 1:
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((NavigazioniListHandler) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
            case 2:
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((NavigationCallback) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
            case 3:
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((NavigazioniRenderer) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
            case 4:
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((NavigazioneResultHandler) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
            default:
                if (o instanceof Observer && o instanceof FunctionAdapter) {
                    return ((ScanCallback) target).equals(((FunctionAdapter) o).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each branch hashes the callback itself, so two wrappers around one callback hash alike,
        // as equals requires.
        switch (kind) {
            case 0:
                return ((NavigationCallback) target).hashCode();
            case 1:
                return ((NavigazioniListHandler) target).hashCode();
            case 2:
                return ((NavigationCallback) target).hashCode();
            case 3:
                return ((NavigazioniRenderer) target).hashCode();
            case 4:
                return ((NavigazioneResultHandler) target).hashCode();
            default:
                return ((ScanCallback) target).hashCode();
        }
    }

    @Override
    public final void onChanged(Object o) {
        // Each value, null included, is handed to target's invoke, and whatever invoke returns is
        // discarded.
        switch (kind) {
            case 0:{
                ((NavigationCallback) target).invoke(o);
                return;
            }
            case 1:{
                ((NavigazioniListHandler) target).invoke(o);
                return;
            }
            case 2: {
                ((NavigationCallback) target).invoke(o);
                return;
            }
            case 3: {
                ((NavigazioniRenderer) target).invoke(o);
                return;
            }
            case 4: {
                ((NavigazioneResultHandler) target).invoke(o);
                return;
            }
            // Any kind outside 0 to 4 lands here, matching the ScanCallback fallback in
            // getFunctionDelegate, equals and hashCode.
            default:{
                ((ScanCallback) target).invoke(o);
            }
        }
    }
}
