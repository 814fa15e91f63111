package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import checks.Checks;

import org.json.JSONObject;

/**
 * Hands a JSON result to the page by running a script call. Mode 0 calls processResponse; any
 * other mode calls processResponseDettaglioGiorno.
 */
public final class JsResponseRunnable implements Runnable {
    public final int mode;
    public final JSONObject response;

    public JsResponseRunnable(JSONObject response, int mode) {
        this.mode = mode;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = this.response;
                Checks.checkNotNullParameter("$risultato", jSONObject);
                WebViewBinding webViewBinding = WebViewFragment.binding;
                if (webViewBinding != null) {
                    webViewBinding.webView.loadUrl("javascript:processResponse(" + jSONObject + ");");
                    return;
                }
                // Reached only when the fragment binding is unset.
                Checks.throwUninitialized("binding");
                throw null;
            default:
                JSONObject jSONObject2 = this.response;
                Checks.checkNotNullParameter("$risultato", jSONObject2);
                WebViewBinding webViewBinding2 = WebViewFragment.binding;
                if (webViewBinding2 != null) {
                    webViewBinding2.webView.loadUrl("javascript:processResponseDettaglioGiorno(" + jSONObject2 + ");");
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
        }
    }
}
