/*
 * Connects a row's popup menu to the same action handling that the row's buttons use. Each click
 * looks up the chosen action and builds a fresh ActionClickListener from this listener's holder,
 * navigazione and kind, so both paths share one behavior.
 */
package popup;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.list.ActionClickListener;
import app.list.NavigazioneViewHolder;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

/**
 * Handles a choice in a row's popup menu. The item id is the action's index in the list, and the
 * chosen action runs as the row's button of the given kind would run it (ActionClickListener).
 */
public final class PopupActionListener implements PopupMenu.OnMenuItemClickListener {
    public final ArrayList azioni;
    public final NavigazioneViewHolder holder;
    public final Navigazione navigazione;
    public final int kind;

    public PopupActionListener(ArrayList azioni, NavigazioneViewHolder holder, Navigazione navigazione, int kind) {
        this.azioni = azioni;
        this.holder = holder;
        this.navigazione = navigazione;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu must have been built with item ids 0, 1, 2 and so on, matching positions in
        // azioni. An id outside the list throws IndexOutOfBoundsException, and an element that is
        // not an Azione throws ClassCastException.
        Azione azione = (Azione) azioni.get(item.getItemId());
        // The row's itemView is passed as the clicked view. Returning true marks the menu click as
        // handled.
        new ActionClickListener(azione, holder, navigazione, kind).onClick(holder.itemView);
        return true;
    }
}
