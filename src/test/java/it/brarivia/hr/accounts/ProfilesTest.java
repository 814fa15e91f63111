/*
 * Drives the account profile screens end to end inside MainActivity against the stub server. The
 * tests check what the list and form show, and also what was stored: local profiles in the app's
 * database, and portal profiles in the stub store for this device. Each test starts from the seed
 * store, sets whether the installation answer enables portal profiles, logs the seeded user in,
 * and reaches the list through the toolbar and side sheet. Each step that starts background work
 * is followed by a waitFor on a visible state.
 */
package it.brarivia.hr.accounts;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.account.ProfileEditFragment;
import app.account.ProfileListFragment;
import app.listeners.ClickHandler;
import app.hr.core.DatabaseFactory;
import app.hr.support.ProfileDatabaseHelper;
import app.model.AccountProfile;
import app.model.ProfileSource;
import app.sheet.SheetFragment;

import it.brarivia.hr.R;
import it.brarivia.hr.Screens;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The account profiles screen driven from MainActivity against the stub server: the toolbar's
 * navigation icon opens the side sheet, whose profiles entry opens the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class ProfilesTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The sheet's entry wired to DrawerClickListener 0 (navigation -15, PROFILI_ACCOUNT). */
    private static final int SHEET_PROFILES_ENTRY = 2131296738;

    private Application app;
    private ProfileDatabaseHelper db;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // reset also clears the static caches that the previous test's Application left behind,
        // before this test touches the app.
        StubServerRule.reset();
        app = RuntimeEnvironment.getApplication();
        // The tests rely on this database starting empty, since several of them assert its exact
        // size.
        db = DatabaseFactory.createDatabase(app);
    }

    @After
    public void tearDown() {
        // controller is null when a test fails before launching, and the guard keeps tearDown from
        // throwing over the real failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // ---- the jobs ----

    @Test
    public void listShowsLocalAndPortalProfilesAndSearchFiltersByNameAndServer() throws Exception {
        // Portal profiles are off, so the local profile stays in the database instead of being
        // uploaded at start.
        portalProfilesEnabled(false);
        db.insertAccount(new AccountProfile(-1L, "Sede locale", "https://locale.example", "anna", "anna123", ProfileSource.LOCALE));
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        // The local profile is listed before the portal's seeded one.
        assertEquals(List.of("Sede locale", "Azienda demo"), names(list));
        assertEquals(ProfileSource.LOCALE, profile(list, "Sede locale").source);
        assertEquals(ProfileSource.PORTALE, profile(list, "Azienda demo").source);

        SearchView search = (SearchView) toolbar(activity).getMenu().findItem(R.id.action_search).getActionView();
        // The upper-case query still matches, so the filter ignores case. The next query shows
        // that it also matches on the server address.
        search.setQuery("SEDE", false);
        waitFor("the name filter", () -> names(list).equals(List.of("Sede locale")));
        search.setQuery("hr.example", false);
        waitFor("the server filter", () -> names(list).equals(List.of("Azienda demo")));
        search.setQuery("", false);
        waitFor("the whole list", () -> names(list).size() == 2);
    }

    @Test
    public void choosingAProfileMakesItTheActiveAccountAndLogsItIn() throws Exception {
        portalProfilesEnabled(false);
        // A second user goes into the store, so choosing the profile can validate against the
        // server. Its user id 105 sets it apart from the seeded login.
        editStore(store -> store.getJSONArray("utenti").put(new JSONObject().put("utente", "sara").put("password", "sara123")
                .put("stato", JSONObject.NULL).put("idImpianto", "1").put("idUtente", "105").put("VerMinAndroid", 0)));
        db.insertAccount(new AccountProfile(-1L, "Sede", "https://hr.example", "sara", "sara123", ProfileSource.LOCALE));
        MainActivity activity = launch();
        assertEquals("101", prefs().getString("imp_id_utente", null));
        ProfileListFragment list = openProfiles(activity);
        row(list, "Sede").findViewById(R.id.clickable_area).performClick();
        idle();
        SharedPreferences prefs = prefs();
        assertEquals("https://hr.example", prefs.getString("imp_url_server", null));
        assertEquals("sara", prefs.getString("imp_username", null));
        assertEquals("sara123", prefs.getString("imp_password", null));
        assertTrue(prefs.getBoolean("imp_ricordaAccount", false));
        // The switch clears the plant id, so the restarted app must validate again to get it back.
        assertFalse(prefs.contains("imp_id_impianto"));
        // The session's reset asks for the restart, and the restarted app validates the new account.
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.riavvio_messaggio), message(dialog()));
        press(BUTTON_POSITIVE);
        // Robolectric records started activities without starting them, so the test relaunches
        // MainActivity itself from the captured intent.
        android.content.Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The old controller is torn down before the field is replaced, because tearDown only sees
        // the latest one.
        controller.pause().stop().destroy();
        controller = Screens.launch(again);
        MainActivity restarted = controller.get();
        waitFor("sara's login", () -> "105".equals(prefs().getString("imp_id_utente", null)) && viewModel(restarted).cachedData != null);
        // The restarted app's validation stores plant 1, the value that the edited store gave the
        // new user.
        assertEquals("1", prefs().getString("imp_id_impianto", null));
        waitFor("the new login's bottom menu", () -> restarted.binding.bottomNav.getMenu().size() > 0);
    }

    @Test
    public void aLocalProfileIsAddedAndShownInTheList() throws Exception {
        portalProfilesEnabled(false);
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        ProfileEditFragment edit = openNewProfile(activity, list);
        fill(edit, "Filiale", "https://filiale.example", "luca", "luca123");
        // Clicking scan_button submits the form, as the saved profile below shows.
        edit.requireView().findViewById(R.id.scan_button).performClick();
        ProfileListFragment back = waitForList(activity);
        waitFor("the new profile in the list", () -> names(back).contains("Filiale"));
        AccountProfile saved = profile(back, "Filiale");
        assertEquals(ProfileSource.LOCALE, saved.source);
        assertEquals("https://filiale.example", saved.serverUrl);
        // With portal profiles off, there is exactly one database row and nothing is sent to the
        // portal.
        assertEquals(1, db.getAccounts().size());
        assertFalse(portalNames().contains("Filiale"));
    }

    @Test
    public void anEmptyNameShowsItsMessageAndNothingIsSaved() throws Exception {
        portalProfilesEnabled(false);
        MainActivity activity = launch();
        ProfileEditFragment edit = openNewProfile(activity, openProfiles(activity));
        fill(edit, "", "https://filiale.example", "luca", "luca123");
        edit.requireView().findViewById(R.id.scan_button).performClick();
        idle();
        // Validation marks only the failing field and keeps the form open. The message is the
        // required-field text with the field's name inserted.
        assertEquals(required(R.string.strings_activity_edit_profile_name), error(edit, R.id.name_input));
        assertNull(error(edit, R.id.server_input));
        assertTrue(current(activity) instanceof ProfileEditFragment);
        assertTrue(db.getAccounts().isEmpty());
    }

    @Test
    public void eachInvalidFieldShowsItsOwnMessage() throws Exception {
        // portalProfilesEnabled is not called here, so the installation flag keeps whatever the
        // seed store holds.
        MainActivity activity = launch();
        ProfileEditFragment edit = openNewProfile(activity, openProfiles(activity));
        // A server value that is not an address gets the same required-field message as an empty
        // one.
        fill(edit, "", "non un indirizzo", "", "");
        edit.requireView().findViewById(R.id.scan_button).performClick();
        idle();
        assertEquals(required(R.string.strings_activity_edit_profile_name), error(edit, R.id.name_input));
        assertEquals(required(R.string.strings_activity_edit_profile_urlserver), error(edit, R.id.server_input));
        assertEquals(required(R.string.strings_activity_edit_profile_username), error(edit, R.id.user_input));
        assertEquals(required(R.string.strings_activity_edit_profile_password), error(edit, R.id.password_input));
    }

    @Test
    public void aPortalProfileIsAddedThroughThePortal() throws Exception {
        portalProfilesEnabled(true);
        MainActivity activity = launch();
        // Whether a profile goes to the portal depends on the flag the registration stores, so the
        // test waits for it before opening the form.
        waitFor("the installation registration", () -> prefs().getBoolean("imp_ProfiliAccountAbilitati", false));
        ProfileEditFragment edit = openNewProfile(activity, openProfiles(activity));
        fill(edit, "Filiale Nord", "https://nord.example", "luca", "luca123");
        edit.requireView().findViewById(R.id.scan_button).performClick();
        ProfileListFragment back = waitForList(activity);
        waitFor("the new portal profile", () -> names(back).contains("Filiale Nord"));
        assertEquals(ProfileSource.PORTALE, profile(back, "Filiale Nord").source);
        assertTrue(portalNames().contains("Filiale Nord"));
        // A portal profile leaves the local database empty.
        assertTrue(db.getAccounts().isEmpty());
    }

    @Test
    public void aPortalProfileIsEditedThroughThePortal() throws Exception {
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        // The seeded portal profile is edited, and the form opens prefilled with its stored user.
        chooseFromRowMenu(row(list, "Azienda demo"), R.id.action_modifica_profilo);
        waitFor("the edit form", () -> current(activity) instanceof ProfileEditFragment);
        ProfileEditFragment edit = (ProfileEditFragment) current(activity);
        assertEquals("mario", ((TextView) edit.requireView().findViewById(R.id.user_input)).getText().toString());
        ((TextView) edit.requireView().findViewById(R.id.name_input)).setText("Azienda rinominata");
        edit.requireView().findViewById(R.id.scan_button).performClick();
        ProfileListFragment back = waitForList(activity);
        waitFor("the renamed profile", () -> names(back).contains("Azienda rinominata"));
        // The portal now holds only the renamed profile, so the edit replaced the profile instead
        // of adding one.
        assertEquals(List.of("Azienda rinominata"), portalNames());
    }

    @Test
    public void aLocalProfileIsEditedInTheDatabase() throws Exception {
        portalProfilesEnabled(false);
        db.insertAccount(new AccountProfile(-1L, "Sede", "https://sede.example", "anna", "anna123", ProfileSource.LOCALE));
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        chooseFromRowMenu(row(list, "Sede"), R.id.action_modifica_profilo);
        waitFor("the edit form", () -> current(activity) instanceof ProfileEditFragment);
        ProfileEditFragment edit = (ProfileEditFragment) current(activity);
        ((TextView) edit.requireView().findViewById(R.id.user_input)).setText("paolo");
        edit.requireView().findViewById(R.id.scan_button).performClick();
        waitForList(activity);
        List<AccountProfile> local = localProfiles();
        assertEquals(1, local.size());
        // The edit updated the existing row instead of inserting a second one.
        assertEquals("paolo", local.get(0).username);
    }

    @Test
    public void aPortalProfileIsDeleted() throws Exception {
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        chooseFromRowMenu(row(list, "Azienda demo"), R.id.action_elimina_profilo);
        // Waiting for the progress bar as well makes sure the delete request has finished before
        // the store is read.
        waitFor("the profile to leave the list", () -> !names(list).contains("Azienda demo") && !loading(list));
        assertTrue(portalNames().isEmpty());
    }

    @Test
    public void aLocalProfileIsDeleted() throws Exception {
        portalProfilesEnabled(false);
        db.insertAccount(new AccountProfile(-1L, "Sede", "https://sede.example", "anna", "anna123", ProfileSource.LOCALE));
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        chooseFromRowMenu(row(list, "Sede"), R.id.action_elimina_profilo);
        waitFor("the profile to leave the list", () -> !names(list).contains("Sede") && !loading(list));
        assertTrue(db.getAccounts().isEmpty());
        // Deleting a local profile leaves the portal's seeded profile untouched.
        assertEquals(List.of("Azienda demo"), portalNames());
    }

    @Test
    public void aFailedDeleteShowsItsErrorAndKeepsTheRow() throws Exception {
        MainActivity activity = launch();
        ProfileListFragment list = openProfiles(activity);
        View row = row(list, "Azienda demo");
        // Emptying the store's profile list after the row is shown makes the server's delete fail
        // while the screen still lists the profile.
        editStore(store -> store.put("profili", new JSONArray()));
        chooseFromRowMenu(row, R.id.action_elimina_profilo);
        // getLatestAlertDialog stays null until an alert is shown, so the wait ends only once the
        // error appears and loading has stopped.
        waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !loading(list));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(names(list).contains("Azienda demo"));
    }

    @Test
    public void aProfileQrCodeFillsTheFormAndAnotherCodeShowsAnError() throws Exception {
        MainActivity activity = launch();
        ProfileEditFragment edit = openNewProfile(activity, openProfiles(activity));
        // A configuration code: its Dati fill in the server, user and password, and leave the name
        // as typed.
        scanned(activity, "barcode_scan_leggi_profilo_account", "{\"Operazione\":\"CONFIGURAZIONE_ACCOUNT\",\"Errore\":null,"
                + "\"Dati\":{\"ServerUrl\":\"https://qr.example\",\"Username\":\"giulia\",\"Password\":\"giulia123\"}}");
        assertEquals("https://qr.example", text(edit, R.id.server_input));
        assertEquals("giulia", text(edit, R.id.user_input));
        assertEquals("giulia123", text(edit, R.id.password_input));
        assertEquals("", text(edit, R.id.name_input));
        // A code with any other Operazione is rejected with an alert, and the fields keep the
        // earlier values.
        scanned(activity, "barcode_scan_leggi_profilo_account", "{\"Operazione\":\"ALTRO\"}");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("giulia", text(edit, R.id.user_input));
    }

    @Test
    public void localProfilesMoveToThePortalAfterTheInstallationIsRegistered() throws Exception {
        portalProfilesEnabled(true);
        // This profile has the same name as the seeded portal profile, and it is stored with "
        // (1)" appended, so names stay unique on the portal.
        db.insertAccount(new AccountProfile(-1L, "Azienda demo", "https://altra.example", "anna", "anna123", ProfileSource.LOCALE));
        db.insertAccount(new AccountProfile(-1L, "Filiale", "https://filiale.example", "luca", "luca123", ProfileSource.LOCALE));
        launch();
        waitFor("the local profiles to be uploaded", () -> db.getAccounts().isEmpty());
        // portalNames sorts its result, so this order is alphabetical, not the upload order.
        assertEquals(List.of("Azienda demo", "Azienda demo (1)", "Filiale"), portalNames());
    }

    @Test
    public void withoutPortalProfilesTheLocalOnesStay() throws Exception {
        portalProfilesEnabled(false);
        db.insertAccount(new AccountProfile(-1L, "Filiale", "https://filiale.example", "luca", "luca123", ProfileSource.LOCALE));
        MainActivity activity = launch();
        openProfiles(activity);
        // While portal profiles are off, opening the list does not move local profiles.
        assertEquals(1, db.getAccounts().size());
        assertEquals(List.of("Azienda demo"), portalNames());
    }

    // ---- driving the app ----

    /** MainActivity with mario's account remembered, once its menu is loaded. */
    private MainActivity launch() throws Exception {
        // The controller is kept in the field so tearDown can destroy it.
        controller = loggedIn();
        return controller.get();
    }

    private static MaterialToolbar toolbar(MainActivity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    /** The toolbar's navigation icon (its listener, as the icon shows the user's picture) and the sheet's entry. */
    private ProfileListFragment openProfiles(MainActivity activity) throws Exception {
        new ClickHandler(1, activity).onClick(toolbar(activity));
        waitFor("the side sheet", () -> sheet(activity) != null && sheet(activity).getView() != null);
        // The entry can only be found once the sheet's view exists, hence the wait above.
        sheet(activity).requireView().findViewById(SHEET_PROFILES_ENTRY).performClick();
        return waitForList(activity);
    }

    private static SheetFragment sheet(MainActivity activity) {
        // The sheet is looked up by the tag it is shown under, not by a container id.
        return (SheetFragment) activity.getSupportFragmentManager().findFragmentByTag("ProfiloFragment");
    }

    private ProfileListFragment waitForList(MainActivity activity) throws Exception {
        // The list counts as ready only when it is current, its binding exists and it is not
        // loading, all at once.
        waitFor("the profile list", () -> current(activity) instanceof ProfileListFragment
                && ((ProfileListFragment) current(activity)).binding != null && !loading((ProfileListFragment) current(activity)));
        return (ProfileListFragment) current(activity);
    }

    private ProfileEditFragment openNewProfile(MainActivity activity, ProfileListFragment list) throws Exception {
        ((View) list.binding.addButton).performClick();
        waitFor("the edit form", () -> current(activity) instanceof ProfileEditFragment && current(activity).getView() != null);
        return (ProfileEditFragment) current(activity);
    }

    private static boolean loading(ProfileListFragment list) {
        // The progress bar's visibility is the loading signal that these tests read.
        return ((ProgressBar) list.binding.progressBar).getVisibility() == View.VISIBLE;
    }

    private static List<String> names(ProfileListFragment list) {
        List<String> names = new ArrayList<>();
        // visibleProfiles holds what the search filter lets through, in display order.
        for (Object profile : list.adapter.visibleProfiles) {
            names.add(((AccountProfile) profile).name);
        }
        return names;
    }

    private static AccountProfile profile(ProfileListFragment list, String name) {
        // allProfiles is searched, not the filtered list, so a profile hidden by the search is
        // still found.
        for (AccountProfile profile : list.adapter.allProfiles) {
            if (profile.name.equals(name)) {
                return profile;
            }
        }
        throw new AssertionError("no profile " + name);
    }

    private View row(ProfileListFragment list, String name) throws Exception {
        RecyclerView recycler = (RecyclerView) list.binding.recyclerView;
        // A one-element array lets the lambda hand the found row out, because a lambda cannot
        // assign a local variable.
        View[] found = new View[1];
        waitFor("the row of " + name, () -> {
            // Only rows that the RecyclerView has laid out are its children, so a profile scrolled
            // out of view is not found.
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View row = recycler.getChildAt(i);
                if (((TextView) row.findViewById(R.id.title_text)).getText().toString().equals(name)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the row's popup menu and clicks the item with the given id. */
    private void chooseFromRowMenu(View row, int itemId) throws Exception {
        row.findViewById(R.id.menu_button).performClick();
        idle();
        // Robolectric records the latest popup window shown for the application, and here that is
        // the row menu's popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the row's popup menu", popup);
        ListView items = findListView(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by menu item id rather than by position.
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        fail("no menu item " + itemId);
    }

    /**
     * Returns the first ListView found depth-first in the popup's content, or null when there is
     * none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void fill(ProfileEditFragment edit, String name, String server, String user, String password) {
        // All four fields are overwritten, so an empty string clears a field.
        View form = edit.requireView();
        ((TextView) form.findViewById(R.id.name_input)).setText(name);
        ((TextView) form.findViewById(R.id.server_input)).setText(server);
        ((TextView) form.findViewById(R.id.user_input)).setText(user);
        ((TextView) form.findViewById(R.id.password_input)).setText(password);
    }

    private static String text(ProfileEditFragment edit, int inputId) {
        return ((TextView) edit.requireView().findViewById(inputId)).getText().toString();
    }

    private static String error(ProfileEditFragment edit, int inputId) {
        CharSequence error = ((TextView) edit.requireView().findViewById(inputId)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private String required(int fieldName) {
        // The expected message is built from the same resources the app formats, so the checks
        // hold under the Italian locale the test runs with.
        return app.getString(R.string.utility_required_field, app.getString(fieldName));
    }

    // ---- what the app stored ----

    private List<AccountProfile> localProfiles() {
        List<AccountProfile> profiles = new ArrayList<>();
        for (Object profile : db.getAccounts()) {
            profiles.add((AccountProfile) profile);
        }
        return profiles;
    }

    /** The portal's profiles of this device, as the stub server stores them. */
    private static List<String> portalNames() throws Exception {
        JSONArray profiles = store().getJSONArray("profili");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < profiles.length(); i++) {
            // Profiles of other devices in the store are ignored.
            if ("test-device".equals(profiles.getJSONObject(i).getString("udid"))) {
                names.add(profiles.getJSONObject(i).getString("Nome"));
            }
        }
        // The names are sorted, so comparisons do not depend on the order the server stored them
        // in.
        java.util.Collections.sort(names);
        return names;
    }

    /** The stub server answers the installation registration with this flag (imp_ProfiliAccountAbilitati). */
    private static void portalProfilesEnabled(boolean enabled) throws Exception {
        // The store copied from the seed is edited before launch, so the change applies to the
        // registration request made at start.
        editStore(store -> store.getJSONObject("installazione").put("ProfiliAccount", enabled));
    }
}
