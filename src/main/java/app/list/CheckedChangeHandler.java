/*
 * Reacts to a compound button being checked by using its text as the list's filter and redrawing
 * the list.
 */
package app.list;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

/**
 * Check changes of the year chips: kind 0 means the view is a WidgetLista.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View view;

    public CheckedChangeHandler(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only kind 0 does anything; any other kind ignores the event.
        switch (this.kind) {
            case 0: {
                WidgetLista lista = (WidgetLista) this.view;
                int mode = WidgetLista.MODE;
                Intrinsics.checkNotNullParameter(lista, "this$0");
                // Unchecking is ignored, so the filter keeps the last checked button's text until
                // another one is checked.
                if (isChecked) {
                    lista.selectedFilter = buttonView.getText().toString();
                    lista.refreshList();
                }
                return;
            }
        }
    }

}
