/*
 * Performs one of three dialog-button actions on a SettingsFragment, chosen by kind; the clicked
 * button and the dialog are ignored. Kind 0 clears every stored setting and then calls
 * resetSessionState, kind 1 clears all data held by the WebView JavaScript storage APIs, and any
 * other kind only calls resetSessionState.
 */
package app.settings;

import app.backend.SessionViewModel;
import app.settings2.TypedHolder;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebStorage;

public final class ClickListener implements DialogInterface.OnClickListener {
    // Selects which of the dialog actions below this instance performs.
    public final int kind;
    public final SettingsFragment owner;

    /**
     * The fragment comes first and kind second, the reverse of ActionHandler.
     */
    public ClickListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.owner = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                SettingsFragment settingsFragment = this.owner;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                TypedHolder typedHolder = settingsFragment.impostazioni;
                if (typedHolder != null) {
                    ((SharedPreferences) typedHolder.target).edit().clear().apply();
                    SessionViewModel mainViewModel = settingsFragment.mainViewModel;
                    if (mainViewModel != null) {
                        mainViewModel.resetSessionState();
                        // The break sits inside the non-null branch. The else branch throws, so no
                        // path falls through into kind 1.
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
            case 1:
                SettingsFragment settingsFragment2 = this.owner;
                SessionViewModel mainViewModel2 = settingsFragment2.mainViewModel;
                if (mainViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // WebStorage.getInstance() is process-wide, so this clears storage for every
                // WebView in the app, not only for one WebView on this screen.
                WebStorage.getInstance().deleteAllData();
                break;
            default:
                SettingsFragment settingsFragment3 = this.owner;
                Intrinsics.checkNotNullParameter(settingsFragment3, "this$0");
                SessionViewModel mainViewModel3 = settingsFragment3.mainViewModel;
                if (mainViewModel3 != null) {
                    // Resets the session without clearing preferences. SettingsObserver attaches
                    // this kind to the OK button of the alert it shows for load state 0.
                    mainViewModel3.resetSessionState();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
        }
    }
}
