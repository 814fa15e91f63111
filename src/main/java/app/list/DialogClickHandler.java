/*
 * Handles dialog button clicks, with mode choosing between a plain dismiss, a dismiss that cancels
 * a pending WebViewFragment file pick, and a logout.
 */
package app.list;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import app.backend.SessionViewModel;
import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogClickHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                int i = WidgetLista.MODE;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.dismiss();
                ValueCallback valueCallback = WebViewFragment.filePathCallback;
                // Delivering null ends the pending pick with no file; clearing the static field
                // means a later click does not deliver to the same callback again.
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                    WebViewFragment.filePathCallback = null;
                    break;
                }
                break;
            default:
                // Any mode other than 0 or 1 logs out without dismissing the dialog; an
                // uninitialized mainViewModel throws UninitializedPropertyAccessException instead.
                SessionViewModel sessionViewModel = WebViewFragment.mainViewModel;
                if (sessionViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                sessionViewModel.logout();
                break;
        }
    }
}
