/*
 * Unlike the other bindings, this one inflates its layout and looks its views up itself. Callers
 * reach it only through inflate, since the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import it.brarivia.hr.R;

/**
 * View binding of layout fragment_webview, the web page screen (WebViewFragment).
 */
public final class WebViewBinding {
    public final FrameLayout root;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final ProgressBar progressBarJs;
    public final ProgressBar progressPrimary;
    public final ProgressBar progressSecondary;

    /**
     * Each lookup searches the FrameLayout and its descendants. An id absent from the layout
     * leaves that field null rather than failing here.
     */
    private WebViewBinding(FrameLayout root) {
        this.root = root;
        this.webView = root.findViewById(R.id.webView);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.progressBarJs = root.findViewById(R.id.progressBarJs);
        this.progressPrimary = root.findViewById(R.id.progressPrimary);
        this.progressSecondary = root.findViewById(R.id.progressSecondary);
    }

    /**
     * LayoutInflater returns the inflated view only when attachToParent is false; with true it
     * returns parent, which is then what gets cast and searched.
     */
    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new WebViewBinding((FrameLayout) inflater.inflate(R.layout.fragment_webview, parent, attachToParent));
    }
}
