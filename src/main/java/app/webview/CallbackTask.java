/*
 * Runnable that chooses its work by kind. Only kind 19 does anything: it treats argument as a URL
 * and runs JavaScript in the WebView held by WebViewFragment.binding. That script downloads the
 * URL as a blob, turns it into a base64 data URL and hands the result to the page's HrAppJS
 * bridge.
 */
package app.webview;

import android.webkit.WebView;

import databinding.WebViewBinding;

import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;

import java.util.Objects;

/**
 * Callback eseguito in base al tipo indicato da {@link #kind}, con {@link #target} e {@link #argument} come operandi.
 */
public final class CallbackTask implements Runnable {

    /**
     * Il tipo di task.
     */
    public final int kind;

    public final Object target;
    public final Object argument;

    public CallbackTask(Object target, int kind, Object argument) {
        this.kind = kind;

        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19 -> {
                // The cast throws ClassCastException when argument is not a String. A null
                // argument passes the cast and is rejected by requireNonNull below.
                String link = (String) argument;

                // The binding comes from a static field, so WebViewFragment must have set it
                // before this task runs.
                WebViewBinding binding = WebViewFragment.binding;
                WebView webView = (WebView) binding.webView;

                // Rejects a null link before escaping. The escape chain handles backslashes first
                // so that the backslashes it adds for quotes and line breaks are not doubled
                // again; for example a'b becomes a\'b, and a\b becomes a\\b.
                Objects.requireNonNull(link);

                // Il link viene inserito in stringhe JavaScript tra apici singoli.
                String safeLink = link.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");

                // On load, FileReader converts the blob to a data URL and passes it as the first
                // argument of HrAppJS.creaPDFByBaase64, with an empty second argument. On a
                // network error the script calls the same method with an empty first argument and
                // 'errore'. The null callback discards the script's result.
                webView.evaluateJavascript(
                        "javascript: var xhr = new XMLHttpRequest;" +
                                "xhr.responseType = 'blob';" +
                                "console.log('Sono dopo blob');" +
                                "xhr.onload = function() {" +
                                "\tconsole.log('Sono dentro la if 200!');" +
                                "\tconst blobResponse = xhr.response;" +
                                "\tconst fileReaderInstance = new FileReader();" +
                                "\tfileReaderInstance.readAsDataURL(blobResponse);" +
                                "\tfileReaderInstance.onloadend = () => {" +
                                "\t\tconsole.log('Downloaded' + ' ' + '" + safeLink + "' + ' ' + 'successfully!');" +
                                "\t\tconst base64data = fileReaderInstance.result;" +
                                "\t\tHrAppJS.creaPDFByBaase64(base64data, '');" +
                                "\t}" +
                                "};" +
                                "xhr.onerror = function(e) {" +
                                "\tconsole.log('ProgressEvent ' + (e instanceof ProgressEvent) + ' event ' + e.target.status + ' type ' + e.type);" +
                                "\tconsole.log('Error during the upload: ' + xhr.status);" +
                                "\tHrAppJS.creaPDFByBaase64('', 'errore');" +
                                "};" +
                                "xhr.open('GET', '" + safeLink + "');" +
                                "xhr.setRequestHeader('Content-type','application/pdf');" +
                                "xhr.send();",
                        null
                );
            }

            // Kinds other than 19 do nothing.
            default -> {
            }
        }
    }

}
