/*
 * Button handler for a JavaScript dialog: mode 0 confirms the JsResult, and any other mode cancels
 * it. One of the two must be called so that the page's blocked alert or confirm call returns.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                this.result.confirm();
                return;
            default:
                this.result.cancel();
                return;
        }
    }
}
