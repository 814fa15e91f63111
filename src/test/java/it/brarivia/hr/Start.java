/*
 * Launches the app once as a user would and dumps what it shows, for inspection rather than
 * assertion. MainActivity is built from the package's launcher intent. The main looper and
 * background work then get about four seconds of looper time. After that, the visible texts go to
 * standard output and the window is rendered to a PNG file. collect walks the view tree, skips
 * invisible branches, and records a text, a web page's URL or a content description for each view.
 * Native graphics mode is what lets draw produce real pixels.
 */
package it.brarivia.hr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.brarivia.hr.ui.main.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as the host would do it: the stub server runs, MainActivity is launched through
 * the launcher intent, the main looper runs while the start-up requests finish, then the texts on
 * the screen are printed and the screen is drawn to target/screen.png.
 * Run alone: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the device's id and a Wi-Fi network.
        StubServerRule.reset();
        // If the package manager returns no launch intent, an explicit MAIN/LAUNCHER intent for
        // MainActivity stands in.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 40 rounds of 100 ms of looper time and 50 ms of real sleep add up to 4 seconds of
        // simulated time, plus 2 seconds for the start-up requests' threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("-- dialog --\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== screen of " + activity.getClass().getSimpleName() + " ==");
        System.out.print(texts);

        // A window that has not been laid out reports zero size. The 1080 by 1920 fallback keeps
        // createBitmap from rejecting a zero dimension.
        int width = screen.getWidth() > 0 ? screen.getWidth() : 1080;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled with white first, so areas the views leave transparent do not come
        // out transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written target/screen.png (" + width + "x" + height + ") ==");
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here also skips the view's children, so a hidden container hides its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.webkit.WebView) {
            // Robolectric's WebView draws nothing: name the page it loads instead.
            out.append("[web page ").append(((android.webkit.WebView) view).getUrl()).append("]\n");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        } else if (view.getContentDescription() != null && !(view instanceof ViewGroup)) {
            out.append('[').append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
