/*
 * Parses navigation JSON in the server's field names into Navigazione trees and a NavigationConfig
 * home menu, then writes each result into a Parcel and reads it back. The assertions therefore
 * check the parser's field mapping and the Parcelable round trip together. The first test covers a
 * root with actions, a child list and a file leaf. The second covers how HomeMenuParser builds the
 * bottom menu from six functions, keeping five entries and folding the overflow into "Altro".
 */
package it.brarivia.hr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import app.hr.core.HomeMenuParser;
import app.hr.core.NavigationParser;
import app.model.ContentCategory;
import app.model.DialogAction;
import app.model.NavigationConfig;
import app.model.NavigationType;
import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A navigation tree parsed from the server's JSON, then passed through a Parcel as the screens pass it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NavigationTreeTest {
    /**
     * The root (id 7, also named as its own idNavigazioneRoot) has two actions and one LISTA
     * child. That child has one FILE leaf and carries no root id of its own.
     */
    private static final String TREE = "{\"IdNavigazione\": 7, \"Tipo\": \"CONTENUTO_MISTO\", \"idNavigazioneRoot\": 7,"
            + " \"Titolo\": \"Documenti\", \"TitoloNavigazione\": \"I miei documenti\", \"NumeroNotifiche\": 3,"
            + " \"Immagine\": \"https://images.example/doc.png\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA\","
            + " \"idSessione\": \"s-1\", \"TipoLayout\": \"CEDOLINI\", \"Data\": \"2025-06-02T10:30:00\","
            + " \"RicaricaConfigurazioneAlRitorno\": true, \"Latitudine\": 45.46, \"Longitudine\": 9.19, \"Raggio\": 500,"
            + " \"Azioni\": [{\"Tipo\": \"INSERISCI\", \"Titolo\": \"Nuovo\", \"Url\": \"https://hr.example/nuovo\"},"
            + "  {\"Tipo\": \"ELIMINA\", \"Titolo\": \"Elimina\", \"ColoreSfondo\": \"#ff0000\", \"Url\": \"https://hr.example/elimina\","
            + "   \"MessaggioConferma\": \"Eliminare?\", \"Immagine\": \"https://images.example/del.png\"}],"
            + " \"ListaNavigazioni\": [{\"IdNavigazione\": 8, \"Tipo\": \"LISTA\", \"Titolo\": \"Cedolini\", \"Filtro\": \"Anno\", \"Anno\": \"2025\","
            + "   \"ListaNavigazioni\": [{\"Tipo\": \"FILE\", \"Titolo\": \"Giugno\", \"NomeFile\": \"giugno.pdf\", \"Visualizzato\": false}]}]}";

    /**
     * Writes and reads back through a single parcel, the same way the screens hand navigations to
     * each other, so any field missing from writeToParcel shows up as a lost value.
     */
    private static Navigazione throughParcel(Navigazione navigazione) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(navigazione, 0);
            // Rewinding to position 0 is required: after the write, the position sits at the end
            // and the read would find no data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(Navigazione.class.getClassLoader());
        } finally {
            // Recycling in finally returns the parcel to the pool even when the read throws.
            parcel.recycle();
        }
    }

    @Test
    public void treeParsedFromJsonSurvivesAParcel() throws Exception {
        // Parsing and parceling in one step means every assertion below holds only if both keep
        // the field.
        Navigazione root = throughParcel(NavigationParser.parseNavigation(new JSONObject(TREE)));

        assertEquals(7, root.navigationId);
        assertEquals(NavigationType.CONTENUTO_MISTO, root.type);
        assertEquals("Documenti", root.title);
        assertEquals("I miei documenti", root.subtitle);
        // The readers take the URL from url, the badge count from notificationCount, the image from iconName.
        assertEquals("https://hr.example/wsapp.aspx?op=LISTA", root.url);
        assertEquals(3, root.notificationCount);
        assertEquals("https://images.example/doc.png", root.iconName);
        assertEquals("s-1", root.sessionId);
        assertEquals(ContentCategory.CEDOLINI, root.layoutType);
        assertEquals(Boolean.TRUE, root.reloadConfigurationOnReturn);
        assertEquals(45.46, root.latitude, 0);
        assertEquals(9.19, root.longitude, 0);
        assertEquals(Integer.valueOf(500), root.radius);
        assertEquals(Integer.valueOf(7), root.rootNavigationId);
        // Date.getYear counts years from 1900, hence the subtraction.
        assertEquals(2025 - 1900, root.date.getYear());

        // The INSERISCI action is kept apart; the others stay in the list.
        assertEquals(DialogAction.INSERISCI, root.action.type);
        assertEquals("https://hr.example/nuovo", root.action.url);
        // The JSON has two actions. The INSERISCI one was moved into root.action, so only ELIMINA
        // is left in the list.
        assertEquals(1, root.actions.size());
        Azione elimina = (Azione) root.actions.get(0);
        assertEquals(DialogAction.ELIMINA, elimina.type);
        assertEquals("#ff0000", elimina.backgroundColor);
        // After parsing, the confirmation message is found in fallbackUrl and the action's image
        // in payload.
        assertEquals("Eliminare?", elimina.fallbackUrl);
        assertEquals("https://images.example/del.png", elimina.payload);

        Navigazione list = (Navigazione) root.children.get(0);
        assertEquals(8, list.navigationId);
        // The child list has no idNavigazioneRoot in its JSON, yet it carries 7, the root it was
        // parsed under.
        assertEquals(Integer.valueOf(7), list.rootNavigationId);
        assertEquals("Anno", list.category);
        assertEquals("2025", list.year);
        Navigazione file = (Navigazione) list.children.get(0);
        assertEquals(NavigationType.FILE, file.type);
        assertEquals("giugno.pdf", file.fileName);
        assertEquals(false, file.viewed);
        // A node with no Azioni gets a null action list but an empty, non-null sectionTypes list.
        // Callers must null-check the first and not the second.
        assertNull(file.actions);
        assertTrue(file.sectionTypes.isEmpty());
    }

    @Test
    public void homeMenuKeepsFiveEntriesAndSumsTheRestUnderAltro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONArray functions = new JSONArray();
        // Functions 1 to 6 each get a notification count equal to their id, so the sum of any
        // group identifies which functions are in it.
        for (int i = 1; i <= 6; i++) {
            functions.put(new JSONObject().put("IdNavigazione", i).put("Tipo", "LISTA").put("Titolo", "Funzione " + i).put("NumeroNotifiche", i));
        }
        JSONObject dati = new JSONObject().put("FunzioniAbilitate", functions).put("NavigazioniHome", new JSONArray());

        Parcel parcel = Parcel.obtain();
        // The home config goes through a Parcel just like the tree, so the menu lists must survive
        // it as well.
        parcel.writeParcelable(HomeMenuParser.parseHomeConfig(app, dati, false), 0);
        parcel.setDataPosition(0);
        NavigationConfig config = parcel.readParcelable(NavigationConfig.class.getClassLoader());
        parcel.recycle();

        assertEquals(2, config.appVersion);
        // Home, the calendar, functions 1 and 2, then "Altro" holding functions 3 to 6 with their
        // counts summed.
        assertEquals(5, config.bottomMenuNavigations.size());
        // Entry 0 is the home entry with id -10; entry 1 is the calendar.
        assertEquals(-10, ((Navigazione) config.bottomMenuNavigations.get(0)).navigationId);
        assertEquals("Calendario", ((Navigazione) config.bottomMenuNavigations.get(1)).title);
        Navigazione altro = (Navigazione) config.bottomMenuNavigations.get(4);
        assertEquals(NavigationType.MENU_ALTRO, altro.type);
        assertEquals("Altro", altro.title);
        // Functions 1 and 2 fill slots 2 and 3. The remaining four, with counts 3, 4, 5 and 6, are
        // summed to 18 on "Altro".
        assertEquals(3 + 4 + 5 + 6, altro.notificationCount);
        // The overflow list keeps the four remaining functions in input order, starting with
        // function 3.
        assertEquals(4, config.otherMenuNavigations.size());
        assertEquals("Funzione 3", ((Navigazione) config.otherMenuNavigations.get(0)).title);
    }
}
