package D2;

import android.text.Spanned;

/** Stand-in: AndroidX HtmlCompat.fromHtml under an obfuscated name (a; see html.HtmlUtils). */
public final class F0_2 {
    public static Spanned a(String source) {
        return html.HtmlUtils.fromHtml(source);
    }
}
