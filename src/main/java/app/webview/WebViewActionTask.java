/*
 * Runnable that performs one WebView or session action, chosen by action code. Every case except 0
 * reads static fields of WebViewFragment, so those fields must be set before run is called. Codes
 * 1 and 5 clear the session and revalidate the account, 2 steps back, and 4 reloads the current
 * navigation's URL. Codes 6 and 7 jump back through the history and then clear it. Codes outside 0
 * to 7 do nothing.
 */
package app.webview;

import databinding.WebViewBinding;

import app.backend.SessionViewModel;

import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;

import java.util.Objects;

/**
 * Azioni sulla {@link android.webkit.WebView WebView} e sulla sessione, scelte da {@link #action}.
 */
public final class WebViewActionTask implements Runnable {

    /**
     * L'azione da eseguire.
     */
    public final int action;

    public WebViewActionTask(int action) {
        this.action = action;
    }

    private void noOp() {
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                // Nessuna operazione.
            }

            case 1 -> {
                SessionViewModel viewModel = WebViewFragment.mainViewModel;

                // clearSession(false) runs before validateAccount. The view model is read again
                // from the static field between the two calls, so validateAccount goes to
                // whichever instance is current at that moment.
                viewModel.clearSession(false);

                viewModel = WebViewFragment.mainViewModel;

                viewModel.validateAccount();
            }

            case 2 -> {
                WebViewBinding binding = WebViewFragment.binding;

                ((WebView) binding.webView).goBack();
            }

            case 3 -> {
                WebViewBinding binding = WebViewFragment.binding;

                WebBackForwardList historyItems = ((WebView) binding.webView).copyBackForwardList();
                int currentIndex = historyItems.getCurrentIndex();
                int size = historyItems.getSize();
            }

            case 4 -> {
                WebViewBinding binding = WebViewFragment.binding;

                WebView webView = (WebView) binding.webView;

                Navigazione navigazioneCorrente = WebViewFragment.requestNavigazioneCorrente;

                String url = navigazioneCorrente.url;
                // A navigation whose url is null throws NullPointerException here instead of
                // loading anything.
                Objects.requireNonNull(url);

                webView.loadUrl(url);
            }

            case 5 -> {
                SessionViewModel viewModel = WebViewFragment.mainViewModel;

                // Same sequence as action 1.
                viewModel.clearSession(false);

                viewModel = WebViewFragment.mainViewModel;

                viewModel.validateAccount();
            }

            case 6 -> {
                WebViewBinding binding = WebViewFragment.binding;

                WebBackForwardList historyItems = ((WebView) binding.webView).copyBackForwardList();
                int size = historyItems.getSize();
                // An offset of -(size - 1) reaches the oldest entry only when the current entry is
                // the newest; with 4 entries and the current index at 3, it moves 3 steps back.
                // canGoBackOrForward skips the jump when the offset is out of range, and
                // clearHistory is called either way.
                int i = -size + 1;

                if (((WebView) binding.webView).canGoBackOrForward(i)) {
                    ((WebView) binding.webView).goBackOrForward(i);
                }

                ((WebView) binding.webView).clearHistory();
            }

            case 7 -> {
                WebViewBinding binding = WebViewFragment.binding;

                WebBackForwardList historyItems = ((WebView) binding.webView).copyBackForwardList();
                int size = historyItems.getSize();
                // Same steps as action 6: jump toward the oldest entry when the offset is
                // reachable, then clear the history.
                int i = -size + 1;

                if (((WebView) binding.webView).canGoBackOrForward(i)) {
                    ((WebView) binding.webView).goBackOrForward(i);
                }

                ((WebView) binding.webView).clearHistory();
            }

            // Unknown action codes are ignored.
            default -> {
            }
        }
    }

}
