/*
 * Opens LISTA navigations in MainActivity through openList and checks the WidgetLista they show:
 * rows, buttons, search, year chips, avatars, row actions and the list-wide action, all answered
 * by the stub server. A test builds a Navigazione from JSON with node. Some tests first store
 * extra rows under liste with addList before launching. Each test then waits for the asynchronous
 * load before asserting. Actions are checked both on screen and in the store read back with
 * store(), so what the user sees and what the server received are both covered.
 */
package it.brarivia.hr.lists;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import app.hr.support.TextDrawable;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneListFragment;
import it.brarivia.hr.ui.widget.avatar_imageview.AvatarImageView;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** The list screen (LISTA) opened from MainActivity against the stub server's lists. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ListScreenTest {
    /**
     * One stub server is shared by all tests of the class; setUp resets it before each test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * List 1 in WORKFLOW layout with two list actions: INSERISCI, which the tests expect on the
     * floating button with its title as content description, and BUTTON1 with a confirmation
     * message, expected as the first button in the container. Other tests derive variants by
     * string replacement, so the substring lista=1", "Azioni must stay exactly as written or the
     * replace silently changes nothing.
     */
    private static final String REQUESTS = "{\"IdNavigazione\": 1, \"Tipo\": \"LISTA\", \"Titolo\": \"Richieste ferie\", \"TipoLayout\": \"WORKFLOW\","
            + " \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=1\", \"Azioni\": ["
            + " {\"Tipo\": \"INSERISCI\", \"Titolo\": \"Nuova richiesta\", \"Url\": \"https://hr.example/FunMobile/NuovaRichiesta.aspx\"},"
            + " {\"Tipo\": \"BUTTON1\", \"Titolo\": \"Segna tutte come lette\", \"Url\": \"https://hr.example/wsapp.aspx?op=AZIONE_LISTA&lista=1\","
            + " \"MessaggioConferma\": \"Segnare tutte le richieste come lette?\"}]}";

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
    }

    @Test
    public void openingAListShowsItsRowsAndItsButtons() throws Exception {
        WidgetLista lista = openList(launch(), REQUESTS);
        // The two expected titles are the rows the stub store holds for list 1; the progress bar
        // must be gone once they are in.
        waitFor("the rows", () -> titles(lista).equals(List.of("Ferie 2-6 giugno", "Permesso 10 giugno")));
        assertEquals(View.GONE, lista.progressBar.getVisibility());
        assertEquals(View.VISIBLE, lista.fab.getVisibility());
        assertEquals("Nuova richiesta", lista.fab.getContentDescription());
        assertEquals("Segna tutte come lette", ((Button) lista.container.getChildAt(0)).getText().toString());
    }

    @Test
    public void aListThatAnswersWithErroreShowsItInTheEmptyText() throws Exception {
        // Points the same list at list 99, which the store does not hold; the server's error code
        // is expected verbatim as the empty text.
        WidgetLista lista = openList(launch(), REQUESTS.replace("lista=1\", \"Azioni", "lista=99\", \"Azioni"));
        waitFor("the error", () -> lista.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("LISTA_INESISTENTE", lista.emptyText.getText().toString());
        assertEquals(View.GONE, lista.progressBar.getVisibility());
    }

    @Test
    public void aListThatAnswersForzaLogoutShowsTheForcedLogoutText() throws Exception {
        // the server answers FORZA_LOGOUT to every request on behalf of giulia (her "stato" in the store)
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 40, \"Tipo\": \"LISTA\", \"Url\": \"https://hr.example/wsapp.aspx?op=NAVIGAZIONE&utente=giulia\"}");
        waitFor("the error", () -> lista.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.forza_logout), lista.emptyText.getText().toString());
    }

    @Test
    public void theSearchBoxFiltersALongList() throws Exception {
        // Twelve rows with ids 301 to 312 are stored as list 30 before launch, enough for the list
        // to show its search box.
        JSONArray rows = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            rows.put(new JSONObject().put("IdNavigazione", 300 + i).put("Tipo", "WEB").put("Titolo", "Richiesta " + i));
        }
        addList("30", rows);
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 30, \"Tipo\": \"LISTA\", \"TipoLayout\": \"WORKFLOW\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=30\"}");
        waitFor("the rows", () -> titles(lista).size() == 12);
        assertEquals(View.VISIBLE, lista.searchView.getVisibility());
        // The lowercase query still finds "Richiesta 12", so the filter is expected to ignore
        // case; "Richiesta 1" does not contain "richiesta 12", so exactly one row remains.
        lista.searchView.setQuery("richiesta 12", false);
        waitFor("the filtered rows", () -> titles(lista).equals(List.of("Richiesta 12")));
        // Clearing the query must restore all twelve rows, not leave the last filtered result.
        lista.searchView.setQuery("", false);
        waitFor("all the rows", () -> titles(lista).size() == 12);
    }

    @Test
    public void aYearChipShowsTheRowsOfThatYear() throws Exception {
        // Two rows of 2025 and one of 2024; with Filtro set to Anno the list builds one chip per
        // year, and the test expects the 2025 chip first and selected at start, with 2024 at index
        // 1.
        addList("31", new JSONArray()
                .put(new JSONObject().put("IdNavigazione", 311).put("Tipo", "WEB").put("Titolo", "Ferie agosto").put("Anno", "2025"))
                .put(new JSONObject().put("IdNavigazione", 312).put("Tipo", "WEB").put("Titolo", "Permesso maggio").put("Anno", "2025"))
                .put(new JSONObject().put("IdNavigazione", 313).put("Tipo", "WEB").put("Titolo", "Ferie natale").put("Anno", "2024")));
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 31, \"Tipo\": \"LISTA\", \"Filtro\": \"Anno\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=31\"}");
        waitFor("the first year's rows", () -> titles(lista).equals(List.of("Ferie agosto", "Permesso maggio")));
        assertEquals(2, lista.chipGroup.getChildCount());
        Chip chip2024 = (Chip) lista.chipGroup.getChildAt(1);
        assertEquals("2024", chip2024.getText().toString());
        chip2024.performClick();
        waitFor("the 2024 rows", () -> titles(lista).equals(List.of("Ferie natale")));
    }

    @Test
    public void aRowWithoutAPictureShowsItsAuthorsInitials() throws Exception {
        // The author is two lowercase words and no picture is given, so the avatar is expected to
        // be a TextDrawable holding the upper-cased initials of the two words.
        addList("32", new JSONArray().put(new JSONObject().put("IdNavigazione", 321).put("Tipo", "WEB").put("Titolo", "Turno").put("Autore", "mario rossi")));
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 32, \"Tipo\": \"LISTA\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=32\"}");
        waitFor("the row on screen", () -> lista.recyclerView.getChildCount() == 1);
        AvatarImageView avatar = lista.recyclerView.getChildAt(0).findViewById(R.id.avatar_image);
        assertEquals("MR", ((TextDrawable) avatar.getDrawable()).text);
    }

    @Test
    public void aRowActionRunsOnTheServerAndRemovesItsRow() throws Exception {
        WidgetLista lista = openList(launch(), REQUESTS);
        waitFor("the rows on screen", () -> titles(lista).size() == 2 && lista.recyclerView.getChildCount() == 2);
        // The row is looked up again by its title after every click, because the RecyclerView may
        // rebind or reuse views once a row expands, so a view captured earlier could by then show
        // another item.
        View row = row(lista.recyclerView, R.id.title_text, "Ferie 2-6 giugno");
        row.findViewById(R.id.expand_button).performClick();
        waitFor("the row's buttons", () -> row(lista.recyclerView, R.id.title_text, "Ferie 2-6 giugno").findViewById(R.id.row_actions).getVisibility() == View.VISIBLE);
        Button approve = row(lista.recyclerView, R.id.title_text, "Ferie 2-6 giugno").findViewById(R.id.btn_azione_primaria);
        assertEquals("Approva", approve.getText().toString());
        approve.performClick();
        waitFor("the row to go", () -> titles(lista).equals(List.of("Permesso 10 giugno")));
        // The dialog joins the row's title and the server's result with a colon; the store check
        // then shows the server really dropped the row from list 1, leaving one.
        dialogSays("Ferie 2-6 giugno: Approvata");
        assertEquals(1, store().getJSONObject("liste").getJSONArray("1").length());
    }

    @Test
    public void aRowActionThatCannotReachTheServerShowsTheErrorAndHidesTheProgress() throws Exception {
        // The action URL names port 1 of the host, which the test expects to be unreachable; the
        // row must stay, the error dialog must show and the progress bar must be hidden again.
        addList("34", new JSONArray().put(new JSONObject().put("IdNavigazione", 341).put("Tipo", "WEB").put("Titolo", "Ferie luglio")
                .put("Azioni", new JSONArray().put(new JSONObject().put("Tipo", "BUTTON1").put("Titolo", "Approva")
                        .put("Url", "https://hr.example:1/wsapp.aspx?op=AZIONE&lista=34&riga=341&azione=Approvata")))));
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 34, \"Tipo\": \"LISTA\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=34\"}");
        waitFor("the row on screen", () -> lista.recyclerView.getChildCount() == 1);
        lista.recyclerView.getChildAt(0).findViewById(R.id.btn_azione_primaria).performClick();
        waitFor("the error", () -> dialog() != null && dialog().isShowing());
        waitFor("the progress to go", () -> lista.progressBar.getVisibility() == View.GONE);
        assertEquals(List.of("Ferie luglio"), titles(lista));
    }

    @Test
    public void aRowActionWithAMessageAsksForConfirmationFirst() throws Exception {
        WidgetLista lista = openList(launch(), REQUESTS);
        waitFor("the rows on screen", () -> titles(lista).size() == 2 && lista.recyclerView.getChildCount() == 2);
        // The secondary action of this row carries a confirmation message from the stored row
        // data; until the positive button is pressed both rows must still be there.
        Button refuse = row(lista.recyclerView, R.id.title_text, "Ferie 2-6 giugno").findViewById(R.id.btn_azione_secondaria);
        assertEquals("Rifiuta", refuse.getText().toString());
        refuse.performClick();
        dialogSays("Rifiutare la richiesta?");
        assertEquals(2, titles(lista).size());
        press(BUTTON_POSITIVE);
        waitFor("the row to go", () -> titles(lista).equals(List.of("Permesso 10 giugno")));
    }

    @Test
    public void aMessageActionSendsTheTypedTextAndShowsTheServersAnswer() throws Exception {
        // List 8 holds one row whose primary action is a reply; pressing it opens a message box in
        // the row instead of calling the server at once.
        WidgetLista lista = openList(launch(), "{\"IdNavigazione\": 8, \"Tipo\": \"LISTA\", \"Titolo\": \"Messaggi\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=8\"}");
        waitFor("the row on screen", () -> titles(lista).size() == 1 && lista.recyclerView.getChildCount() == 1);
        Button reply = lista.recyclerView.getChildAt(0).findViewById(R.id.btn_azione_primaria);
        assertEquals("Rispondi", reply.getText().toString());
        reply.performClick();
        waitFor("the message box", () -> lista.recyclerView.getChildAt(0).findViewById(R.id.row_secondary).getVisibility() == View.VISIBLE);
        View row = lista.recyclerView.getChildAt(0);
        ((EditText) row.findViewById(R.id.message_text)).setText("Posso coprire io il turno");
        row.findViewById(R.id.invia_button).performClick();
        dialogSays("Messaggio inviato");
        // The server records each message with the typed text and the id of the row, 801 here;
        // unlike Approva, sending a message leaves the row in the list.
        JSONObject sent = store().getJSONArray("messaggi").getJSONObject(0);
        assertEquals("Posso coprire io il turno", sent.getString("messaggio"));
        assertEquals("801", sent.getString("riga"));
        assertEquals(List.of("Turno di sabato"), titles(lista));
    }

    @Test
    public void theListWideActionAsksThenMarksEveryRowAsRead() throws Exception {
        WidgetLista lista = openList(launch(), REQUESTS);
        waitFor("the rows", () -> titles(lista).size() == 2);
        lista.container.getChildAt(0).performClick();
        dialogSays("Segnare tutte le richieste come lette?");
        // Checked before confirming to prove the action has not run yet: the first row must still
        // be unread.
        assertTrue(!store().getJSONObject("liste").getJSONArray("1").getJSONObject(0).getBoolean("Visualizzato"));
        press(BUTTON_POSITIVE);
        String done = string(R.string.azione_eseguita);
        // Reads the latest dialog directly because the confirmation dialog came first, and only
        // the message of the newer one shows the action finished.
        waitFor("the done dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        JSONArray rows = store().getJSONObject("liste").getJSONArray("1");
        for (int i = 0; i < rows.length(); i++) {
            assertTrue(rows.getJSONObject(i).getBoolean("Visualizzato"));
        }
    }

    /**
     * Opens the navigation in a NavigazioneListFragment and returns its WidgetLista; requireView
     * throws if the fragment has no view yet.
     */
    private static WidgetLista openList(MainActivity activity, String json) throws Exception {
        Navigazione navigazione = node(json);
        NavigazioneListFragment fragment = open(activity, navigazione, NavigazioneListFragment.class);
        return fragment.requireView().findViewById(R.id.widgetLista);
    }

    /** The titles of the rows the list holds now (the adapter's items, whether scrolled in or not). */
    private static List<String> titles(WidgetLista lista) {
        // A new list is built on every call, so a waitFor condition reads the adapter afresh each
        // time it is checked.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lista.adapter.getItemCount(); i++) {
            titles.add(((Navigazione) lista.adapter.g(i)).title);
        }
        return titles;
    }

    /**
     * Must run before launch so the list request finds the rows; the key is the same number that
     * follows lista= in the list's URL.
     */
    private static void addList(String id, JSONArray rows) throws Exception {
        editStore(store -> store.getJSONObject("liste").put(id, rows));
    }

    /**
     * Searches only rows that are laid out, matching the text of the view with the given id; a
     * miss fails the test with the title, and a row lacking that view would throw on the null view
     * instead.
     */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
