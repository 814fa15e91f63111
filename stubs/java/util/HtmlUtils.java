package util;

import android.text.Html;
import android.text.Spanned;

/** Stand-in: AndroidX HtmlCompat.fromHtml(source, FROM_HTML_MODE_LEGACY). */
public final class HtmlUtils {
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }
}
