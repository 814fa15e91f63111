/*
 * Exposes methods to the page's JavaScript when registered on the WebView. They show the script
 * progress bar, build a support-request object from device, app and account data, show a message,
 * open the account chooser and confirm a sent ticket. Calls arrive off the main thread, so dialogs
 * and progress changes are posted with runOnUiThread on the context, which must therefore be an
 * Activity. Settings, session and launcher come from static fields of WebViewFragment and throw
 * UninitializedPropertyAccessException if read before they are set.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import requests.SupportRequest;

import kotlin.jvm.internal.Intrinsics;
import app.backend.SessionViewModel;
import app.settings2.TypedHolder;
import app.hr.core.ErrorDialogs;

import it.brarivia.hr.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.JavascriptInterface;

import java.io.Serializable;

public final class JsBridge {
    public final Context context;
    /**
     * Its back stack is popped when the ticket confirmation dialog is dismissed.
     */
    public final FragmentManager navigator;

    public JsBridge(Context context, FragmentManager screenNavigator) {
        this.context = context;
        this.navigator = screenNavigator;
    }

    /**
     * Mode 1 takes ProgressRunnable's default branch, which toggles the script progress bar.
     */
    @JavascriptInterface
    public final void attesa(boolean visible) {
        ((Activity) this.context).runOnUiThread(new ProgressRunnable(1, visible));
    }

    /**
     * Assembles the request from several sources. Build supplies the device as brand and model
     * joined by a space, plus the OS release. The helpers supply the app version and device id.
     * Settings give the server URL, portal version and plant id, and the session's pendingMessage
     * fills the email. Platform and app ids are fixed strings.
     */
    @JavascriptInterface
    public final SupportRequest leggiDatiRichiestaSupporto() {
        SupportRequest supportRequest = new SupportRequest();
        supportRequest.setDispositivo(Build.BRAND + " " + Build.MODEL);
        supportRequest.setPiattaforma("2");
        supportRequest.setSistemaOperativo(Build.VERSION.RELEASE);
        Context context = this.context;
        supportRequest.setVersioneApp(ErrorDialogs.getAppVersion(context, "COMPOSTA"));
        supportRequest.setIdApp("4");
        TypedHolder typedHolder = WebViewFragment.impostazioni;
        if (typedHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
        supportRequest.setServerUrl(typedHolder.loadAccount().serverUrl);
        TypedHolder typedHolder2 = WebViewFragment.impostazioni;
        if (typedHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
        supportRequest.setVersionePortale(typedHolder2.loadConfig().portalVersion);
        supportRequest.setUdid(ErrorDialogs.getDeviceId(context));
        SessionViewModel sessionViewModel = WebViewFragment.mainViewModel;
        if (sessionViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        supportRequest.setEmail(sessionViewModel.pendingMessage);
        TypedHolder typedHolder3 = WebViewFragment.impostazioni;
        if (typedHolder3 != null) {
            supportRequest.setIdImpianto(typedHolder3.getPlantId());
            supportRequest.toString();
            return supportRequest;
        }
        Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
        throw null;
    }

    @JavascriptInterface
    public final void mostraAvviso(String testo) {
        Intrinsics.checkNotNullParameter(testo, "testo");
        // Bridge calls arrive on the WebView's own thread; the dialog is built on the main one.
        ((Activity) this.context).runOnUiThread(() -> ErrorDialogs.showMessageDialog(this.context, testo, null));
    }

    /**
     * Opens the account chooser in the com.google.android.gms package, always prompting and
     * showing the localized description. It launches through the fragment's registered launcher,
     * so the chosen account is delivered to that launcher's callback.
     */
    @JavascriptInterface
    public final void sceltaAccount() {
        Context context = this.context;
        String description = context.getString(R.string.seleziona_account);
        Intent intent = new Intent();
        intent.setAction("com.google.android.gms.common.account.CHOOSE_ACCOUNT");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("allowableAccounts", (Serializable) null);
        intent.putExtra("addAccountOptions", (Bundle) null);
        intent.putExtra("selectedAccount", (Parcelable) null);
        intent.putExtra("selectedAccountIsNotClickable", false);
        intent.putExtra("alwaysPromptForAccount", true);
        intent.putExtra("descriptionTextOverride", description);
        intent.putExtra("setGmsCoreAccount", false);
        intent.putExtra("realClientPackage", (String) null);
        intent.putExtra("overrideTheme", 0);
        intent.putExtra("overrideCustomTheme", 0);
        intent.putExtra("hostedDomainFilter", (String) null);
        Bundle bundle = new Bundle();
        if (!bundle.isEmpty()) {
            intent.putExtra("first_party_options_bundle", bundle);
        }
        ActivityResultLauncher activityResultLauncher = WebViewFragment.sceltaAccountLauncher;
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sceltaAccountLauncher");
            throw null;
        }
    }

    /**
     * Shows an info dialog with the page's message and a single OK button. Any dismissal, by OK or
     * otherwise, runs AlertDismissListener, which pops the navigator's back stack and leaves the
     * screen.
     */
    @JavascriptInterface
    public final void ticketInviato(String message) {
        ((Activity) this.context).runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle(R.string.ticket);
            builder.setMessage(message);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setNegativeButton(android.R.string.ok, null);
            builder.setOnDismissListener(new AlertDismissListener(this));
            builder.create().show();
        });
    }
}
