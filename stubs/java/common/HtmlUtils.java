package common;

import android.text.Html;
import android.text.Spanned;

/** Stand-in: AndroidX HtmlCompat.fromHtml (legacy mode) under the name the code calls. */
public final class HtmlUtils {
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
