/*
 * Drives MainActivity under Robolectric against the stub server to check the home tile grid and
 * the sheet opened by the MENU_ALTRO entry. Each test launches the activity first.
 * publishConfiguration then fetches the configuration answer, parses it with HomeMenuParser and
 * pushes it into the SessionViewModel. That has to happen before opening any screen that reads the
 * session's configuration. The class rule keeps one server for the whole class, and setUp calls
 * StubServerRule.reset before every test, so store edits made by one test are not meant to reach
 * the next.
 */
package it.brarivia.hr.lists;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.MutableLiveData;

import app.backend.SessionViewModel;
import app.hr.core.HomeMenuParser;
import app.listeners.NavigationListFragment;
import app.model.NavigationConfig;
import app.model.NavigationType;

import network.HttpHelper;
import app.navigation.ui.ListBottomSheetFragment;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home grid (HOME_APP_V1) and the "Altro" sheet (MENU_ALTRO), fed by the session's configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeAndSheetTest {
    /**
     * One stub server serves every test in the class; as a class rule it is set up once before the
     * first test and torn down after the last.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
    }

    /**
     * The configuration of mario's plant from the stub server, parsed by the app and published to
     * the session as the first configuration load does (NavigationInitCoroutine).
     */
    private static NavigationConfig publishConfiguration(MainActivity activity) throws Exception {
        // Makes the same configuration request the app makes, so the parsed config matches what
        // the app itself would load; only the answer's Dati object is handed to the parser.
        String answer = new HttpHelper().fetch("https://hr.example/wsapp.aspx?op=CONFIGURAZIONE&idimpianto=1&idutente=101", false);
        NavigationConfig config = HomeMenuParser.parseHomeConfig(activity, new JSONObject(answer).getJSONObject("Dati"), false);
        SessionViewModel session = viewModel(activity);
        // Sets both the cached copy and the value of the live data held by sessionState, so code
        // reading either one sees the same parsed config; the raw cast is there because
        // sessionState's value is itself the MutableLiveData that gets the config.
        session.cachedData = config;
        ((MutableLiveData) session.sessionState.getValue()).setValue(config);
        // Returned so the tests can derive their expected counts and titles from the very config
        // the app received, instead of hard-coding them.
        return config;
    }

    @Test
    public void theHomeGridShowsTheFunctionsAndATileOpensItsNavigation() throws Exception {
        MainActivity activity = launch();
        NavigationConfig config = publishConfiguration(activity);
        NavigationListFragment grid = open(activity, new Navigazione(-10, NavigationType.HOME_APP_V1), NavigationListFragment.class);
        RecyclerView tiles = grid.requireView().findViewById(R.id.list_recycler);
        // The expected tile count comes from the parsed config; the wait also needs at least one
        // laid-out child, because the adapter can report the right count before any row view
        // exists to read or click.
        int functions = config.navigations.size();
        waitFor("the tiles", () -> tiles.getAdapter().getItemCount() == functions && tiles.getChildCount() > 0);
        View first = tiles.getChildAt(0);
        // the first function of the configuration, a LISTA
        assertEquals("Richieste ferie", text(first.findViewById(R.id.labelText)));
        first.performClick();
        waitFor("the tile's list", () -> current(activity) instanceof NavigazioneListFragment);
        // the toolbar shows the function's TitoloNavigazione (its subtitle), not its Titolo
        waitFor("the toolbar's title", () -> "Ferie".equals(String.valueOf(activity.binding.toolbar.getTitle())));
    }

    @Test
    public void theAltroSheetListsTheOtherEntriesAndATapOpensOneAndClosesIt() throws Exception {
        // Appends two APP entries to the stored FunzioniAbilitate before launch, so the
        // configuration fetched below already holds them: entry 7 has a Url with a package part
        // after the semicolon, entry 8 has no Url and so names no package.
        editStore(store -> configuration(store).getJSONArray("FunzioniAbilitate").put(new JSONObject().put("IdNavigazione", 7)
                .put("Tipo", "APP").put("Titolo", "Presenze").put("Url", "https://play.example/presenze;com.example.presenze"))
                .put(new JSONObject().put("IdNavigazione", 8).put("Tipo", "APP").put("Titolo", "Intranet")));
        MainActivity activity = launch();
        NavigationConfig config = publishConfiguration(activity);
        // Takes the MENU_ALTRO entry from the bottom menu; if several match the last one wins, and
        // if none match altro stays null and navigate receives null.
        Navigazione altro = null;
        for (Object item : config.bottomMenuNavigations) {
            if (((Navigazione) item).type == NavigationType.MENU_ALTRO) altro = (Navigazione) item;
        }
        viewModel(activity).navigate(altro);
        // sheet returns null until the fragment is added, so the wait checks both that it exists
        // and that its view has been created before the bindings are read.
        waitFor("the sheet", () -> sheet(activity) != null && sheet(activity).getView() != null);
        ListBottomSheetFragment sheet = sheet(activity);
        // The expected entries of the upper list are the other-menu entries minus the APP ones,
        // because APP entries are counted separately in appEsterneList, where the two entries
        // added above give the 2 checked below.
        List<String> others = new ArrayList<>();
        for (Object item : config.otherMenuNavigations) {
            if (((Navigazione) item).type != NavigationType.APP) others.add(((Navigazione) item).title);
        }
        waitFor("the entries", () -> sheet.binding.navigazioniList.getChildCount() == others.size() && sheet.binding.appEsterneList.getChildCount() == 2);
        for (int i = 0; i < others.size(); i++) {
            assertEquals(others.get(i), text(sheet.binding.navigazioniList.getChildAt(i).findViewById(R.id.abbreviazione_account)));
        }
        assertEquals(View.VISIBLE, sheet.binding.dialogHeader.getVisibility());
        View app = sheet.binding.appEsterneList.getChildAt(0);
        assertEquals("Presenze", text(app.findViewById(R.id.title_text)));
        // the package is not installed, so the entry is dimmed
        assertEquals(0.1f, ((ImageView) app.findViewById(R.id.icon_image)).getAlpha(), 0.001f);
        // the dimmed row, bound again as a recycled row to the entry that names no package, is not dimmed
        RecyclerView.ViewHolder row = sheet.binding.appEsterneList.getChildViewHolder(app);
        sheet.binding.appEsterneList.getAdapter().onBindViewHolder(row, 1);
        assertEquals("Intranet", text(app.findViewById(R.id.title_text)));
        assertEquals(1f, ((ImageView) app.findViewById(R.id.icon_image)).getAlpha(), 0.001f);
        // Binds the row back to position 0 so that the click below acts on entry 7, which the last
        // assertion expects in the navigation state.
        sheet.binding.appEsterneList.getAdapter().onBindViewHolder(row, 0);
        app.performClick();
        // Relies on sheet ignoring fragments being removed, so the wait ends as soon as dismissal
        // starts, not only once the fragment has left the manager.
        waitFor("the sheet to close", () -> sheet(activity) == null);
        assertEquals(7, ((Navigazione) viewModel(activity).getNavigationState().getValue()).navigationId);
    }

    /**
     * Returns the first bottom sheet that is not being removed, or null when there is none.
     */
    private static ListBottomSheetFragment sheet(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListBottomSheetFragment && !fragment.isRemoving()) return (ListBottomSheetFragment) fragment;
        }
        return null;
    }
}
