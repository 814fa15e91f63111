/*
 * Pops the back stack of the bridge's fragment manager whenever the dialog it is set on closes,
 * for any reason, so the ticket confirmation leaves the screen.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

public final class AlertDismissListener implements DialogInterface.OnDismissListener {
    public final JsBridge owner;

    public AlertDismissListener(JsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        JsBridge jsBridge = this.owner;
        Intrinsics.checkNotNullParameter(jsBridge, "this$0");
        jsBridge.navigator.popBackStack();
    }
}
