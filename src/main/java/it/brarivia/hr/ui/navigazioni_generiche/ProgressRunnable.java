/*
 * Shows or hides the script progress bar on the fragment's static binding. When showing it, it
 * also hides the page-load progress bar so only one indicator appears. Hiding the script bar
 * leaves the page bar untouched. It touches views, so it must run on the main thread, and
 * JsBridge.attesa posts it there with mode 1.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ProgressRunnable implements Runnable {
    /**
     * Mode 0 and every other mode run the same steps.
     */
    public final int mode;
    public final boolean visible;

    public ProgressRunnable(int mode, boolean visible) {
        this.mode = mode;
        this.visible = visible;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                WebViewBinding webViewBinding = WebViewFragment.binding;
                if (webViewBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
                webViewBinding.progressBarJs.setVisibility(this.visible ? View.VISIBLE : View.GONE);
                if (this.visible) {
                    WebViewBinding webViewBinding2 = WebViewFragment.binding;
                    if (webViewBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view = webViewBinding2.progressBarJs;
                    Intrinsics.checkNotNullExpressionValue(view, "progressBarJs");
                    // This reads back the visibility set just above, so it holds whenever visible
                    // is true.
                    if (view.getVisibility() == View.VISIBLE) {
                        WebViewBinding webViewBinding3 = WebViewFragment.binding;
                        if (webViewBinding3 != null) {
                            // The page bar that onPageStarted shows is hidden in favour of the
                            // script bar. onPageFinished would also hide it later.
                            webViewBinding3.progressBar.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                WebViewBinding webViewBinding4 = WebViewFragment.binding;
                if (webViewBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Same steps as case 0; this is the branch JsBridge.attesa reaches.
                webViewBinding4.progressBarJs.setVisibility(this.visible ? View.VISIBLE : View.GONE);
                if (this.visible) {
                    WebViewBinding webViewBinding5 = WebViewFragment.binding;
                    if (webViewBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View view2 = webViewBinding5.progressBarJs;
                    Intrinsics.checkNotNullExpressionValue(view2, "progressBarJs");
                    if (view2.getVisibility() == View.VISIBLE) {
                        WebViewBinding webViewBinding6 = WebViewFragment.binding;
                        if (webViewBinding6 != null) {
                            webViewBinding6.progressBar.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    return;
                }
                // When hiding, the page bar is left as it was, so a load still in progress keeps
                // its indicator.
                return;
        }
    }
}
