package it.brarivia.hr.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.backend.SessionViewModel;

import it.brarivia.hr.R;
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

/** What the settings, sheet, authenticator, scanner and map tests share: the app as a user starts it, waiting, dialogs. */
final class Screens {
    static final Path STORE = Paths.get("target/server/store.json");

    private Screens() {
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** mario's account on the stub server, remembered, as a login leaves it. */
    static void storeAccount() {
        preferences().edit().putString("imp_url_server", "https://hr.example").putString("imp_username", "mario")
                .putString("imp_password", "mario123").putBoolean("imp_ricordaAccount", true).commit();
    }

    /** mario's plant and user, as his validation leaves them. */
    static void storePlant() {
        preferences().edit().putString("imp_id_impianto", "1").putString("imp_id_utente", "101")
                .putString("imp_versione_portale", "8.1.0").putString("imp_idTokenHr", "tok-101").commit();
    }

    /** MainActivity through its launcher, on a device with Wi-Fi (the router refuses to open screens offline). */
    static ActivityController<MainActivity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    static SessionViewModel viewModel(MainActivity activity) {
        return new ViewModelProvider(activity).get(SessionViewModel.class);
    }

    /** Opens a navigation the way a menu entry does, and waits for its screen. */
    static <T extends Fragment> T open(MainActivity activity, Navigazione navigazione, Class<T> screen) throws Exception {
        viewModel(activity).navigate(navigazione);
        waitFor("the screen " + screen.getSimpleName(), () -> screen.isInstance(current(activity)) && current(activity).getView() != null);
        return screen.cast(current(activity));
    }

    static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_host_container);
    }

    static JSONObject store() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(STORE), StandardCharsets.UTF_8));
    }

    /** Waits for a dialog that shows the message (the newest one's message on failure). */
    static void dialogSays(String message) throws Exception {
        try {
            waitFor("the dialog \"" + message + "\"", () -> message.equals(messageOf(ShadowDialog.getLatestDialog())));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the newest says: " + messageOf(ShadowDialog.getLatestDialog()));
        }
    }

    private static String messageOf(Dialog dialog) {
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Presses OK on the newest dialog. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
