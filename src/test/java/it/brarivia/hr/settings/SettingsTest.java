/*
 * Opens the settings screen after a logged-in launch with the plant stored, then checks its rows,
 * the theme buttons, the device association done by scanning a QR, the biometric switch and the
 * menu's reset and web-data clearing. Scans reach the screen through scanned under the request key
 * barcode_scan, confirmations are answered with press, and the server's store shows which
 * association tokens were used. RecordingWebStorage counts web data clearings, and answerPrompt
 * answers the biometric prompt through the callback the app registered.
 */
package it.brarivia.hr.settings;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Intent;
import android.webkit.WebStorage;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatDelegate;

import app.model.NavigationType;
import app.settings.SettingsFragment;

import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen: what it shows, the theme, the device association by QR and the reset. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it", shadows = SettingsTest.RecordingWebStorage.class)
public class SettingsTest {
    /** The WebView's storage, which Robolectric's host keeps nowhere: it counts the clearings. */
    @Implements(WebStorage.class)
    public static class RecordingWebStorage {
        /**
         * Built through reflection, and handed out by getInstance, so every caller gets this one
         * object.
         */
        static final WebStorage INSTANCE = ReflectionHelpers.callConstructor(WebStorage.class);
        /**
         * Static and never reset, so it carries over between tests; tests compare a count taken
         * before with one taken after.
         */
        static int cleared;

        @Implementation
        protected static WebStorage getInstance() {
            return INSTANCE;
        }

        @Implementation
        protected void deleteAllData() {
            cleared++;
        }
    }

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        controller = loggedIn();
        activity = controller.get();
        // The plant is stored before the screen opens, so the rows have it when they first fill.
        storePlant();
        settings = open(activity, new Navigazione(-16, NavigationType.IMPOSTAZIONI), SettingsFragment.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The default night mode is process-wide, so the dark mode set by the theme test would
        // otherwise stay for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsShowTheStoredAccountAndDevice() throws Exception {
        // The rows fill after the screen opens, so the first one is polled and the rest are then
        // read at once.
        waitFor("the rows", () -> text(settings.binding.serverUrlText).equals("https://hr.example"));
        assertEquals("mario", text(settings.binding.usernameText));
        assertEquals("1", text(settings.binding.idImpiantoText));
        assertEquals("101", text(settings.binding.idUtenteText));
        assertEquals("test-device", text(settings.binding.udidText));
        assertFalse(text(settings.binding.dataAttivazioneText).isEmpty());
        // With no stored theme the system option is the checked one.
        assertTrue(settings.binding.radioModeSystem.isChecked());
    }

    @Test
    public void aThemeIsStoredAndApplied() throws Exception {
        settings.binding.radioModeDark.performClick();
        // The preference holds the AppCompat mode value itself, and the same mode becomes the
        // app's default.
        waitFor("the dark theme", () -> prefs().getInt("imp_tema", 0) == AppCompatDelegate.MODE_NIGHT_YES);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    private void scan(String qr) {
        scanned(activity, "barcode_scan", qr);
    }

    @Test
    public void aValidQrAssociatesTheDevice() throws Exception {
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-1").toString());
        dialogSays(string(2131886210));
        JSONArray associations = store().getJSONArray("associazioni");
        // The new association is the last one in the store's list, which can hold earlier ones.
        JSONObject association = associations.getJSONObject(associations.length() - 1);
        assertEquals("test-device", association.getString("udid"));
        assertEquals("1", association.getString("idimpiantoapp"));
        assertEquals("101", association.getString("idutenteapp"));
        // The used token is taken out of the store's list.
        assertEquals(0, store().getJSONArray("tokenAssociazione").length());
    }

    @Test
    public void aUsedOrUnknownTokenIsRefused() throws Exception {
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-9").toString());
        dialogSays(string(2131886176));
        // A refused token leaves the store's one token in place.
        assertEquals(1, store().getJSONArray("tokenAssociazione").length());
    }

    @Test
    public void resetClearsEverySetting() throws Exception {
        // The menu item is handed straight to the handler, as no menu is inflated here.
        settings.onOptionsItemSelected(new RoboMenuItem(2131296331));
        dialogSays(string(2131886199));
        press(BUTTON_POSITIVE);
        waitFor("the settings to clear", () -> prefs().getAll().isEmpty());
    }

    /** The prompt's answer, as the device's biometric service gives it to the callback the app passed to the prompt. */
    private void answerPrompt(boolean success) throws Exception {
        // The prompt shows as a fragment with this tag; waiting for it means the client callback
        // is registered before it is read.
        waitFor("the biometric prompt", () -> activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment") != null);
        // The activity's provider gives the same view model the prompt uses, which holds the
        // client callback.
        BiometricViewModel prompt = new ViewModelProvider(activity).get(BiometricViewModel.class);
        // The callback is read by reflection, as the test sits outside the library's package.
        BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.callInstanceMethod(prompt, "getClientCallback");
        if (success) {
            // The result is built with no crypto object and an authentication type.
            callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                    ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                    ReflectionHelpers.ClassParameter.from(int.class, 2)));
        } else {
            callback.onAuthenticationError(13, "Annulla");
        }
        // Runs whatever the callback left on the main thread before the checks.
        idle();
    }

    @Test
    public void theBiometricSwitchAsksThePromptAndStoresItsAnswer() throws Exception {
        waitFor("the switch", () -> settings.binding.biometricSwitch.isEnabled());
        assertFalse(settings.binding.biometricSwitch.isChecked());
        settings.binding.biometricSwitch.performClick();
        answerPrompt(false);
        assertFalse(prefs().getBoolean("imp_verifica_biometrica", false));
        assertFalse("a cancelled prompt leaves the switch off", settings.binding.biometricSwitch.isChecked());

        settings.binding.biometricSwitch.performClick();
        answerPrompt(true);
        assertTrue(prefs().getBoolean("imp_verifica_biometrica", false));
        assertTrue(settings.binding.biometricSwitch.isChecked());
    }

    @Test
    public void clearingTheWebDataAsksFirst() throws Exception {
        int before = RecordingWebStorage.cleared;
        settings.onOptionsItemSelected(new RoboMenuItem(2131296320));
        dialogSays(string(2131886199));
        // Nothing is cleared before the question is answered.
        assertEquals(before, RecordingWebStorage.cleared);
        press(BUTTON_POSITIVE);
        assertEquals(before + 1, RecordingWebStorage.cleared);
        // Unlike the reset, clearing web data keeps the preferences.
        assertFalse(prefs().getAll().isEmpty());
    }

    @Test
    public void theAssociationsOkResetsTheSessionAndRestarts() throws Exception {
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-1").toString());
        dialogSays(string(2131886210));
        press(BUTTON_POSITIVE);
        // The success dialog's OK drops the cached session before the restart question shows.
        assertEquals(null, viewModel(activity).cachedData);
        dialogSays(string(2131886200));
        press(BUTTON_POSITIVE);
        // The restart starts a new MainActivity while the current one finishes.
        Intent restart = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScanInSettingsReachesSettingsAfterTheAuthenticatorWasOpenedAndClosed() throws Exception {
        // Both screens listen on "barcode_scan" in the activity's FragmentManager.
        open(activity, new Navigazione(-25, NavigationType.AUTENTICAZIONE_DUE_FATTORI), AccountSettingsFragment.class);
        activity.getSupportFragmentManager().popBackStack();
        waitFor("the settings again", () -> current(activity) instanceof SettingsFragment && current(activity).getView() != null);
        // After the pop the field is pointed at whichever settings fragment is now current, before
        // the scan.
        settings = (SettingsFragment) current(activity);
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-1").toString());
        dialogSays(string(2131886210));
        // The used token proves the settings screen handled the scan, not the closed
        // authenticator.
        assertEquals(0, store().getJSONArray("tokenAssociazione").length());
    }
}
