/*
 * Delivers a JSON result to the page by loading a javascript: URL that calls a page function with
 * the object inlined as a literal. Mode 0 calls processResponse, and any other mode calls
 * processResponseDettaglioGiorno.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsResponseRunnable implements Runnable {
    public final int mode;
    public final JSONObject response;

    public JsResponseRunnable(JSONObject response, int mode) {
        this.mode = mode;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // JSONObject.toString gives JSON text, so {"ok":true} becomes
        // javascript:processResponse({"ok":true}); and the page sees an object literal. The
        // WebView comes from the static binding, which throws if not yet set, and loadUrl must run
        // on the WebView's thread.
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = this.response;
                Intrinsics.checkNotNullParameter(jSONObject, "$risultato");
                WebViewBinding webViewBinding = WebViewFragment.binding;
                if (webViewBinding != null) {
                    webViewBinding.webView.loadUrl("javascript:processResponse(" + jSONObject + ");");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                JSONObject jSONObject2 = this.response;
                Intrinsics.checkNotNullParameter(jSONObject2, "$risultato");
                WebViewBinding webViewBinding2 = WebViewFragment.binding;
                if (webViewBinding2 != null) {
                    webViewBinding2.webView.loadUrl("javascript:processResponseDettaglioGiorno(" + jSONObject2 + ");");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
