package A4;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** Stand-in: AndroidX Browser's Custom Tabs (kind 17): a tab is built, then opened on a URL. */
public final class CustomTabHelper {
    public final Context context;
    public final int kind;
    public CustomTabsIntent intent;

    public CustomTabHelper(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void prepare() {
        intent = new CustomTabsIntent.Builder().build();
    }

    public void launchUrl(String url) {
        intent.launchUrl(context, Uri.parse(url));
    }
}
