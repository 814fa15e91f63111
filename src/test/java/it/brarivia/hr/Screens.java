/*
 * Gathers the static helpers the screen tests call. They write the preferences the app reads at
 * start, launch MainActivity under Robolectric, step the main looper, find the current fragment
 * and the top dialog, and read or rewrite the stub server's JSON store. Everything runs on the
 * test thread. waitFor alternates short looper runs with real sleeps, so work on background
 * threads can finish and post its results back. The store is a file the server process also uses,
 * so editStore changes what later requests see.
 */
package it.brarivia.hr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.backend.SessionViewModel;
import app.barcode.ScanResult;
import app.hr.core.NavigationParser;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: the app's settings, MainActivity's launch, waiting, the screen, dialogs and the stub server's store. */
public final class Screens {
    /**
     * This path is relative to the working directory, and it is the same file that
     * StubServerRule.reset fills from the seed.
     */
    public static final Path STORE = Paths.get("target/server/store.json");

    private Screens() {
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** An account of the stub server (hr.example), remembered as the login screen would. */
    public static void storeAccount(String user, String password) {
        // commit is synchronous, so the values are on disk before an activity launched next reads
        // them.
        prefs().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", user)
                .putString("imp_password", password).putBoolean("imp_ricordaAccount", true).commit();
    }

    /** mario's plant and user, as his validation leaves them. */
    public static void storePlant() {
        // These values match the seeded validation answer, plant 1 and user 101, which
        // HttpHelperTest checks.
        prefs().edit().putString("imp_id_impianto", "1").putString("imp_id_utente", "101")
                .putString("imp_versione_portale", "8.1.0").putString("imp_idTokenHr", "tok-101").commit();
    }

    /** MainActivity set up from the intent (null: its own), once the main looper has run. */
    public static ActivityController<MainActivity> launch(Intent intent) {
        // setup drives the activity through create, start, resume and visible; idle then runs what
        // those steps posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static MainActivity launch() {
        return launch(null).get();
    }

    /** mario's account remembered and MainActivity launched, once the login's configuration has loaded. */
    public static ActivityController<MainActivity> loggedIn() throws Exception {
        storeAccount("mario", "mario123");
        ActivityController<MainActivity> controller = launch(null);
        // cachedData becomes non-null once the configuration has arrived, which tells the test
        // that the login round-trip has finished.
        waitFor("the configuration", () -> viewModel(controller.get()).cachedData != null);
        // The menus are built on the main thread after cachedData is set; a screen opened before that is replaced.
        waitFor("the menus", () -> ((LiveData<?>) viewModel(controller.get()).sessionState.getValue()).getValue() != null);
        return controller;
    }

    public static SessionViewModel viewModel(MainActivity activity) {
        // ViewModelProvider returns the activity-scoped instance, so every call sees the same
        // SessionViewModel the activity uses.
        return new ViewModelProvider(activity).get(SessionViewModel.class);
    }

    /** Opens a navigation the way a menu entry does, and waits for its screen. */
    public static <T extends Fragment> T open(MainActivity activity, Navigazione navigazione, Class<T> screen) throws Exception {
        viewModel(activity).navigate(navigazione);
        // Checking getView as well waits until the fragment's view exists, so callers can look up
        // views in it right away.
        waitFor("the screen " + screen.getSimpleName(), () -> screen.isInstance(current(activity)) && current(activity).getView() != null);
        return screen.cast(current(activity));
    }

    public static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_host_container);
    }

    /** The navigation that the current screen shows (its argument). */
    public static Navigazione shown(MainActivity activity) {
        Fragment fragment = current(activity);
        if (fragment == null || fragment.getArguments() == null) return null;
        // Web screens keep their navigation under a different argument key from native screens.
        // The web key is tried first, and the generic key is the fallback; the result is null when
        // neither is present.
        Navigazione web = fragment.getArguments().getParcelable("keyNavWebFragment");
        return web != null ? web : fragment.getArguments().getParcelable("bundle_key_navigazione");
    }

    public static int bottomItems(MainActivity activity) {
        return activity.binding.bottomNav.getMenu().size();
    }

    /** A navigation node as the server sends it, through the app's parser. */
    public static Navigazione node(String json) throws Exception {
        return NavigationParser.parseNavigation(new JSONObject(json));
    }

    /** Hands a code to the screens as the scanner does: its result under the request key. */
    public static void scanned(MainActivity activity, String requestKey, String code) {
        Bundle result = new Bundle();
        // The result goes through the fragment result API, so only a listener registered under the
        // same request key receives it; idle lets that listener run.
        result.putParcelable("bundle_key_barcode_scan_result", new ScanResult(code, 256));
        activity.getSupportFragmentManager().setFragmentResult(requestKey, result);
        idle();
    }

    public static String text(TextView view) {
        return view.getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's message, or null when it shows none. */
    public static String message(Dialog dialog) {
        // A dismissed dialog counts as showing no message, so a stale latest dialog never matches.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The texts of the dialog on top, or "" when none shows. */
    public static String dialogText() {
        Dialog dialog = dialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder out = new StringBuilder();
        // Walks the whole decor view depth-first, so title, message and button labels all appear,
        // one per line, in layout order.
        texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits for a dialog that shows the message (the newest one's message on failure). */
    public static void dialogSays(String message) throws Exception {
        // The third argument adds the newest dialog's message to the failure text, showing what
        // the app said instead.
        waitFor("the dialog \"" + message + "\"", () -> message.equals(message(dialog())), () -> ", the newest says: " + message(dialog()));
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the newest dialog. */
    public static void press(int which) {
        Dialog dialog = dialog();
        // The dialog can come from either the platform builder or the AppCompat builder, and the
        // two AlertDialog classes share no type that has getButton, so each is cast separately.
        // Any other dialog type fails the cast.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    public static void idle() {
        // idleFor advances the paused main looper's clock by 50 ms and runs every task due by
        // then, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper while the jobs work on their own threads, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        waitFor(what, condition, () -> "");
    }

    /** The same, naming the state on failure. */
    public static void waitFor(String what, BooleanSupplier condition, Supplier<String> state) throws Exception {
        // 300 rounds give at least 6 seconds of real sleep and 15 seconds of looper time before
        // the test fails.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            // The real sleep gives background threads time to finish, because idling the looper
            // does not wait for them.
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what + state.get());
    }

    public interface StoreEdit {
        void apply(JSONObject store) throws Exception;
    }

    /** The stub server's store (target/server/store.json). */
    public static JSONObject store() throws Exception {
        // The file is read fresh on each call, so the result reflects what the server has written
        // since.
        return new JSONObject(new String(Files.readAllBytes(STORE), StandardCharsets.UTF_8));
    }

    public static void editStore(StoreEdit edit) throws Exception {
        JSONObject store = store();
        edit.apply(store);
        Files.write(STORE, store.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The configuration of the store's first plant. */
    public static JSONObject configuration(JSONObject store) throws Exception {
        // Throws a JSONException when the store has no plants or the first plant lacks a
        // configuration.
        return store.getJSONArray("impianti").getJSONObject(0).getJSONObject("configurazione");
    }
}
