/*
 * Handles a dialog button press by dismissing the dialog and then asking the list widget to run
 * the stored action. The action runs on the item at the stored index, with its navigation and
 * message, and all five values are fixed when the listener is built.
 */
package app.list;

import android.content.DialogInterface;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

/**
 * Conferma l'azione con chiusura del dialog.
 */
public final class ActionConfirmListener implements DialogInterface.OnClickListener {
    public final WidgetLista widget;
    public final int index;
    public final Navigazione navigazione;
    public final Azione azione;
    public final String messaggio;

    public ActionConfirmListener(WidgetLista widget, int index, Navigazione navigazione, Azione azione, String messaggio) {
        this.widget = widget;
        this.index = index;
        this.navigazione = navigazione;
        this.azione = azione;
        this.messaggio = messaggio;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Navigazione navigazione = this.navigazione;
        Azione azione = this.azione;
        dialog.dismiss();
        // The pressed button (which) is ignored, so every button wired to this listener runs the
        // same action, and it runs only after the dismiss call.
        widget.executeAzione(index, navigazione, azione, messaggio);
    }
}
