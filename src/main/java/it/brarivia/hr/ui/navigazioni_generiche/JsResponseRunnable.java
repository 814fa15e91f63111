package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import checks.Checks;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Hands a JSON result to the page by running a script call. Mode 0 calls processResponse; any
 * other mode calls processResponseDettaglioGiorno.
 */
public final class JsResponseRunnable implements Runnable {
    public final int mode;
    public final JSONObject response;

    public JsResponseRunnable(JSONObject jSONObject, int i) {
        this.mode = i;
        this.response = jSONObject;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = this.response;
                Checks.checkNotNullParameter("$risultato", jSONObject);
                WebViewBinding activityMainBinding = WebViewFragment.binding;
                if (activityMainBinding != null) {
                    ((WebView) activityMainBinding.webView).loadUrl("javascript:processResponse(" + jSONObject + ");");
                    return;
                }
                // Reached only when the fragment binding is unset.
                Checks.throwUninitialized("binding");
                throw null;
            default:
                JSONObject jSONObject2 = this.response;
                Checks.checkNotNullParameter("$risultato", jSONObject2);
                WebViewBinding activityMainBinding2 = WebViewFragment.binding;
                if (activityMainBinding2 != null) {
                    ((WebView) activityMainBinding2.webView).loadUrl("javascript:processResponseDettaglioGiorno(" + jSONObject2 + ");");
                    return;
                }
                Checks.throwUninitialized("binding");
                throw null;
        }
    }
}
