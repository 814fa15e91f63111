/*
 * Opens CONTENUTO_MISTO pages in a NavigazioneDetailFragment and checks the column into which the
 * page puts one block per child: a SearchResultsView for a LISTA child and a NavigazioniView for a
 * CAROSELLO child. Each child loads its own URL from the stub server, so one block can fail while
 * the other shows rows, and the tests wait for each block on its own. children picks blocks by
 * type rather than position, so no test depends on the order in which the blocks are added.
 */
package it.brarivia.hr.lists;

import static it.brarivia.hr.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.list.SearchResultsView;
import app.navigation.NavigazioniView;

import it.brarivia.hr.R;
import it.brarivia.hr.StubServerRule;
import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneDetailFragment;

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

/** The mixed-content page (CONTENUTO_MISTO): a list block and a carousel per child, from the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MixedPageTest {
    /**
     * A single stub server is shared by the class and reset before each test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Page 2 with a LISTA child on list 21 in BACHECA layout and a CAROSELLO child on list 22; the
     * tests build variants by replacing these child URLs, so the URL text must stay exactly as
     * written or the replaced page is unchanged.
     */
    private static final String BOARD = "{\"IdNavigazione\": 2, \"Tipo\": \"CONTENUTO_MISTO\", \"Titolo\": \"Bacheca\", \"ListaNavigazioni\": ["
            + " {\"IdNavigazione\": 21, \"Tipo\": \"LISTA\", \"Titolo\": \"Comunicazioni\", \"TipoLayout\": \"BACHECA\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=21\"},"
            + " {\"IdNavigazione\": 22, \"Tipo\": \"CAROSELLO\", \"Titolo\": \"In evidenza\", \"Url\": \"https://hr.example/wsapp.aspx?op=CAROSELLO&lista=22\"}]}";

    @Before
    public void setUp() throws Exception {
        StubServerRule.reset();
    }

    @Test
    public void aPageShowsItsListChildAndItsCarouselChild() throws Exception {
        MainActivity activity = launch();
        NavigazioneDetailFragment page = open(activity, node(BOARD), NavigazioneDetailFragment.class);
        LinearLayout column = page.requireView().findViewById(R.id.thirdColumn);
        // Waits for both blocks before picking them by type; get(0) would throw if a block of
        // either type were missing.
        waitFor("the two blocks", () -> column.getChildCount() == 2);
        SearchResultsView block = children(column, SearchResultsView.class).get(0);
        NavigazioniView carousel = children(column, NavigazioniView.class).get(0);
        assertEquals("Comunicazioni", block.headerText.getText().toString());
        assertEquals("In evidenza", carousel.titleView.getText().toString());
        // Blocks appear before their data, so each one is awaited separately: one row for the list
        // block, and two items with one tab each for the carousel, after which its shimmer must be
        // hidden.
        waitFor("the list block's row", () -> block.adapter.getItemCount() == 1 && block.resultsList.getVisibility() == View.VISIBLE);
        assertEquals("Chiusura estiva", ((Navigazione) block.adapter.g(0)).title);
        waitFor("the carousel's pages", () -> carousel.adapter.getItemCount() == 2 && carousel.tabLayout.getTabCount() == 2);
        assertEquals("Nuova mensa", ((Navigazione) carousel.adapter.g(0)).title);
        assertEquals(View.GONE, carousel.shimmer.getVisibility());

        // a tap on the list block's row opens its navigation
        waitFor("the row on screen", () -> block.resultsList.getChildCount() == 1);
        block.resultsList.getChildAt(0).performClick();
        waitFor("the row's navigation", () -> viewModel(activity).getNavigationState().getValue() instanceof Navigazione
                && ((Navigazione) viewModel(activity).getNavigationState().getValue()).navigationId == 211);
        // assertSame proves the tap publishes the adapter's own Navigazione object, not a copy
        // with the same id.
        assertSame(block.adapter.g(0), viewModel(activity).getNavigationState().getValue());
    }

    @Test
    public void aChildThatAnswersWithErroreShowsTheErrorInItsBlock() throws Exception {
        MainActivity activity = launch();
        // Only the carousel's URL is changed to list 99, which the store lacks; the carousel shows
        // the server's error code in place of its content while the list block still loads its
        // row.
        NavigazioneDetailFragment page = open(activity, node(BOARD.replace("CAROSELLO&lista=22", "CAROSELLO&lista=99")), NavigazioneDetailFragment.class);
        LinearLayout column = page.requireView().findViewById(R.id.thirdColumn);
        waitFor("the two blocks", () -> column.getChildCount() == 2);
        NavigazioniView carousel = children(column, NavigazioniView.class).get(0);
        waitFor("the carousel's error", () -> carousel.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("LISTA_INESISTENTE", carousel.errorText.getText().toString());
        assertEquals(View.GONE, carousel.contentLayout.getVisibility());
        SearchResultsView block = children(column, SearchResultsView.class).get(0);
        waitFor("the list block's row", () -> block.adapter.getItemCount() == 1);
    }

    @Test
    public void childrenThatAnswerForzaLogoutShowTheForcedLogoutText() throws Exception {
        // the server answers FORZA_LOGOUT to every request on behalf of giulia (her "stato" in the store)
        String giulia = "https://hr.example/wsapp.aspx?op=NAVIGAZIONE&utente=giulia";
        // Both child URLs are replaced, so both blocks fail; each shows the app's forced-logout
        // string, the list block in its state container and the carousel in its error layout.
        String page = BOARD.replace("https://hr.example/wsapp.aspx?op=LISTA&lista=21", giulia).replace("https://hr.example/wsapp.aspx?op=CAROSELLO&lista=22", giulia);
        NavigazioneDetailFragment detail = open(launch(), node(page), NavigazioneDetailFragment.class);
        LinearLayout column = detail.requireView().findViewById(R.id.thirdColumn);
        waitFor("the two blocks", () -> column.getChildCount() == 2);
        SearchResultsView block = children(column, SearchResultsView.class).get(0);
        NavigazioniView carousel = children(column, NavigazioniView.class).get(0);
        String forcedLogout = string(R.string.forza_logout);
        waitFor("the list block's error", () -> block.stateContainer.getVisibility() == View.VISIBLE);
        assertEquals(forcedLogout, block.errorText.getText().toString());
        waitFor("the carousel's error", () -> carousel.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(forcedLogout, carousel.errorText.getText().toString());
    }

    @Test
    public void aPageWithoutChildrenShowsTheEmptyStateWithItsIcon() throws Exception {
        // A page with an empty ListaNavigazioni must show the empty layout and hide both scroll
        // areas; the wait includes the icon's drawable, because the layout can turn visible before
        // the icon is set.
        NavigazioneDetailFragment page = open(launch(), node("{\"IdNavigazione\": -99, \"Tipo\": \"CONTENUTO_MISTO\", \"Titolo\": \"Vuota\", \"ListaNavigazioni\": []}"), NavigazioneDetailFragment.class);
        ConstraintLayout empty = page.requireView().findViewById(R.id.emptyLayout);
        ImageView icon = page.requireView().findViewById(R.id.iconView);
        waitFor("the empty state's icon", () -> empty.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.firstScroll).getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.secondScroll).getVisibility());
    }

    @Test
    public void aTapOnACarouselPageOpensItsNavigation() throws Exception {
        MainActivity activity = launch();
        NavigazioneDetailFragment page = open(activity, node(BOARD), NavigazioneDetailFragment.class);
        LinearLayout column = page.requireView().findViewById(R.id.thirdColumn);
        waitFor("the two blocks", () -> column.getChildCount() == 2);
        NavigazioniView carousel = children(column, NavigazioniView.class).get(0);
        // The test takes the pager's first child to be the RecyclerView holding its pages; the
        // cast fails if that child is anything else.
        RecyclerView pages = (RecyclerView) carousel.viewPager.getChildAt(0);
        waitFor("the first page on screen", () -> carousel.adapter.getItemCount() == 2 && pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // Compared by reference, so the wait ends only when the first carousel item itself is
        // published; its id 221 is then checked.
        waitFor("the page's navigation", () -> viewModel(activity).getNavigationState().getValue() == carousel.adapter.g(0));
        assertEquals(221, ((Navigazione) viewModel(activity).getNavigationState().getValue()).navigationId);
    }

    @Test
    public void aLongListBlockShowsTheSearchBoxAndAtMostChildLimitRows() throws Exception {
        // Twelve rows with ids 401 to 412 are stored as list 40 before the page opens, so the
        // block's single child finds them.
        JSONArray rows = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            rows.put(new JSONObject().put("IdNavigazione", 400 + i).put("Tipo", "WEB").put("Titolo", "Avviso " + i));
        }
        editStore(store -> store.getJSONObject("liste").put("40", rows));
        Navigazione board = node("{\"IdNavigazione\": 4, \"Tipo\": \"CONTENUTO_MISTO\", \"ListaNavigazioni\": ["
                + " {\"IdNavigazione\": 41, \"Tipo\": \"LISTA\", \"Titolo\": \"Avvisi\", \"Url\": \"https://hr.example/wsapp.aspx?op=LISTA&lista=40\"}]}");
        NavigazioneDetailFragment page = open(launch(), board, NavigazioneDetailFragment.class);
        LinearLayout column = page.requireView().findViewById(R.id.thirdColumn);
        waitFor("the block", () -> column.getChildCount() == 1);
        SearchResultsView block = children(column, SearchResultsView.class).get(0);
        waitFor("the rows", () -> block.resultsList.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, block.searchView.getVisibility());
        // The limit is read from the parsed child rather than hard-coded; for example a childLimit
        // of 5 gives 5 rows and 20 gives all 12.
        int childLimit = ((Navigazione) board.children.get(0)).childLimit;
        assertEquals(Math.min(12, childLimit), block.adapter.getItemCount());
        // If childLimit is below 12, "Avviso 12" is not among the rows shown, so finding it means
        // the search covers every loaded row, not just the visible ones; "avviso 12" matches no
        // other title, hence one item.
        block.searchView.setQuery("avviso 12", false);
        waitFor("the filtered rows", () -> block.adapter.getItemCount() == 1);
        assertEquals("Avviso 12", ((Navigazione) block.adapter.g(0)).title);
    }

    /**
     * Returns the direct children of the given type in layout order, and an empty list when there
     * are none; views nested deeper are not searched.
     */
    private static <T extends View> List<T> children(ViewGroup group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                found.add(type.cast(group.getChildAt(i)));
            }
        }
        return found;
    }
}
