package it.brarivia.hr.settings;

import static it.brarivia.hr.settings.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import app.barcode.ScanResult;
import app.model.NavigationType;
import app.settings.SettingsFragment;

import it.brarivia.hr.StubServerRule;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen: what it shows, the theme, the device association by QR and the reset. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "it")
public class SettingsTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
        storeAccount();
        controller = launch();
        activity = controller.get();
        waitFor("the configuration", () -> viewModel(activity).cachedData != null);
        storePlant();
        settings = open(activity, new Navigazione(-16, NavigationType.IMPOSTAZIONI), SettingsFragment.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void settingsShowTheStoredAccountAndDevice() throws Exception {
        waitFor("the rows", () -> text(settings.binding.serverUrlText).equals("https://hr.example"));
        assertEquals("mario", text(settings.binding.usernameText));
        assertEquals("1", text(settings.binding.idImpiantoText));
        assertEquals("101", text(settings.binding.idUtenteText));
        assertEquals("test-device", text(settings.binding.udidText));
        assertFalse(text(settings.binding.dataAttivazioneText).isEmpty());
        assertTrue(settings.binding.radioModeSystem.isChecked());
    }

    @Test
    public void aThemeIsStoredAndApplied() throws Exception {
        settings.binding.radioModeDark.performClick();
        waitFor("the dark theme", () -> preferences().getInt("imp_tema", 0) == AppCompatDelegate.MODE_NIGHT_YES);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    private void scan(String qr) {
        Bundle result = new Bundle();
        result.putParcelable("bundle_key_barcode_scan_result", new ScanResult(qr, 256));
        settings.getParentFragmentManager().setFragmentResult("barcode_scan", result);
    }

    @Test
    public void aValidQrAssociatesTheDevice() throws Exception {
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-1").toString());
        dialogSays(string(2131886210));
        JSONArray associations = store().getJSONArray("associazioni");
        JSONObject association = associations.getJSONObject(associations.length() - 1);
        assertEquals("test-device", association.getString("udid"));
        assertEquals("1", association.getString("idimpiantoapp"));
        assertEquals("101", association.getString("idutenteapp"));
        assertEquals(0, store().getJSONArray("tokenAssociazione").length());
    }

    @Test
    public void aUsedOrUnknownTokenIsRefused() throws Exception {
        scan(new JSONObject().put("Url", "https://hr.example/wsapp.aspx").put("Token", "QR-TOKEN-9").toString());
        dialogSays(string(2131886176));
        assertEquals(1, store().getJSONArray("tokenAssociazione").length());
    }

    @Test
    public void resetClearsEverySetting() throws Exception {
        settings.onOptionsItemSelected(new RoboMenuItem(2131296331));
        dialogSays(string(2131886199));
        confirm();
        waitFor("the settings to clear", () -> preferences().getAll().isEmpty());
    }
}
