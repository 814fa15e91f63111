package it.brarivia.hr.backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the backend tests share: the app's settings, the launch of MainActivity and the screen. */
public final class Screens {
    public static final Path STORE = Paths.get("target/server/store.json");

    private Screens() {
    }

    public static Application setUp() throws Exception {
        StubServerRule.reset();
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The account the stub server knows (hr.example), remembered as the login screen would. */
    public static void storeAccount(String user, String password) {
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", user)
                .putString("imp_password", password).putBoolean("imp_ricordaAccount", true).apply();
    }

    public static ActivityController<MainActivity> launch(Intent intent) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static MainActivity launch() throws Exception {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper while the jobs work on their own threads, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_host_container);
    }

    /** The navigation that the current screen shows (its argument). */
    public static Navigazione shown(MainActivity activity) {
        Fragment fragment = current(activity);
        if (fragment == null || fragment.getArguments() == null) return null;
        Navigazione web = fragment.getArguments().getParcelable("keyNavWebFragment");
        return web != null ? web : fragment.getArguments().getParcelable("bundle_key_navigazione");
    }

    public static int bottomItems(MainActivity activity) {
        return activity.binding.bottomNav.getMenu().size();
    }

    /** The texts of the dialog on top, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static JSONObject store() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(STORE), StandardCharsets.UTF_8));
    }

    public static void writeStore(JSONObject store) throws Exception {
        Files.write(STORE, store.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static JSONObject user(JSONObject store, String name) throws Exception {
        for (int i = 0; i < store.getJSONArray("utenti").length(); i++) {
            JSONObject user = store.getJSONArray("utenti").getJSONObject(i);
            if (user.getString("utente").equals(name)) return user;
        }
        throw new IllegalArgumentException(name);
    }
}
