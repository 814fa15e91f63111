/*
 * Handles a view click by running one of four actions chosen by kind. These are: show a
 * navigation's subtitle as an enlarged toast, open a blank profile editor, pass a navigation to a
 * list widget's item callback, or run a click handler and dismiss a snackbar. source and target
 * hold the objects that each branch casts them to.
 */
package app.backend;

import app.account.ProfileEditFragment;
import app.account.ProfileListFragment;

import app.listeners.ClickHandler;

import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Fixes kind 2 with the widget as target and the navigation as source.
     */
    public ViewClickListener(WidgetLista widgetLista, Navigazione navigazione) {
        this.kind = 2;
        this.target = widgetLista;
        this.source = navigazione;
    }

    public ViewClickListener(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object targetObject = this.target;
        Object sourceObject = this.source;
        switch (this.kind) {
            case 0: {
                Navigazione navigazione = (Navigazione) sourceObject;
                MainActivity mainActivity = (MainActivity) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "$context");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(navigazione.subtitle != null ? navigazione.subtitle : "");
                String subtitle = navigazione.subtitle;
                if (subtitle != null) {
                    // The span enlarges the whole subtitle 1.35 times. A null subtitle shows an
                    // empty text and skips the span.
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(1.35f), 0, subtitle.length(), 0);
                }
                Toast.makeText(mainActivity, spannableStringBuilder, Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                ProfileListFragment profileListFragment = (ProfileListFragment) sourceObject;
                View container = (ViewGroup) targetObject;
                // The edit fragment replaces whatever the container view, found by its id, holds,
                // using the list fragment's parent fragment manager.
                androidx.fragment.app.FragmentManager childFragmentManager = profileListFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                kotlin.jvm.internal.Intrinsics.checkNotNull(container);
                int id = container.getId();
                androidx.fragment.app.Fragment profileEditFragment = new ProfileEditFragment();
                Bundle bundle = new Bundle();
                // A null profile under bundle_key_profilo_account opens the editor without an
                // existing profile.
                bundle.putParcelable("bundle_key_profilo_account", null);
                profileEditFragment.setArguments(bundle);
                transaction.replace(id, profileEditFragment);
                // The back stack entry lets Back return to the list.
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 2: {
                WidgetLista widgetLista = (WidgetLista) targetObject;
                Navigazione navigazione = (Navigazione) sourceObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widgetLista, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigazione, "$navigazioneInserimento");
                // onItemClick may be unset, and then the click is ignored.
                kotlin.jvm.functions.Function1 itemClickListener = widgetLista.onItemClick;
                if (itemClickListener != null) {
                    itemClickListener.invoke(navigazione);
                    return;
                }
                return;
            }
            // Any kind other than 0 to 2 lands here. source must be a Snackbar and target a
            // ClickHandler.
            default: {
                Snackbar snackbar = (Snackbar) sourceObject;
                ((ClickHandler) targetObject).onClick(view);
                // The click handler runs before the snackbar is dismissed.
                snackbar.dismiss();
                return;
            }
        }
    }
}
