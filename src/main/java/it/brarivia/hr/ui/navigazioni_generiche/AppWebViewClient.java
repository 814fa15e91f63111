/*
 * Drives the fragment's WebView. It serves bundled assets for requests the asset loader maps,
 * shows page-load progress through the shared static binding, and turns main-frame network and
 * HTTP failures into error dialogs. It also hands mailto:, tel: and sms: links to other apps.
 * onPageStarted stores the URL in a static field and shows the progress bar, and onPageFinished
 * hides it again. Both error callbacks end in showLoadError, whose dialog depends on the current
 * navigation held statically on WebViewFragment. Those static fields throw
 * UninitializedPropertyAccessException if read before they are set.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;


import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import app.backend.DialogClickListener;
import app.settings2.TypedHolder;
import app.hr.core.ErrorDialogs;
import androidx.webkit.WebViewFeature;

import androidx.webkit.WebViewAssetLoader;

import errors.ConnectionException;
import errors.ResourceException;
import errors.WebException;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AppWebViewClient extends WebViewClient {
    /**
     * Used to look up strings and to show the error dialogs and the debug toast.
     */
    public final Context context;
    public final WebViewAssetLoader assetLoader;
    public final FragmentManager navigator;
    /**
     * Activity that launches the mail, dialer and SMS apps. Its isFinishing state suppresses error
     * dialogs once the screen is closing.
     */
    public final Activity router;
    /**
     * Checked in onPageFinished so the toast appears only while the fragment is attached to an
     * activity.
     */
    public final WebViewFragment fragment;

    /**
     * Only the asset loader is checked for null here; the other arguments are stored as given.
     */
    public AppWebViewClient(WebViewFragment webViewFragment, Activity router, Context context, WebViewAssetLoader assetLoaderHolder, FragmentManager screenNavigator) {
        Intrinsics.checkNotNullParameter(assetLoaderHolder, "mAssetLoader");
        this.fragment = webViewFragment;
        this.router = router;
        this.context = context;
        this.assetLoader = assetLoaderHolder;
        this.navigator = screenNavigator;
    }

    /**
     * Picks the dialog from the current navigation. Navigation id -14 or -13 gets a detailed
     * dialog titled by error type, and every other id gets a generic page-loading error. Nothing
     * is shown once the activity is finishing, so no dialog opens over a screen that is closing.
     */
    public final void showLoadError(WebView webView, WebException webError) {
        String message = webError.getMessage();
        if (this.router.isFinishing()) {
            return;
        }
        // If this static field was never set, the call throws UninitializedPropertyAccessException
        // instead of showing any dialog.
        Navigazione navigazione = WebViewFragment.requestNavigazioneCorrente;
        if (navigazione == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
            throw null;
        }
        int navigationId = navigazione.navigationId;
        Context context = this.context;
        if (navigationId == -14 || navigationId == -13) {
            // A ConnectionException, which onReceivedHttpError creates for status 503, gets the
            // server-maintenance title. Any other WebException gets the operation-failed title. In
            // both cases the exception's message becomes the dialog body.
            String title = context.getString(webError instanceof ConnectionException ? R.string.error_server_maintenance : R.string.operazione_non_eseguita);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // This DialogClickListener is the one in this package, named in full because the
            // imported app.backend class has the same simple name.
            ErrorDialogs.showDetailedDialog(context, title, message, new it.brarivia.hr.ui.navigazioni_generiche.DialogClickListener(3, webView));
            return;
        }
        // Every other navigation wraps the message in a ResourceException carrying the
        // page-loading error string. It uses the app.backend listener, built with the WebView and
        // this client.
        ErrorDialogs.showError(context, new ResourceException(message, R.string.errore_caricamento_pagina), new DialogClickListener(webView, 4, this));
    }

    /**
     * Hides the page progress bar. At debug level 5 or higher it also looks for an
     * ASP.NET_SessionId cookie for the finished URL and shows that cookie's value in a short
     * toast.
     */
    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(webView, url);
        WebViewBinding webViewBinding = WebViewFragment.binding;
        if (webViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        webViewBinding.progressBar.setVisibility(View.GONE);
        TypedHolder settingsHolderImpl = WebViewFragment.impostazioni;
        if (settingsHolderImpl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
        // Below level 5 the method stops after hiding the progress bar, so the cookie parsing
        // below runs only when debugLevel is 5 or more.
        if (settingsHolderImpl.loadSettings().debugLevel < 5) {
            return;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        // CookieManager returns null when no cookie is stored for the URL.
        if (cookie == null) {
            return;
        }
        // Split the cookie header on "; ", dropping trailing empty parts
        Pattern compile = Pattern.compile("; ");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Matcher matcher = compile.matcher(cookie);
        List list;
        // With no separator the whole header is the only part, e.g. "a=1" gives ["a=1"].
        if (!matcher.find()) {
            list = CollectionsKt.listOf(cookie.toString());
        } else {
            // Collects the text between separators, e.g. "a=1; ASP.NET_SessionId=xyz" gives
            // ["a=1", "ASP.NET_SessionId=xyz"].
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(cookie.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(cookie.subSequence(start, cookie.length()).toString());
            list = parts;
        }
        // This empty list is the result when every part is empty, as for a blank cookie string,
        // and then the loop below does nothing. It is also the default for each name=value split.
        Collection collection = CollectionsKt.emptyList();
        Collection cookies = collection;
        if (!list.isEmpty()) {
            // Walks back from the end to the last non-empty part. previous() at index i leaves
            // nextIndex() at i, so take(i + 1) keeps parts 0..i. For "a=1; " the parts ["a=1", ""]
            // become ["a=1"].
            ListIterator iterator = list.listIterator(list.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    cookies = CollectionsKt.take(list, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        // Each cookie is split on every "=" in the same way, with trailing empties dropped. So
        // "ASP.NET_SessionId=xyz" gives ["ASP.NET_SessionId", "xyz"] and "k=a=b" gives ["k", "a",
        // "b"].
        for (String cookieText : (String[]) cookies.toArray(new String[0])) {
            Pattern compile2 = Pattern.compile("=");
            Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
            Intrinsics.checkNotNullParameter(cookieText, "input");
            Matcher matcher2 = compile2.matcher(cookieText);
            List list2;
            if (!matcher2.find()) {
                list2 = CollectionsKt.listOf(cookieText.toString());
            } else {
                ArrayList parts2 = new ArrayList(10);
                int start2 = 0;
                do {
                    parts2.add(cookieText.subSequence(start2, matcher2.start()).toString());
                    start2 = matcher2.end();
                } while (matcher2.find());
                parts2.add(cookieText.subSequence(start2, cookieText.length()).toString());
                list2 = parts2;
            }
            Collection nameValue = collection;
            if (!list2.isEmpty()) {
                ListIterator iterator2 = list2.listIterator(list2.size());
                while (iterator2.hasPrevious()) {
                    if (((String) iterator2.previous()).length() != 0) {
                        nameValue = CollectionsKt.take(list2, iterator2.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] nameValueParts = (String[]) nameValue.toArray(new String[0]);
            // The name must match exactly and be followed by a value, and only the text up to the
            // next "=" is shown. The first match ends the method whether or not a toast appeared,
            // so later cookies are not examined.
            if (nameValueParts.length > 1 && Intrinsics.areEqual(nameValueParts[0], "ASP.NET_SessionId")) {
                // The toast is shown only while the fragment is attached. When it is detached,
                // nothing is shown.
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.context, nameValueParts[1], Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Records the URL being loaded in the shared static paginaCorrente and shows the page progress
     * bar that onPageFinished hides.
     */
    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageStarted(webView, url, bitmap);
        WebViewFragment.paginaCorrente = url;
        WebViewBinding webViewBinding = WebViewFragment.binding;
        if (webViewBinding != null) {
            webViewBinding.progressBar.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Only failures of the main document become dialogs. Errors for images, scripts and other
     * subresources go to the base class and are otherwise ignored.
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebException webError;
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceError, "error");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (webResourceRequest.isForMainFrame()) {
            // The description is read only when the flag reports support. Otherwise the message is
            // empty.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
                Objects.toString(webResourceError.getDescription());
                Objects.toString(webResourceRequest.getUrl());
                webError = new WebException(webResourceError.getDescription().toString());
            } else {
                Objects.toString(webResourceRequest.getUrl());
                webError = new WebException("");
            }
            showLoadError(webView, webError);
        }
    }

    /**
     * Follows the same main-frame rule as onReceivedError. Status 503 becomes a
     * ConnectionException carrying the reason phrase, which showLoadError uses to pick the
     * maintenance title. Any other status becomes a WebException such as "Not Found 404".
     */
    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter(webResourceResponse, "errorResponse");
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        if (webResourceRequest.isForMainFrame()) {
            webResourceResponse.getReasonPhrase();
            webResourceResponse.getStatusCode();
            Objects.toString(webResourceRequest.getUrl());
            showLoadError(webView, webResourceResponse.getStatusCode() == 503 ? new ConnectionException(webResourceResponse.getReasonPhrase(), null, null) : new WebException(webResourceResponse.getReasonPhrase() + " " + webResourceResponse.getStatusCode()));
        }
    }

    /**
     * The loader returns null for URLs outside its registered paths, and that null lets the
     * WebView fetch the request normally.
     */
    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        // Serve requests matching a registered mapping from the bundled assets
        return this.assetLoader.shouldInterceptRequest(webResourceRequest.getUrl());
    }

    /**
     * Returns true when a link was handed to another app, so the WebView does not load it itself.
     * Returns false, letting the WebView load it, when the router activity is null. Any other
     * scheme gets the base class's answer. Prefixes match case-sensitively, so "MAILTO:" falls
     * through to the base class.
     */
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String uri = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        boolean isMailto = StringsKt.startsWith(uri, "mailto:", false);
        Context context = this.router;
        if (isMailto) {
            if (context != null) {
                MailTo parse = MailTo.parse(uri);
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{parse.getTo()});
                intent.putExtra("android.intent.extra.SUBJECT", parse.getSubject());
                intent.putExtra("android.intent.extra.CC", parse.getCc());
                intent.putExtra("android.intent.extra.TEXT", parse.getBody());
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles the link (a tablet without a dialer, say).
                }
                // Returns true even when no app took the link, so the WebView still does not
                // navigate to it. The tel: and sms: branches do the same.
                return true;
            }
        } else if (StringsKt.startsWith(uri, "tel:", false)) {
            if (context != null) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(uri)));
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles the link (a tablet without a dialer, say).
                }
                return true;
            }
        } else {
            if (!StringsKt.startsWith(uri, "sms:", false)) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
            if (context != null) {
                try {
                    // sms: links open with ACTION_VIEW, and the messaging app reads the number
                    // from the URI.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles the link (a tablet without a dialer, say).
                }
                return true;
            }
        }
        // Reached only for a mailto:, tel: or sms: link when the router activity is null.
        return false;
    }
}
