package html;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Stand-in: AndroidX HtmlCompat.fromHtml (legacy mode) under the name the code calls. */
public class HtmlUtils {
    public static Spanned fromHtml(String source) {
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
