/*
 * Routes a tap on a list action to one of several behaviours chosen by the integer actionType
 * fixed at construction. Types 0 to 3 expect owner to be a NavigazioneViewHolder and target to be
 * a Navigazione; any other value expects a Button and a WidgetLista. Types 0 and 1 report the
 * action through the holder's onAzione callback, passing the edit text's contents, and then call
 * showHideView. Types 2 and 3 either toggle the row and arm optionsButton with a type 0 or 1
 * listener for a second tap, or report the action at once. The default path either shows a dialog
 * or launches a background coroutine.
 */
package app.list;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

import app.model.DialogAction;
import app.backend.DialogClickListener;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function4;
import app.dialogs.DialogBuilder;
import app.alert.DialogParams;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, which casts owner and target by this value without checking,
     * so the constructor used must match it.
     */
    public final int actionType;
    public final Object owner;
    public final Object target;
    public final Azione action;

    /**
     * Constructor for cases 0 to 3: the holder becomes owner and the Navigazione becomes target.
     */
    public ActionClickListener(NavigazioneViewHolder holder, Navigazione navigazione, Azione azione, int actionType) {
        this.actionType = actionType;
        this.owner = holder;
        this.target = navigazione;
        this.action = azione;
    }

    /**
     * Constructor for the default case: button becomes owner and objectRef becomes target, later
     * cast to Button and WidgetLista.
     */
    public ActionClickListener(Azione azione, Object button, Object objectRef, int actionType) {
        this.actionType = actionType;
        this.action = azione;
        this.owner = button;
        this.target = objectRef;
    }

    @Override
    public void onClick(View view) {
        switch (actionType) {
            case 0: {
                NavigazioneViewHolder holder = (NavigazioneViewHolder) owner;
                Navigazione navigazione = (Navigazione) target;
                Function4 onAzione = holder.onAzione;
                // The adapter position is read at click time, so it gives the row's current place
                // in the list rather than its place when the listener was built.
                Integer position = holder.getAdapterPosition();
                EditText editText = holder.editText;
                // When the holder has no edit text, the fourth argument is an empty string.
                onAzione.invoke(
                        position,
                        navigazione,
                        action,
                        editText != null ? String.valueOf(editText.getText()) : ""
                );
                // showHideView runs after onAzione, reads the position again and receives the
                // action's type.
                holder.showHideView.invoke(
                        holder.getAdapterPosition(),
                        navigazione,
                        action.type
                );
                break;
            }
            // Same steps as case 0. The two values matter only as the follow-up types that cases 2
            // and 3 install.
            case 1: {
                NavigazioneViewHolder holder = (NavigazioneViewHolder) owner;
                Navigazione navigazione = (Navigazione) target;
                Function4 onAzione = holder.onAzione;
                Integer position = holder.getAdapterPosition();
                EditText editText = holder.editText;
                onAzione.invoke(
                        position,
                        navigazione,
                        action,
                        editText != null ? String.valueOf(editText.getText()) : ""
                );
                holder.showHideView.invoke(
                        holder.getAdapterPosition(),
                        navigazione,
                        action.type
                );
                break;
            }
            case 2: {
                NavigazioneViewHolder holder = (NavigazioneViewHolder) owner;
                Navigazione navigazione = (Navigazione) target;
                // For INVIO_MESSAGGIO the first tap only calls showHideView and puts a type 0
                // listener on optionsButton, so a later tap on that button sends onAzione with the
                // edit text's contents.
                if (action.type == DialogAction.INVIO_MESSAGGIO) {
                    holder.showHideView.invoke(
                            holder.getAdapterPosition(),
                            navigazione,
                            action.type
                    );
                    View overflowButton = holder.optionsButton;
                    if (overflowButton != null) {
                        overflowButton.setOnClickListener(
                                new ActionClickListener(holder, navigazione, action, 0)
                        );
                    }
                } else {
                    // Other action types report at once with an empty text, and showHideView is
                    // not called.
                    Function4 onAzione = holder.onAzione;
                    Integer position = holder.getAdapterPosition();
                    onAzione.invoke(position, navigazione, action, "");
                }
                break;
            }
            case 3: {
                NavigazioneViewHolder holder = (NavigazioneViewHolder) owner;
                Navigazione navigazione = (Navigazione) target;
                // Mirrors case 2, but the follow-up listener installed on optionsButton has type
                // 1.
                if (action.type == DialogAction.INVIO_MESSAGGIO) {
                    holder.showHideView.invoke(
                            holder.getAdapterPosition(),
                            navigazione,
                            action.type
                    );
                    View overflowButton = holder.optionsButton;
                    if (overflowButton != null) {
                        overflowButton.setOnClickListener(
                                new ActionClickListener(holder, navigazione, action, 1)
                        );
                    }
                } else {
                    holder.onAzione.invoke(holder.getAdapterPosition(), navigazione, action, "");
                }
                break;
            }
            default: {
                // The tapped button is used only for its Context when building the dialog.
                View dialog = (Button) owner;
                WidgetLista listWidget = (WidgetLista) target;
                // With a fallbackUrl, that string becomes the dialog's message. The primary button
                // goes to a DialogClickListener built from the widget, 2 and this action, and the
                // secondary button goes to DialogClickHandler(0).
                if (action.fallbackUrl != null) {
                    DialogBuilder builder =
                            new DialogBuilder(dialog.getContext());
                    String url = action.fallbackUrl;
                    ((DialogParams) builder.params).message = url;
                    builder.setPrimaryListener(
                            new DialogClickListener(listWidget, 2, action)
                    );
                    builder.setSecondaryListener(new DialogClickHandler(0));
                    builder.create().show();
                } else {
                    // Without a fallbackUrl, the progress bar is shown before launch so it stays
                    // visible while ActionCoroutine runs in a new scope on the IO dispatcher.
                    listWidget.progressBar.setVisibility(View.VISIBLE);
                    CoroutineDispatcher coroutineDispatchers = Dispatchers.getDefault();
                    CoroutineScope scopeContextA = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                    BuildersKt.launch(scopeContextA, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionCoroutine(action, listWidget, null));
                }
                break;
            }
        }
    }
}
