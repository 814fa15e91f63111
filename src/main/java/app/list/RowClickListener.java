/*
 * Handles taps on row controls, with the behaviour chosen by the mode given at construction. Mode
 * 0 passes the item to the holder's onNavigazione. Modes 1 and 2 both call showHideView with the
 * holder's adapter position, the item and DialogAction.ESPANDI. Any other mode opens a PopupMenu
 * of action titles and routes selections to PopupActionListener.
 */
package app.list;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.model.DialogAction;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

import popup.PopupActionListener;

/**
 * Gestisce i click sui bottoni di riga.
 */
public final class RowClickListener implements View.OnClickListener {
    /**
     * NavigazioneAdapter uses 0 for clickableArea, 1 for expandButton, 2 for overflowButton and 3
     * for the menu button.
     */
    public final int mode;
    public final NavigazioneViewHolder holder;
    /**
     * The item bound when this listener was created; the adapter creates a fresh listener on every
     * bind.
     */
    public final Navigazione navigazione;

    public RowClickListener(NavigazioneViewHolder holder, Navigazione navigazione, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.navigazione = navigazione;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    NavigazioneViewHolder holder = this.holder;
                    Navigazione navigazione = this.navigazione;
                    holder.onNavigazione.invoke(navigazione);
                    return;
                }
            case 1:
                {
                    NavigazioneViewHolder holder = this.holder;
                    kotlin.jvm.functions.Function3 showHideView = holder.showHideView;
                    // The position is read at click time, so it reflects where the holder is now.
                    // RecyclerView returns NO_POSITION (-1) while the holder's position is
                    // unknown.
                    Integer position = holder.getAdapterPosition();
                    DialogAction action = DialogAction.ESPANDI;
                    showHideView.invoke(position, navigazione, action);
                    return;
                }
            case 2:
                {
                    NavigazioneViewHolder holder = this.holder;
                    kotlin.jvm.functions.Function3 showHideView = holder.showHideView;
                    Integer position = holder.getAdapterPosition();
                    DialogAction action = DialogAction.ESPANDI;
                    showHideView.invoke(position, navigazione, action);
                    return;
                }
            default:
                {
                    NavigazioneViewHolder holder = this.holder;
                    PopupMenu popup = new PopupMenu(holder.itemView.getContext(), view);
                    Navigazione navigazione = this.navigazione;
                    ArrayList azioni = navigazione.actions;
                    // With a null actions list no popup is created or shown, and the tap does
                    // nothing.
                    if (azioni != null) {
                        int size = azioni.size();
                        int order = 0;
                        int indice = 0;
                        // order always equals the index of the Azione being added, so each menu
                        // item id is that action's index in azioni. For example, the third action
                        // gets id 2.
                        while (indice < size) {
                            Object obj = azioni.get(indice);
                            indice++;
                            Azione azione = (Azione) obj;
                            popup.getMenu().add(0, order, 0, azione.title);
                            order++;
                        }
                        // The listener receives the same list used to build the menu, so item ids
                        // index into it directly.
                        popup.setOnMenuItemClickListener(new PopupActionListener(azioni, holder, navigazione, 2));
                        popup.show();
                    }
                    return;
                }
        }
    }
}
