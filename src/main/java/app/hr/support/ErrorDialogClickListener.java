/*
 * Acts on an error dialog button according to the kind fixed at construction. Kind 0 logs out
 * through the view model held in owner. Every other kind builds a web navigation entry and hands
 * it to that same view model. The owner's holder is cast to SessionViewModel and its target to
 * Context, so an owner built with other types makes the click throw ClassCastException.
 */
package app.hr.support;

import android.content.Context;
import android.content.DialogInterface;

import app.backend.SessionViewModel;
import app.model.NavigationType;
import app.settings2.TypedHolder;

import it.brarivia.hr.oggetti.core.Navigazione;

/**
 * Click handler for the error dialogs opened by ShowErrorDialogJob. Kind 0 logs out, and every
 * other kind opens the same web page.
 */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Set by whoever opens the dialog. Only 0 behaves differently from the rest.
     */
    public final int kind;

    /**
     * Carries the SessionViewModel in holder and the Context in target, as the casts in onClick
     * require.
     */
    public final TypedHolder owner;

    public ErrorDialogClickListener(int kind, TypedHolder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kinds 1, 2 and the default build identical navigation. They differ only in which error
        // raised the dialog.
        switch (kind) {
            // Logout needs only the view model, so target is not read on this path.
            case 0:
                ((SessionViewModel) this.owner.holder).logout();
                return;
            case 1: {
                TypedHolder holder = this.owner;
                SessionViewModel sessionViewModel = (SessionViewModel) holder.holder;
                // The context supplies the title string and a new TypedHolder, built on every
                // click, from which the saved account is loaded.
                Context context = (Context) holder.target;
                // The target is the configured server's /FunMobile/UtenteAzienda.aspx page, and
                // title and subtitle share one string resource.
                Navigazione navigazione = new Navigazione(-14, NavigationType.WEB);
                navigazione.subtitle = navigazione.title = context.getString(2131886298);
                // Configuration is reloaded at click time, so any server URL changed since the
                // dialog opened is used.
                navigazione.url = W.m_2.p(new StringBuilder(), new TypedHolder(context, 25).loadAccount().serverUrl,
                        "/FunMobile/UtenteAzienda.aspx");
                // The badge and footer are shown and guests cannot see the entry. These three
                // flags are set the same way in every branch.
                navigazione.showBadge = true;
                navigazione.visibleToGuests = false;
                navigazione.showFooter = true;
                // Each click hands navigate a fresh Navigazione, so repeated clicks never share
                // one entry.
                sessionViewModel.navigate(navigazione);
                return;
            }
            // Same steps as kind 1, with the same id, type, text, address and flags.
            case 2: {
                TypedHolder holder2 = this.owner;
                SessionViewModel sessionViewModel2 = (SessionViewModel) holder2.holder;
                Context context2 = (Context) holder2.target;
                Navigazione navigazione2 = new Navigazione(-14, NavigationType.WEB);
                navigazione2.subtitle = navigazione2.title = context2.getString(2131886298);
                navigazione2.url = W.m_2.p(new StringBuilder(), new TypedHolder(context2, 25).loadAccount().serverUrl,
                        "/FunMobile/UtenteAzienda.aspx");
                navigazione2.showBadge = true;
                navigazione2.visibleToGuests = false;
                navigazione2.showFooter = true;
                sessionViewModel2.navigate(navigazione2);
                return;
            }
            // Any kind other than 0, 1 or 2, negative values included, produces the same
            // navigation as 1 and 2.
            default: {
                TypedHolder holder3 = this.owner;
                SessionViewModel sessionViewModel3 = (SessionViewModel) holder3.holder;
                Context context3 = (Context) holder3.target;
                Navigazione navigazione3 = new Navigazione(-14, NavigationType.WEB);
                navigazione3.subtitle = navigazione3.title = context3.getString(2131886298);
                navigazione3.url = W.m_2.p(new StringBuilder(), new TypedHolder(context3, 25).loadAccount().serverUrl,
                        "/FunMobile/UtenteAzienda.aspx");
                navigazione3.showBadge = true;
                navigazione3.visibleToGuests = false;
                navigazione3.showFooter = true;
                sessionViewModel3.navigate(navigazione3);
                return;
            }
        }
    }
}
