/*
 * Puts four settings-screen callbacks behind one Function1, chosen by kind, each acting on the
 * owning SettingsFragment. Kind 0 reacts to a LoadResult by showing or hiding the loading view
 * and, for two of its states, raising a dialog. Kind 1 copies an ImpostazioniDataBinder into the
 * screen's texts, accessibility descriptions, biometric switch and debug row. Kind 2 applies a
 * theme number and stores it, and any other kind hands a Throwable to the error dialog. Most paths
 * read the fragment's binding, helper or preferences holder, which are late-initialised, so a call
 * before they are set throws UninitializedPropertyAccessException.
 */
package app.settings;

import app.hr.core.ErrorDialogs;
import app.settings2.TypedHolder;

import biometric.BiometricHelper;

import databinding.SettingsBinding;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.result.LoadResult;

import kotlin.Unit;

import ui.ThemeManager;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * invoke returns Unit for every kind. The expected type of the value argument depends on kind, and
 * a value of the wrong type fails with ClassCastException at the cast.
 */
public final class SettingsObserver implements Function1 {
    // Selects which of the observers below this instance implements.
    public final int kind;
    /**
     * Binding and helper are read from the fragment on each access rather than stored here, so
     * each update uses the fragment's current binding.
     */
    public final SettingsFragment owner;

    /**
     * The fragment comes first and kind second, as in ClickListener.
     */
    public SettingsObserver(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.owner = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Only status ordinals 0, 1 and 2 are handled. Any other ordinal throws
                // NoWhenBranchMatchedException, so a new status constant needs a branch here.
                LoadResult loadResult = (LoadResult) value;
                // A null result throws immediately instead of failing later inside a branch.
                Intrinsics.checkNotNullParameter(loadResult, "result");
                // Branches on the enum ordinal, so reordering the status constants changes which
                // branch each state takes.
                int ordinal = loadResult.state.ordinal();
                // Ordinal 0: the loading view is hidden (8 is View.GONE) and an alert with a
                // string-resource message is shown. Its OK button is ClickListener kind 2, which
                // calls resetSessionState. The builder leaves the dialog cancelable, so dismissing
                // it without pressing OK skips that call.
                if (ordinal == 0) {
                    SettingsBinding settingsBinding = this.owner.binding;
                    if (settingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding.loadingView.setVisibility(8);
                    new AlertDialog.Builder(this.owner.requireContext()).setMessage(2131886210).setPositiveButton(android.R.string.ok, new ClickListener(this.owner, 2)).show();
                } else if (ordinal == 1) {
                    SettingsBinding settingsBinding = this.owner.binding;
                    if (settingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding.loadingView.setVisibility(8);
                    ErrorDialogs.showError(this.owner.requireContext(), loadResult.error, null);
                } else if (ordinal == 2) {
                    SettingsBinding settingsBinding = this.owner.binding;
                    if (settingsBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding.loadingView.setVisibility(0);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unitValue;
            case 1:
                // Kind 1 receives a binder, such as the one ActionHandler republishes, and
                // rewrites every row each time. One republish of a changed binder therefore
                // refreshes the whole screen.
                ImpostazioniDataBinder dataBinder = (ImpostazioniDataBinder) value;
                SettingsBinding settingsBinding4 = this.owner.binding;
                if (settingsBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each row's accessibility description is its label string, a space, and then the
                // value, with the shared placeholder resource used when the value is null. For
                // example, a null serverUrl gives the label, a space and the placeholder text.
                settingsBinding4.serverUrlRow.setContentDescription(this.owner.getString(2131886288) + " " + (dataBinder.serverUrl == null ? this.owner.getString(2131886422) : dataBinder.serverUrl));
                SettingsBinding settingsBinding5 = this.owner.binding;
                if (settingsBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView serverUrlText = settingsBinding5.serverUrlText;
                String serverUrl = dataBinder.serverUrl;
                // The visible text uses the same null fallback. checkNotNullExpressionValue
                // asserts that getString did not return null.
                if (serverUrl == null) {
                    serverUrl = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(serverUrl, "getString(...)");
                }
                serverUrlText.setText(serverUrl);
                SettingsBinding settingsBinding6 = this.owner.binding;
                if (settingsBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Username row, filled with the same label-plus-value description and null
                // fallback as the server row.
                settingsBinding6.usernameRow.setContentDescription(this.owner.getString(2131886289) + " " + (dataBinder.username == null ? this.owner.getString(2131886422) : dataBinder.username));
                SettingsBinding settingsBinding7 = this.owner.binding;
                if (settingsBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView usernameText = settingsBinding7.usernameText;
                String username = dataBinder.username;
                if (username == null) {
                    username = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(username, "getString(...)");
                }
                usernameText.setText(username);
                SettingsBinding settingsBinding8 = this.owner.binding;
                if (settingsBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // idImpianto row, with the same pattern.
                settingsBinding8.idImpiantoRow.setContentDescription(this.owner.getString(2131886284) + " " + (dataBinder.idImpianto == null ? this.owner.getString(2131886422) : dataBinder.idImpianto));
                SettingsBinding settingsBinding9 = this.owner.binding;
                if (settingsBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView idImpiantoText = settingsBinding9.idImpiantoText;
                String idImpianto = dataBinder.idImpianto;
                if (idImpianto == null) {
                    idImpianto = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(idImpianto, "getString(...)");
                }
                idImpiantoText.setText(idImpianto);
                SettingsBinding settingsBinding10 = this.owner.binding;
                if (settingsBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // idUtente row, with the same pattern.
                settingsBinding10.idUtenteRow.setContentDescription(this.owner.getString(2131886285) + " " + (dataBinder.idUtente == null ? this.owner.getString(2131886422) : dataBinder.idUtente));
                SettingsBinding settingsBinding11 = this.owner.binding;
                if (settingsBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView idUtenteText = settingsBinding11.idUtenteText;
                String idUtente = dataBinder.idUtente;
                if (idUtente == null) {
                    idUtente = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(idUtente, "getString(...)");
                }
                idUtenteText.setText(idUtente);
                SettingsBinding settingsBinding12 = this.owner.binding;
                if (settingsBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // dataAttivazione row, with the same pattern.
                settingsBinding12.dataAttivazioneRow.setContentDescription(this.owner.getString(2131886282) + " " + (dataBinder.dataAttivazione == null ? this.owner.getString(2131886422) : dataBinder.dataAttivazione));
                SettingsBinding settingsBinding13 = this.owner.binding;
                if (settingsBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView dataAttivazioneText = settingsBinding13.dataAttivazioneText;
                String dataAttivazione = dataBinder.dataAttivazione;
                if (dataAttivazione == null) {
                    dataAttivazione = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(dataAttivazione, "getString(...)");
                }
                dataAttivazioneText.setText(dataAttivazione);
                SettingsBinding settingsBinding14 = this.owner.binding;
                if (settingsBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The switch is enabled only when the helper reports support. It is checked only
                // when support, configuration and the stored flag are all true. For example, a
                // stored true on a device that is supported but not configured gives an enabled
                // but unchecked switch.
                SwitchCompat switchCompat = settingsBinding14.biometricSwitch;
                BiometricHelper biometricHelper = this.owner.biometricHelper;
                if (biometricHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("biometricHelper");
                    throw null;
                }
                switchCompat.setEnabled(biometricHelper.isSupported());
                switchCompat.setChecked(biometricHelper.isSupported() && biometricHelper.isConfigured() && dataBinder.verificaBiometrica);
                // The description ends in the literal ON or OFF, taken from the same three-part
                // test as the checked state.
                switchCompat.setContentDescription(this.owner.getString(2131886278) + " " + (biometricHelper.isSupported() && biometricHelper.isConfigured() && dataBinder.verificaBiometrica ? "ON" : "OFF"));
                SettingsBinding settingsBinding17 = this.owner.binding;
                if (settingsBinding17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Version rows, the WebView row and the udid row follow with the same pattern. The
                // WebView row is filled before udid, unlike the field order of the binder.
                settingsBinding17.versionePortaleRow.setContentDescription(this.owner.getString(2131886291) + " " + (dataBinder.versionePortale == null ? this.owner.getString(2131886422) : dataBinder.versionePortale));
                SettingsBinding settingsBinding18 = this.owner.binding;
                if (settingsBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView versionePortaleText = settingsBinding18.versionePortaleText;
                String versionePortale = dataBinder.versionePortale;
                if (versionePortale == null) {
                    versionePortale = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(versionePortale, "getString(...)");
                }
                versionePortaleText.setText(versionePortale);
                SettingsBinding settingsBinding19 = this.owner.binding;
                if (settingsBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding19.versioneAppRow.setContentDescription(this.owner.getString(2131886290) + " " + (dataBinder.versioneApp == null ? this.owner.getString(2131886422) : dataBinder.versioneApp));
                SettingsBinding settingsBinding20 = this.owner.binding;
                if (settingsBinding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView versioneAppText = settingsBinding20.versioneAppText;
                String versioneApp = dataBinder.versioneApp;
                if (versioneApp == null) {
                    versioneApp = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(versioneApp, "getString(...)");
                }
                versioneAppText.setText(versioneApp);
                SettingsBinding settingsBinding21 = this.owner.binding;
                if (settingsBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding21.webviewInfoRow.setContentDescription(this.owner.getString(2131886292) + " " + (dataBinder.webviewInfo == null ? this.owner.getString(2131886422) : dataBinder.webviewInfo));
                SettingsBinding settingsBinding22 = this.owner.binding;
                if (settingsBinding22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView webviewInfoText = settingsBinding22.webviewInfoText;
                String webviewInfo = dataBinder.webviewInfo;
                if (webviewInfo == null) {
                    webviewInfo = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(webviewInfo, "getString(...)");
                }
                webviewInfoText.setText(webviewInfo);
                SettingsBinding settingsBinding23 = this.owner.binding;
                if (settingsBinding23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                settingsBinding23.udidRow.setContentDescription(this.owner.getString(2131886287) + " " + (dataBinder.udid == null ? this.owner.getString(2131886422) : dataBinder.udid));
                SettingsBinding settingsBinding24 = this.owner.binding;
                if (settingsBinding24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView udidText = settingsBinding24.udidText;
                String udid = dataBinder.udid;
                if (udid == null) {
                    udid = this.owner.getString(2131886422);
                    Intrinsics.checkNotNullExpressionValue(udid, "getString(...)");
                }
                udidText.setText(udid);
                // A debugLevel above zero makes the row visible and formats the level into a
                // string resource with one Integer argument, so a level of 3 is passed as Integer
                // 3. Zero or less hides the row, so a row that was shown earlier disappears when
                // the level drops.
                if (dataBinder.debugLevel > 0) {
                    SettingsBinding settingsBinding25 = this.owner.binding;
                    if (settingsBinding25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding25.debugLevelRow.setVisibility(0);
                    View view = settingsBinding25.debugLevelRow;
                    String debugLabel = this.owner.getString(2131886283);
                    Object[] formatArgs = {Integer.valueOf(dataBinder.debugLevel)};
                    // The description and the visible text are built separately from the same
                    // format resource and argument, so they stay in step.
                    view.setContentDescription(debugLabel + " " + this.owner.getResources().getString(2131886279, formatArgs));
                    SettingsBinding settingsBinding26 = this.owner.binding;
                    if (settingsBinding26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding26.debugLevelText.setText(this.owner.getResources().getString(2131886279, new Object[]{Integer.valueOf(dataBinder.debugLevel)}));
                } else {
                    SettingsBinding settingsBinding27 = this.owner.binding;
                    if (settingsBinding27 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    settingsBinding27.debugLevelRow.setVisibility(8);
                }
                String.valueOf(dataBinder);
                return unitValue;
            case 2:
                // Kind 2 unboxes the value to int, so a null theme throws NullPointerException.
                int tema = ((Integer) value).intValue();
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The theme is applied before it is saved. If impostazioni is not yet set, the
                // theme still changes but is not stored, and the call then throws.
                ThemeManager.applyTheme(tema);
                TypedHolder typedHolder = this.owner.impostazioni;
                if (typedHolder != null) {
                    SharedPreferences.Editor editor = ((SharedPreferences) typedHolder.target).edit();
                    // Stored under the key imp_tema using apply, which writes to disk in the
                    // background.
                    editor.putInt("imp_tema", tema);
                    editor.apply();
                    return unitValue;
                }
                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                throw null;
            default:
                // Default kind: the value must be a Throwable, and it is handed to the same error
                // dialog used for load state 1.
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(error, "result");
                ErrorDialogs.showError(this.owner.requireContext(), error, null);
                return Unit.INSTANCE;
        }
    }
}
