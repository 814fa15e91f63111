/*
 * Checks TypedHolder kind 25 as a store backed by SharedPreferences. It holds the validation data
 * parsed by PlantInfoParser, along with the account profile. Each test saves through one holder
 * and loads through a new one, so the values must come from the stored preferences and not from
 * the instance. The raw preferences are also read through target, to see the language code and the
 * defaults written for missing fields.
 */
package it.brarivia.hr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.hr.core.PlantInfoParser;
import app.model.AccountProfile;
import app.model.OAuthCredentials;
import app.model.ProfileSource;
import app.model.ValidationData;
import app.settings2.TypedHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings store (TypedHolder kind 25): the VALIDAZIONE data and the account in the imp_* preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SettingsStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void validationDataIsSavedAndLoadedBack() throws Exception {
        JSONObject dati = new JSONObject("{\"idImpianto\": \"1\", \"idUtente\": \"101\", \"VerMinAndroid\": 300, \"UsaGPS\": true,"
                + " \"ScadenzaPassword\": \"2030-12-31T00:00:00\", \"GiorniAvvisoScadenzaPassword\": 7, \"IdLinguaggio\": \"1040\","
                + " \"VerPortale\": \"8.1.0\", \"VerPortaleInt\": 8010001, \"IdToken\": \"tok-101\","
                + " \"urlImgProfiloUtente\": \"https://images.example/img/utente-101.png\"}");
        ValidationData parsed = PlantInfoParser.parsePlantInfo(dati);
        // Saving goes through the parsed object, so the check covers parsing and storing together.
        new TypedHolder(app, 25).saveConfig(parsed);

        ValidationData loaded = new TypedHolder(app, 25).loadConfig();
        // ValidationData equality means every stored field round-trips, not only the ones asserted
        // below.
        assertEquals(parsed, loaded);
        assertEquals(8010001, loaded.portalVersionInt);
        SharedPreferences prefs = (SharedPreferences) new TypedHolder(app, 25).target;
        // IdLinguaggio arrives as the string "1040" but is stored as the int 1040 under its own
        // key.
        assertEquals(1040, prefs.getInt("imp_lingua_lcid_app", 0));
        assertEquals("1", new TypedHolder(app, 25).getPlantId());
    }

    @Test
    public void optionalValidationDataHasTheStoredDefaults() throws Exception {
        ValidationData parsed = PlantInfoParser.parsePlantInfo(new JSONObject("{\"idImpianto\": \"1\", \"idUtente\": \"101\"}"));
        new TypedHolder(app, 25).saveConfig(parsed);

        ValidationData loaded = new TypedHolder(app, 25).loadConfig();
        assertEquals("101", loaded.userId);
        // A missing ScadenzaPassword is stored as Long.MAX_VALUE, a password expiry that never
        // comes.
        assertEquals(Long.MAX_VALUE, loaded.passwordExpiry);
        assertNull(loaded.portalVersion);
        // The read uses -1 as its default, so getting 0 proves that a 0 was actually written for
        // the missing IdLinguaggio.
        assertEquals(0, ((SharedPreferences) new TypedHolder(app, 25).target).getInt("imp_lingua_lcid_app", -1));
    }

    @Test
    public void accountIsSavedAndLoadedBack() {
        // The boolean is the remember-password flag; the last argument is an OAuth credentials
        // triple.
        AccountProfile account = new AccountProfile(-1L, "", "https://hr.example", "mario", "mario123", true, ProfileSource.LOCALE, new OAuthCredentials("google", "t", "r"));
        new TypedHolder(app, 25).saveServerSettings(account);

        AccountProfile loaded = new TypedHolder(app, 25).loadAccount();
        assertEquals("https://hr.example", loaded.serverUrl);
        assertEquals("mario", loaded.username);
        assertEquals("mario123", loaded.password);
        assertTrue(loaded.rememberPassword);
        // The OAuth credentials are compared with equals, so all three of their values must
        // survive the store.
        assertEquals(new OAuthCredentials("google", "t", "r"), loaded.oAuth);
        assertTrue(loaded.hasCredentials());
    }
}
