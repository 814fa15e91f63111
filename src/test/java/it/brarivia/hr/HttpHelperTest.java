/*
 * Calls HttpHelper.fetch directly against the running stub server and checks the JSON envelope it
 * returns: "Errore" is null and "Dati" holds the payload on success, and the reverse on failure.
 * SERVER starts the server once per class. freshStore copies the seed store before each test, so
 * the profile list always starts from the single seeded entry. portalProfileNames lists the
 * portal's profiles for the fixed device id and asserts that each one parses as a portal-sourced
 * profile. The add-and-delete test checks that this list follows each change in turn.
 */
package it.brarivia.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import app.hr.core.ProfileParser;
import app.hr.core.ServiceUrls;
import app.model.AccountProfile;
import app.model.ProfileSource;

import network.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's HTTP helper against the stub server: login validation and the portal's profiles. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HttpHelperTest {
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final String UDID = "test-device";

    @Before
    public void freshStore() throws Exception {
        StubServerRule.reset();
    }

    /**
     * Uri.Builder encodes the password value, so special characters cannot break the query.
     */
    private static JSONObject validate(String password) throws Exception {
        Uri url = Uri.parse("https://hr.example/wsapp.aspx").buildUpon().appendQueryParameter("op", "VALIDAZIONE")
                .appendQueryParameter("utente", "mario").appendQueryParameter("password", password).build();
        return new JSONObject(new HttpHelper().fetch(url.toString(), true));
    }

    private static List<String> portalProfileNames() throws Exception {
        Uri url = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon().appendQueryParameter("op", "LISTA_PROFILI_ACCOUNT")
                .appendQueryParameter("piattaforma", "2").appendQueryParameter("app", "4").appendQueryParameter("udid", UDID).build();
        JSONObject json = new JSONObject(new HttpHelper().fetch(url.toString(), true));
        assertTrue(json.isNull("Errore"));
        JSONArray dati = json.getJSONArray("Dati");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dati.length(); i++) {
            AccountProfile profile = ProfileParser.parseProfile(dati.getJSONObject(i));
            assertEquals(ProfileSource.PORTALE, profile.source);
            // Each entry is rendered as accountId:name, so one list comparison checks ids, names
            // and the server's order together.
            names.add(profile.accountId + ":" + profile.name);
        }
        return names;
    }

    @Test
    public void validationWithTheRightPasswordGivesThePlantAndUser() throws Exception {
        JSONObject json = validate("mario123");
        assertTrue(json.isNull("Errore"));
        assertEquals("1", json.getJSONObject("Dati").getString("idImpianto"));
        assertEquals("101", json.getJSONObject("Dati").getString("idUtente"));
    }

    @Test
    public void validationWithAWrongPasswordGivesPasswordErrata() throws Exception {
        JSONObject json = validate("sbagliata");
        assertEquals("PASSWORD_ERRATA", json.getJSONObject("Errore").getString("Messaggio"));
        assertTrue(json.isNull("Dati"));
    }

    @Test
    public void portalProfileListFollowsAddAndDelete() throws Exception {
        assertEquals(List.of("1:Azienda demo"), portalProfileNames());
        // The name and password contain +, / and =. The listing afterwards expects the name back
        // intact with id 2, the one after the seeded 1, which shows that buildProfileAccountUrl
        // encodes these characters instead of letting + become a space.
        AccountProfile added = new AccountProfile(-1, "Filiale + Nord", "https://hr.example", "anna", "p+ss/w=rd", ProfileSource.PORTALE);
        assertTrue(new JSONObject(new HttpHelper().fetch(ServiceUrls.buildProfileAccountUrl(added, UDID), true)).isNull("Errore"));
        assertEquals(List.of("1:Azienda demo", "2:Filiale + Nord"), portalProfileNames());
        String delete = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon()
                .appendQueryParameter("op", "ELIMINA_PROFILO_ACCOUNT").appendQueryParameter("id", "1").build().toString();
        assertTrue(new JSONObject(new HttpHelper().fetch(delete, true)).isNull("Errore"));
        assertEquals(List.of("2:Filiale + Nord"), portalProfileNames());
    }
}
