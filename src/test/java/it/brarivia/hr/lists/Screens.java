package it.brarivia.hr.lists;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.backend.SessionViewModel;
import app.hr.core.NavigationParser;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the list, page, grid and sheet tests share: MainActivity, the router, the store, waiting. */
final class Screens {
    static final Path STORE = Paths.get("target/server/store.json");

    private Screens() {
    }

    /** MainActivity on a device with Wi-Fi (the router refuses to open screens offline). */
    static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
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

    /** A navigation node as the server sends it, through the app's parser. */
    static Navigazione node(String json) throws Exception {
        return NavigationParser.parseNavigation(new JSONObject(json));
    }

    static JSONObject store() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(STORE), StandardCharsets.UTF_8));
    }

    static void store(JSONObject json) throws Exception {
        Files.write(STORE, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The texts of the rows a RecyclerView shows (the view with the id in each row). */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static <T extends View> List<T> children(ViewGroup group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(type.cast(group.getChildAt(i)));
            }
        }
        return found;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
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
