/*
 * Routes java.net cookie handling through the app's WebView cookie store, so HTTP clients using
 * this handler share cookies with WebViews. get turns the WebView cookies for a URI into a single
 * Cookie request header. put copies each Set-Cookie or Set-Cookie2 value of a response into the
 * store under the same URI.
 */
package app.hr.support;

import kotlin.text.StringsKt;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebViewCookieManager extends CookieManager {

    public final android.webkit.CookieManager webCookieManager;

    public WebViewCookieManager() {
        // The superclass gets a null store and ACCEPT_ALL, but the overrides below read and write
        // only webCookieManager.
        super(null, CookiePolicy.ACCEPT_ALL);
        android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(webCookieManager, "getInstance(...)");
        this.webCookieManager = webCookieManager;
    }

    /**
     * Returns at most one entry: Cookie mapped to a one-element list holding the whole WebView
     * string, such as a=1; b=2. It returns an empty map when getCookie returns null.
     */
    @Override
    public final Map get(URI uri, Map requestHeaders) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
        String url = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        Map map = new HashMap();
        String cookie = this.webCookieManager.getCookie(url);
        if (cookie != null) {
            map.put("Cookie", java.util.Collections.singletonList(cookie));
        }
        return map;
    }

    /**
     * Throws for every caller, since cookies are kept only in the WebView store.
     */
    @Override
    public final CookieStore getCookieStore() {
        throw new UnsupportedOperationException();
    }

    /**
     * Header names match ignoring case, so set-cookie counts too. Each value goes whole to
     * setCookie, so two Set-Cookie values store two cookies. A name whose list is null is skipped.
     */
    @Override
    public final void put(URI uri, Map responseHeaders) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
        String url = uri.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        Iterator headerNames = responseHeaders.keySet().iterator();
        while (true) {
            if (headerNames.hasNext()) {
                String headerName = (String) headerNames.next();
                if (StringsKt.equals(headerName, "Set-Cookie2", true) || StringsKt.equals(headerName, "Set-Cookie", true)) {
                    List list = (List) responseHeaders.get(headerName);
                    if (list != null) {
                        Iterator values = list.iterator();
                        while (values.hasNext()) {
                            this.webCookieManager.setCookie(url, (String) values.next());
                        }
                    }
                }
            } else {
                return;
            }
        }
    }
}
