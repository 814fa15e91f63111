/*
 * Coroutine body that writes a code, and the seconds left in its 30-second window, into the
 * account screen's views. It holds the fragment, code and timestamp given at construction. create
 * copies them for each new continuation, and invoke runs that copy at once without suspending.
 * Because the body sets text on views, it has to run where view updates are allowed, and only
 * after the fragment's binding is set.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.AccountSettingsBinding;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

import android.widget.TextView;

public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountSettingsFragment fragment;
    public final String code;
    /**
     * Read as seconds; only its remainder modulo 30 affects the output.
     */
    public final long timestamp;

    public CountdownCoroutine(AccountSettingsFragment fragment, String code, long timestamp, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.code = code;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // Each call makes a fresh copy through create, carrying over fragment, code and
        // timestamp with the new continuation.
        CountdownCoroutine coroutine = (CountdownCoroutine) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CountdownCoroutine(this.fragment, this.code, this.timestamp, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value, so the views
        // are left untouched.
        ResultKt.throwOnFailure(result);
        AccountSettingsFragment accountSettingsFragment = this.fragment;
        AccountSettingsBinding accountSettingsBinding = accountSettingsFragment.binding;
        if (accountSettingsBinding != null) {
            accountSettingsBinding.totpCode.setText(this.code);
            AccountSettingsBinding accountSettingsBinding2 = accountSettingsFragment.binding;
            if (accountSettingsBinding2 != null) {
                TextView expiryText = accountSettingsBinding2.expiryText;
                // Seconds left in the current 30-second window
                expiryText.setText("scadenza: " + (30 - ((int) Math.floorMod(this.timestamp, 30L))) + " sec");
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
