/*
 * Adapts Kotlin one-argument callbacks for the navigation screens: the kind decides what the
 * received value is cast to and where it goes. Kinds 1, 2, 4 and 6 forward the value to a view
 * model, a list adapter or a view's click handler. Kind 3 fills the profile sheet from the stored
 * account and the session configuration. Every call returns Unit, and any other kind does nothing.
 */
package callbacks;

import app.listeners.NavigationAdapter;
import app.listeners.NavigationListFragment;
import app.list.SearchResultsView;
import app.hr.core.ErrorDialogs;
import app.model.AccountProfile;
import app.sheet.NavigationClickListener;
import app.sheet.SheetFragment;
import app.model.NavigationConfig;
import app.navigation.NavigazioniView;

import it.brarivia.hr.oggetti.core.Navigazione;

import kotlin.Unit;

import databinding.SheetBinding;

/**
 * Item and list callbacks of the navigation screens; kind picks the target: 1 a home grid tile
 * opens its navigation, 2 the session's configuration fills the home grid with its functions, 4
 * and 6 a carousel page or a list block row is handed to the view's onItemClick, 3 the session's
 * configuration renders the profile sheet: its header (user, server, app version) and the change-password,
 * profile and employment-relationship rows, shown only when the configuration has those pages.
 */
public final class NavigationCallback implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object target;

    public NavigationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 1:
                ((NavigationListFragment) target).mainViewModel.navigate((Navigazione) value);
                break;
            case 2:
                ((NavigationAdapter) target).submitList(((NavigationConfig) value).navigations);
                break;
            case 3: {
                SheetFragment sheet = (SheetFragment) target;
                NavigationConfig config = (NavigationConfig) value;
                SheetBinding binding = sheet.binding;
                // The header comes from the account the session store loads, not from the
                // configuration, so it is filled even when config is null.
                AccountProfile account = sheet.mainViewModel.sessionStore.loadAccount();
                binding.firstText.setText(account.username);
                binding.secondText.setText(account.serverUrl);
                binding.thirdText.setText(ErrorDialogs.getAppVersion(sheet.requireContext(), "COMPOSTA"));
                // A null config hides all three rows; each row passes its own index, 0, 1 or 2, to
                // its click listener.
                showSheetRow(sheet, binding.secondAction, config == null ? null : config.changePasswordNavigation, 0);
                showSheetRow(sheet, binding.sixthAction, config == null ? null : config.profileNavigation, 1);
                showSheetRow(sheet, binding.seventhAction, config == null ? null : config.employmentRelationshipNavigation, 2);
                break;
            }
            case 4: {
                kotlin.jvm.functions.Function1 onItemClick = ((NavigazioniView) target).onItemClick;
                // A view without an onItemClick set drops the click silently.
                if (onItemClick != null) {
                    onItemClick.invoke(value);
                }
                break;
            }
            case 6: {
                kotlin.jvm.functions.Function1 onItemClick = ((SearchResultsView) target).onItemClick;
                if (onItemClick != null) {
                    onItemClick.invoke(value);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * A null navigation sets the row to GONE rather than INVISIBLE, so it takes no room; the
     * listener is attached only to rows that are shown.
     */
    private static void showSheetRow(SheetFragment sheet, android.view.View row, Navigazione navigazione, int kind) {
        row.setVisibility(navigazione == null ? android.view.View.GONE : android.view.View.VISIBLE);
        if (navigazione != null) {
            row.setOnClickListener(new NavigationClickListener(sheet, navigazione, kind));
        }
    }
}
