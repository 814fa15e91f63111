/*
 * Single dialog click handler whose behavior and owner type depend on kind. Kind 0 resets the
 * account screen, 1 pops the list fragment's back stack, and 2 answers a pending WebView file
 * request and asks for camera permission. Any other value steps a WebView back or logs the session
 * out. The owner is cast to the type its kind expects, so pairing a kind with the wrong owner
 * throws ClassCastException on click.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import android.content.DialogInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlinx.coroutines.Job;
import databinding.AccountSettingsBinding;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;
import app.backend.SessionViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 2 takes the default branch.
     */
    public final int kind;
    public final Object owner;

    public DialogClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) this.owner;
                // Cancelled first, so the code job is stopped before the key it uses is cleared.
                Job loadJob = accountSettingsFragment.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                TypedHolder impostazioniStore = accountSettingsFragment.settings;
                if (impostazioniStore != null) {
                    // The empty key is what makes updateAuthView below switch back to the setup
                    // form.
                    impostazioniStore.setAuthCodeKey("");
                    TypedHolder impostazioniStore2 = accountSettingsFragment.settings;
                    if (impostazioniStore2 != null) {
                        impostazioniStore2.setAccountName("");
                        AccountSettingsBinding accountSettingsBinding = accountSettingsFragment.binding;
                        if (accountSettingsBinding != null) {
                            // Both input fields are emptied as well, so the form no longer shows
                            // the old values.
                            accountSettingsBinding.authcodeKey.setText("");
                            AccountSettingsBinding accountSettingsBinding2 = accountSettingsFragment.binding;
                            if (accountSettingsBinding2 != null) {
                                accountSettingsBinding2.abbreviazioneAccount.setText("");
                                accountSettingsFragment.updateAuthView();
                                return;
                            }
                            // Intrinsics.throwUninitializedPropertyAccessException never returns; the throw null after it is
                            // unreachable and only ends the branch.
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                throw null;
            case 1:
                Fragment navigazioneListFragment = (NavigazioneListFragment) this.owner;
                Intrinsics.checkNotNullParameter(navigazioneListFragment, "this$0");
                navigazioneListFragment.getParentFragmentManager().popBackStack();
                return;
            case 2:
                WebViewFragment webViewFragment = (WebViewFragment) this.owner;
                Intrinsics.checkNotNullParameter(webViewFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                dialogInterface.dismiss();
                // The pending WebView file chooser callback is answered with null, meaning no file
                // was chosen. It is then cleared so that it is not answered a second time.
                ValueCallback valueCallback = WebViewFragment.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                    WebViewFragment.filePathCallback = null;
                }
                webViewFragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                return;
            default:
                WebView webView = (WebView) this.owner;
                Intrinsics.checkNotNullParameter(webView, "$webView");
                // Back goes through the page history first; the session logs out only when no
                // history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                SessionViewModel sessionViewModel = WebViewFragment.mainViewModel;
                if (sessionViewModel != null) {
                    sessionViewModel.logout();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
        }
    }
}
