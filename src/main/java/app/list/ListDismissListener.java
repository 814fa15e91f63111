/*
 * Dismisses a dialog on any button press, then tells the list widget's adapter that the single row
 * at the stored index changed.
 */
package app.list;

import android.content.DialogInterface;

import it.brarivia.hr.ui.widget.lista.WidgetLista;

/** Chiude il dialog e notifica l'adapter della lista per l'elemento. */
public final class ListDismissListener implements DialogInterface.OnClickListener {
    public final WidgetLista widget;
    public final int index;

    public ListDismissListener(WidgetLista widget, int index) {
        this.widget = widget;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A range of count 1 starting at index makes RecyclerView rebind just that one row.
        widget.adapter.notifyItemRangeChanged(index, 1);
    }
}
