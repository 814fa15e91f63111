/*
 * Handles the back key for the web view fragment. When the page history allows going back, it sets
 * a shared static flag and posts a web view action task on the UI thread. Otherwise it lets the
 * key pass on.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import app.webview.WebViewActionTask;

public final class BackKeyListener implements View.OnKeyListener {
    public BackKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only the key release of BACK is acted on, so one press runs one action; the press event
        // itself returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            WebViewBinding binding = WebViewFragment.binding;
            if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            if (binding.webView.canGoBack()) {
                WebViewFragment.operazioneCalendario = 1;
                WebViewFragment fragment = this.fragment;
                fragment.requireActivity().runOnUiThread(new WebViewActionTask(2));
                // Returning true consumes the release. With no history the method falls through to
                // false, so the key is handled elsewhere.
                return true;
            }
        }
        return false;
    }
    public final WebViewFragment fragment;
}
