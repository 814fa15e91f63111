package it.brarivia.hr.ui.navigazioni_generiche;

import bindings.ActivityMainBinding;

import kotlin.jvm.internal.Intrinsics;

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
                Intrinsics.checkNotNullParameter(jSONObject, "$risultato");
                ActivityMainBinding activityMainBinding = WebViewFragment.binding;
                if (activityMainBinding != null) {
                    ((WebView) activityMainBinding.webView).loadUrl("javascript:processResponse(" + jSONObject + ");");
                    return;
                }
                // Reached only when the fragment binding is unset.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                JSONObject jSONObject2 = this.response;
                Intrinsics.checkNotNullParameter(jSONObject2, "$risultato");
                ActivityMainBinding activityMainBinding2 = WebViewFragment.binding;
                if (activityMainBinding2 != null) {
                    ((WebView) activityMainBinding2.webView).loadUrl("javascript:processResponseDettaglioGiorno(" + jSONObject2 + ");");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
