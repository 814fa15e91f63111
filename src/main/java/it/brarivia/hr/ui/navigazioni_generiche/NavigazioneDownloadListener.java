/*
 * Handles downloads the web view starts. A blob: URL is handed to a CallbackTask with a
 * WebViewJsInterface built on the parent fragment manager, run on the UI thread. Any other URL
 * becomes a new FILE Navigazione with id -20, named by the guessed file name, and is passed to the
 * session view model's navigate. Both the current navigation and the session view model are read
 * from static fields of WebViewFragment.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.backend.SessionViewModel;
import app.model.NavigationType;
import app.webview.CallbackTask;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import it.brarivia.hr.oggetti.core.Navigazione;

public final class NavigazioneDownloadListener implements DownloadListener {
    public final Context context;
    public final WebViewFragment fragment;
    public NavigazioneDownloadListener(Context context,
                                       WebViewFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }
    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype,
                                      long contentLength) {
        Intrinsics.checkNotNull(url);
        // The prefix test is case-sensitive (ignoreCase false), so an upper-case BLOB: URL takes
        // the file path.
        boolean isBlob = StringsKt.startsWith(url, "blob:", false);
        if (isBlob) {
            WebViewFragment fragment = this.fragment;
            FragmentManager fm = fragment.getParentFragmentManager();
            WebViewJsInterface jsInterface = new WebViewJsInterface(this.context, fm);
            // A blob: URL can only be read inside the page that created it, so it is not passed on
            // as a plain URL like the others.
            fragment.requireActivity().runOnUiThread(new CallbackTask(jsInterface, 19, url));
        } else {
            // guessFileName uses the Content-Disposition header and the MIME type when they are
            // given; otherwise it derives the name from the URL.
            String fileName = URLUtil.guessFileName(url, contentDisposition,
                    mimetype);
            Navigazione navigazione = new Navigazione(-20,
                    NavigationType.FILE);
            navigazione.title = fileName;
            navigazione.fileName = fileName;
            navigazione.url = url;
            navigazione.visibleToGuests = false;
            Navigazione currentNavigazione = WebViewFragment.requestNavigazioneCorrente;
            if (currentNavigazione != null) {
                // Copies isSelected from the page's current navigation. If there is none, this
                // throws instead of navigating.
                navigazione.isSelected = currentNavigazione.isSelected;
                SessionViewModel mainViewModel = WebViewFragment.mainViewModel;
                // Navigation happens only when both statics are set; otherwise
                // UninitializedPropertyAccessException is thrown and nothing navigates.
                if (mainViewModel != null) mainViewModel.navigate(navigazione);
                else Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            } else Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
        }
    }
}
