/*
 * Launches MainActivity under Robolectric against the stub server and checks the start path. This
 * covers the welcome page without an account, the login and its error dialogs, and the minimum
 * version check. It also covers the stored portal settings and language, the biometric prompt, the
 * Play services and update prompts, the review request, the toolbar and bottom badges, and the
 * access notification. Tests change the server's data through editStore before launching and read
 * the outcome from preferences, the shown navigation and the current dialog. Some hooks are static
 * (GoogleApiAvailability.status, PlayUpdateManager.available, the default LocaleList), so tearDown
 * restores them after every test, while setUp resets the server before each.
 */
package it.brarivia.hr.backend;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.LocaleList;
import android.view.Menu;
import android.widget.CheckBox;

import app.backend.SessionViewModel;
import app.hr.core.SharedBadgeCache;
import app.hr.support.BiometricCallback;
import app.update.AppUpdateInfo;
import app.update.PlayUpdateManager;

import com.google.android.play.core.install.zza;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowDialog;

import playservices.GoogleApiAvailability;
import review.ReviewManager;

/** The start, the login, the main menu and the checks around them, from MainActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class StartupTest {
    /**
     * One server instance serves the whole class; setUp's reset runs before every test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Static values outlive a test, so each is put back here: status 0, no available update,
        // and the Italian default locale that matches the "it" qualifier in Config.
        GoogleApiAvailability.status = 0;
        PlayUpdateManager.available = null;
        LocaleList.setDefault(new LocaleList(Locale.ITALIAN));
    }

    @Test
    public void withNoAccountTheWelcomePageOpens() throws Exception {
        MainActivity activity = launch();
        waitFor("the welcome page", () -> shown(activity) != null);
        assertEquals(-13, shown(activity).navigationId);
        // With no account the shown page is the welcome url, and the assertion below requires an
        // empty bottom menu.
        assertTrue(shown(activity).url.endsWith("/hrapp/FunMobile/WelcomeApp.aspx"));
        assertEquals(0, bottomItems(activity));
    }

    @Test
    public void aStoredAccountLogsInAndShowsTheServersBottomMenu() throws Exception {
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        waitFor("the bottom menu", () -> bottomItems(activity) > 0);
        SessionViewModel viewModel = activity.getViewModel();
        List<String> expected = new ArrayList<>();
        // Expected titles come from the view model's cached bottomMenuNavigations, so the menu
        // must follow the server's order exactly, not merely hold the same titles.
        for (Object navigation : viewModel.cachedData.bottomMenuNavigations) expected.add(((Navigazione) navigation).title);
        List<String> titles = new ArrayList<>();
        Menu menu = activity.binding.bottomNav.getMenu();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        assertEquals(expected, titles);
        assertTrue(titles.contains("Richieste ferie"));
        // A successful login stores the impianto and user ids and the language "it", and it
        // requests no restart.
        assertEquals("1", prefs().getString("imp_id_impianto", ""));
        assertEquals("101", prefs().getString("imp_id_utente", ""));
        assertEquals("it", prefs().getString("imp_lingua_app", ""));
        assertFalse(prefs().getBoolean("imp_richiesta_restart", false));
    }

    @Test
    public void aWrongPasswordShowsItsDialog() throws Exception {
        storeAccount("mario", "sbagliata");
        launch();
        waitFor("the error dialog", () -> dialogText().contains(app.getString(R.string.password_errata)));
        // A failed login leaves the impianto id unset.
        assertEquals("", prefs().getString("imp_id_impianto", ""));
    }

    @Test
    public void eachServerErrorCodeShowsItsMessage() throws Exception {
        // Each row holds a username, a password and the message the server's answer for that
        // account must produce.
        String[][] cases = {{"anna", "anna123", app.getString(R.string.utente_non_autorizzato)},
                {"luca", "luca123", app.getString(R.string.password_cambiata)},
                {"giulia", "giulia123", app.getString(R.string.forza_logout)},
                {"nessuno", "x", app.getString(R.string.utente_non_esistente)}};
        for (String[] c : cases) {
            storeAccount(c[0], c[1]);
            launch();
            waitFor(c[0] + "'s message", () -> dialogText().contains(c[2]));
            // Dismissed before the next case launches a new activity.
            dialog().dismiss();
        }
    }

    @Test
    public void aVersionBelowTheMinimumAsksForTheUpdateAndStopsTheLogin() throws Exception {
        // Raises the user's minimum Android version to 99999, after which the login must stop at
        // the update dialog and store no impianto id.
        editStore(store -> user(store, "mario").put("VerMinAndroid", 99999));
        storeAccount("mario", "mario123");
        launch();
        waitFor("the update dialog", () -> dialogText().contains(app.getString(R.string.aggiornamento_richiesto)));
        assertEquals("", prefs().getString("imp_id_impianto", ""));
    }

    @Test
    public void theInstallationRegistrationStoresThePortalSettings() throws Exception {
        // No account is stored here, yet the launch alone must register the installation and store
        // DebugLevel and ProfiliAccount in their preferences.
        editStore(store -> store.getJSONObject("installazione").put("DebugLevel", 3).put("ProfiliAccount", true));
        launch();
        waitFor("the registration", () -> prefs().getInt("imp_DebugLevel", 0) == 3);
        assertTrue(prefs().getBoolean("imp_ProfiliAccountAbilitati", false));
    }

    @Test
    public void thePasswordExpiryWarningShowsAtMostOnceADay() throws Exception {
        // Expiry is three days away inside a seven-day warning window, so the warning is due, and
        // the plural text below is built for 3.
        editStore(store -> user(store, "mario").put("ScadenzaPassword", LocalDate.now().plusDays(3) + "T00:00:00").put("GiorniAvvisoScadenzaPassword", 7));
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        String warning = app.getResources().getQuantityString(2131755009, 3, 3, 3);
        waitFor("the expiry warning", () -> dialogText().contains(warning));
        // ErrorDialogs puts its OK on the negative button.
        press(BUTTON_NEGATIVE);
        // Pressing OK stores when the warning was shown, so a second launch on the same day must
        // reach the menu with no dialog showing.
        assertTrue(prefs().getLong("imp_DataUltimoAvvisoScadenzaPassword", 0) > 0);
        MainActivity again = launch();
        waitFor("the second menu", () -> bottomItems(again) > 0);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aServerLanguageOtherThanTheDevicesAsksForARestart() throws Exception {
        // The test expects this server language id to give "de", which differs from the "it"
        // device, so the app must store "de" and ask for a restart.
        editStore(store -> user(store, "mario").put("IdLinguaggio", "1031"));
        storeAccount("mario", "mario123");
        launch();
        waitFor("the restart dialog", () -> dialogText().contains(app.getString(R.string.riavvio_messaggio)));
        assertEquals("de", prefs().getString("imp_lingua_app", ""));
        assertTrue(prefs().getBoolean("imp_richiesta_restart", false));
    }

    @Test
    public void aDeviceLocaleWithACountryInTheServersLanguageAsksForNoRestart() throws Exception {
        // Locale.ITALY adds a country to the language. The test expects the country to be ignored,
        // so no restart is asked.
        LocaleList.setDefault(new LocaleList(Locale.ITALY));
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        waitFor("the bottom menu", () -> bottomItems(activity) > 0);
        assertEquals("it", prefs().getString("imp_lingua_app", ""));
        assertFalse(prefs().getBoolean("imp_richiesta_restart", false));
    }

    @Test
    public void theStoredLanguageIsAppliedToTheActivity() throws Exception {
        // Set before a launch with no account, so only the stored value can give the activity its
        // "de" locale.
        prefs().edit().putString("imp_lingua_app", "de").apply();
        MainActivity activity = launch();
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aCancelledBiometricPromptClosesTheApp() throws Exception {
        prefs().edit().putBoolean("imp_verifica_biometrica", true).apply();
        MainActivity activity = launch();
        // Robolectric's device has an enrolled biometric: the prompt holds the routing back.
        assertNull(shown(activity));
        // Reports an error with code 13 to a callback on the activity's own helper, with no real
        // prompt, and the activity must then finish.
        new BiometricCallback(activity.biometricHelper).onAuthenticationError(13, "Annulla");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPlayServicesAskOnceWithTheDontRemindBox() throws Exception {
        // Status 1 makes the Play services check fail at launch; tearDown puts it back to 0.
        GoogleApiAvailability.status = 1;
        launch();
        assertTrue(dialogText().contains(app.getString(R.string.alert_play_services)));
        ((CheckBox) dialog().findViewById(R.id.cbNonRicordarePiu)).setChecked(true);
        // Confirming with the box ticked stores the don't-remind flag. After ShadowDialog.reset,
        // the second launch must show no dialog at all.
        press(BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("imp_alert_play_services_non_ricordare_piu", false));
        ShadowDialog.reset();
        launch();
        assertEquals("", dialogText());
    }

    @Test
    public void anAvailableUpdateIsRequestedOnceAnHourAndCompletedFromTheSnackbar() throws Exception {
        // The update flow is an immutable PendingIntent, since SDK 35 requires a mutability flag.
        PendingIntent flow = PendingIntent.getActivity(app, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=it.brarivia.hr")), PendingIntent.FLAG_IMMUTABLE);
        AppUpdateInfo info = new AppUpdateInfo(2, 400, flow, 5);
        PlayUpdateManager.available = info;
        MainActivity activity = launch();
        assertTrue(info.flowStarted);
        // The request time is stored on the first launch. The second launch offers a newer update,
        // and its flow must not start because the hour has not passed.
        long asked = prefs().getLong("data_ultima_richiesta_aggiornamento", 0);
        assertTrue(asked > 0);
        AppUpdateInfo later = new AppUpdateInfo(2, 401, flow, 5);
        PlayUpdateManager.available = later;
        launch();
        assertFalse("asked again within the hour", later.flowStarted);

        // Reports an install state straight to the helper's listener. The snackbar's install
        // action must then appear, and clicking it must complete the update exactly once.
        activity.updateAppHelper.installListener.onInstallStateUpdated(new zza(11));
        idle();
        ArrayList<android.view.View> actions = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(actions, app.getString(R.string.aggiornamento_installa), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the snackbar's action", actions.isEmpty());
        int before = PlayUpdateManager.completed;
        actions.get(0).performClick();
        assertEquals(before + 1, PlayUpdateManager.completed);
    }

    @Test
    public void returningFromAViewerAsksForAReview() throws Exception {
        MainActivity activity = launch();
        int before = ReviewManager.requests;
        // Launching a content url through notificationLauncher and returning RESULT_OK plays a
        // return from a viewer, which must add exactly one review request.
        activity.notificationLauncher.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("content://it.brarivia.hr.fileprovider/cache/doc.pdf")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        idle();
        assertEquals(before + 1, ReviewManager.requests);
    }

    /**
     * Scans utenti by the utente field; an unknown name throws, so a misspelled user fails the
     * test at once.
     */
    private static JSONObject user(JSONObject store, String name) throws Exception {
        for (int i = 0; i < store.getJSONArray("utenti").length(); i++) {
            JSONObject user = store.getJSONArray("utenti").getJSONObject(i);
            if (user.getString("utente").equals(name)) return user;
        }
        throw new IllegalArgumentException(name);
    }

    private static boolean attached(com.google.android.material.badge.BadgeDrawable badge, int count) {
        // BadgeUtils puts an attached badge in its anchor's overlay, which becomes its callback.
        return badge != null && badge.getNumber() == count && badge.getCallback() != null;
    }

    @Test
    public void theToolbarShowsNotificationsAndCommunicationsWithTheirCountsAndARefreshUpdatesTheCountsOnly() throws Exception {
        // The shared badges are static and could carry over from another test, so they are cleared
        // before the wait relies on them.
        SharedBadgeCache.notificationsBadge = null;
        SharedBadgeCache.communicationsBadge = null;
        editStore(store -> {
            // The server starts with 4 notifications and a new communications node with 3.
            configuration(store).getJSONObject("NavigazioneNotifiche").put("NumeroNotifiche", 4);
            configuration(store).put("NavigazioneComunicazioni", new JSONObject().put("IdNavigazione", 40).put("Tipo", "LISTA")
                    .put("Titolo", "Comunicazioni").put("NumeroNotifiche", 3).put("Url", "https://hr.example/wsapp.aspx?op=LISTA&lista=21"));
        });
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        Menu toolbar = activity.binding.toolbar.getMenu();
        waitFor("the toolbar's badges", () -> attached(SharedBadgeCache.notificationsBadge, 4) && attached(SharedBadgeCache.communicationsBadge, 3));
        assertTrue(toolbar.findItem(R.id.notifiche).isVisible());
        assertTrue(toolbar.findItem(R.id.comunicazioni).isVisible());
        Navigazione home = shown(activity);
        int items = bottomItems(activity);

        // The counts change on the server: notifications drop to 0, communications rise to 5, and
        // the first enabled function gets 7.
        editStore(store -> {
            configuration(store).getJSONObject("NavigazioneNotifiche").put("NumeroNotifiche", 0);
            configuration(store).getJSONObject("NavigazioneComunicazioni").put("NumeroNotifiche", 5);
            configuration(store).getJSONArray("FunzioniAbilitate").getJSONObject(0).put("NumeroNotifiche", 7);
        });
        // A session check re-reads the configuration. The zero count must detach the notifications
        // badge, leaving it no callback, while the bottom items and the shown page stay as they
        // were.
        activity.getViewModel().startSessionCheck();
        waitFor("the new counts", () -> attached(SharedBadgeCache.communicationsBadge, 5) && SharedBadgeCache.notificationsBadge.getCallback() == null);
        // The bottom item of "Richieste ferie" (navigation 1).
        assertEquals(7, activity.binding.bottomNav.getBadge(1).getNumber());
        assertEquals(items, bottomItems(activity));
        assertEquals(home.navigationId, shown(activity).navigationId);
    }

    @Test
    public void theAccessIsNotifiedOnceWhileThePreferenceIsSet() throws Exception {
        // A fresh start sets notifica_accesso (clearSession); the login's access notification clears it.
        storeAccount("mario", "mario123");
        MainActivity activity = launch();
        // The read defaults to true, so the wait ends only once the login has written
        // notifica_accesso as false.
        waitFor("the access notification", () -> !prefs().getBoolean("notifica_accesso", true) && bottomItems(activity) > 0);
        // The server must have recorded exactly one access, for mario, with device id test-device.
        JSONArray accesses = store().getJSONArray("accessi");
        assertEquals(1, accesses.length());
        assertEquals("mario", accesses.getJSONObject(0).getString("utente"));
        assertEquals("test-device", accesses.getJSONObject(0).getString("udid"));
        // A second validation in the same session sends none.
        activity.getViewModel().cachedData = null;
        activity.getViewModel().validateAccount();
        waitFor("the second login", () -> activity.getViewModel().cachedData != null);
        // The count is still one, because the preference stays false for the rest of the session.
        assertEquals(1, store().getJSONArray("accessi").length());
    }
}
