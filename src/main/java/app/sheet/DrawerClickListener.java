/*
 * Handles clicks on the sheet's fixed drawer entries, choosing the behaviour from the action code
 * given at construction. Actions 0 to 3 each build a Navigazione with its own negative id and
 * NavigationType, use one label as both title and subtitle, turn on showBadge and post it to the
 * session view model's navigation state. Every other action value clears the stored installation
 * data and posts a restart event. Every branch first requires mainViewModel to be initialized and
 * ends by calling Z on the fragment.
 */
package app.sheet;

import kotlin.jvm.internal.Intrinsics;

import app.backend.SessionViewModel;

import app.model.NavigationType;

import livedata.SingleLiveEvent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebStorage;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.Locale;

public final class DrawerClickListener implements View.OnClickListener {

    /**
     * 0 posts PROFILI_ACCOUNT, 1 IMPOSTAZIONI, 2 AUTENTICAZIONE_DUE_FATTORI and 3 WEB_CUSTOM_TAB;
     * any other value, negative ones included, falls through to the reset branch in default.
     */
    public final int action;
    public final SheetFragment fragment;

    public DrawerClickListener(SheetFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (action) {
            case 0: {
                SheetFragment sheetFragment = fragment;
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                // mainViewModel is a late-initialized property: if it was never set, the Kotlin
                // helper throws UninitializedPropertyAccessException, so the throw null after it
                // is never reached.
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                SingleLiveEvent configurationState = mainViewModel.getNavigationState();
                Context uiContext = sheetFragment.P();
                Navigazione navigation = new Navigazione(-15, NavigationType.PROFILI_ACCOUNT);
                // The same string becomes both title and subtitle; it is read through the context
                // that P returns before anything is posted.
                String label = uiContext.getString(2131886455);
                navigation.title = label;
                navigation.subtitle = label;
                navigation.showBadge = true;
                // The object is fully filled in before setValue, so anything observing the state
                // sees title, subtitle and badge already set.
                configurationState.setValue(navigation);
                sheetFragment.Z();
                return;
            }

            case 1: {
                SheetFragment sheetFragment = fragment;
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                SingleLiveEvent configurationState = mainViewModel.getNavigationState();
                Context uiContext = sheetFragment.P();
                // Same sequence as action 0 with a different id, type and label; the ids used by
                // the branches (-15, -16, -25, -17) are all distinct.
                Navigazione navigation = new Navigazione(-16, NavigationType.IMPOSTAZIONI);
                String label = uiContext.getString(2131886275);
                navigation.title = label;
                navigation.subtitle = label;
                navigation.showBadge = true;
                configurationState.setValue(navigation);
                sheetFragment.Z();
                return;
            }


            case 2: {
                SheetFragment sheetFragment = fragment;
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                SingleLiveEvent configurationState = mainViewModel.getNavigationState();
                Context uiContext = sheetFragment.P();
                Navigazione navigation = new Navigazione(-25, NavigationType.AUTENTICAZIONE_DUE_FATTORI);
                String label = uiContext.getString(2131886139);
                navigation.title = label;
                navigation.subtitle = label;
                navigation.showBadge = true;
                configurationState.setValue(navigation);
                sheetFragment.Z();
                return;
            }

            case 3: {
                SheetFragment sheetFragment = fragment;
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                SingleLiveEvent configurationState = mainViewModel.getNavigationState();
                Context uiContext = sheetFragment.P();
                Navigazione navigation = new Navigazione(-17, NavigationType.WEB_CUSTOM_TAB);
                String label = uiContext.getString(2131886464);
                navigation.title = label;
                navigation.subtitle = label;

                // The base address gets two query parameters: lingua from the default locale and a
                // fixed app value of 4. With an en_US locale, for example, the result ends in
                // ?lingua=en_US&app=4, and appendQueryParameter encodes the values. Only this
                // branch sets url.
                Uri uri = Uri.parse("https://portal.example/APP/RichiestaSupporto.aspx");
                Uri.Builder builder = uri.buildUpon();
                Locale locale = Locale.getDefault();
                builder.appendQueryParameter("lingua", locale.toString());
                builder.appendQueryParameter("app", "4");
                navigation.url = builder.build().toString();

                navigation.showBadge = true;
                configurationState.setValue(navigation);
                sheetFragment.Z();
                return;
            }


            default: {
                SheetFragment sheetFragment = fragment;
                SessionViewModel mainViewModel = sheetFragment.mainViewModel;
                if (mainViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // Clears web storage and the stored installation data
                WebStorage.getInstance().deleteAllData();
                // The cast assumes sessionStore.target holds a SharedPreferences; any other object
                // raises ClassCastException before any key is removed, although web storage has
                // already been cleared by then.
                SharedPreferences prefs = (SharedPreferences) mainViewModel.sessionStore.target;
                // Six keys are removed in one editor. apply writes them to disk in the background,
                // so the removal may not yet be on disk when the restart event below is posted.
                prefs.edit()
                        .remove("imp_id_impianto")
                        .remove("imp_idRegistrazioneNotifiche")
                        .remove("imp_versione_portale")
                        .remove("imp_versione_portale_int")
                        .remove("imp_idTokenHr")
                        .remove("imp_password")
                        .apply();
                mainViewModel.cachedData = null;
                // restartState is a lazy that makes its state on first use; its observer
                // (NavigationActionHandler kind 5) restarts the app.
                ((SingleLiveEvent) mainViewModel.restartState.getValue()).setValue("");
                sheetFragment.Z();
                return;
            }
        }
    }
}
