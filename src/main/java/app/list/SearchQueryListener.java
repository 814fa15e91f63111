/*
 * Filters the SearchResultsView's full result list as the user types and announces result changes
 * to accessibility services. Each text change stores the query, filters a copy of results and
 * submits the copy to the adapter. results itself is left whole, so a shorter query widens the
 * list again. The shimmer is used only to reach Resources for strings.
 */
package app.list;

import android.widget.SearchView;

import com.facebook.shimmer.ShimmerFrameLayout;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchResultsView resultsView;
    public final ShimmerFrameLayout shimmer;

    public SearchQueryListener(SearchResultsView resultsView, ShimmerFrameLayout shimmer) {
        this.resultsView = resultsView;
        this.shimmer = shimmer;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        SearchResultsView resultsView = this.resultsView;
        resultsView.queryText = newText;
        // With no results, nothing is submitted and the adapter keeps what it shows.
        if (!resultsView.results.isEmpty()) {
            List items = CollectionsKt.toList(resultsView.results);
            if (resultsView.queryText != null) {
                // keeps the entries whose title or description contains the query, ignoring case
                ArrayList filtered = new ArrayList<>();
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    Navigazione navigazione = (Navigazione) item;
                    String query = resultsView.queryText;
                    // An empty query keeps every entry that has a title or description, since
                    // every string contains the empty string, so clearing the box restores the
                    // list.
                    if ((navigazione.title != null && StringsKt.contains(navigazione.title, query, true))
                            || (navigazione.description != null && StringsKt.contains(navigazione.description, query, true))) {
                        filtered.add(item);
                    }
                }
                items = filtered;
            }
            resultsView.adapter.submitList(items);
        }
        // Clearing the box announces results_cleared, whether or not any results exist.
        if (newText.length() == 0) {
            SearchResultsView resultsView2 = this.resultsView;
            resultsView2.resultsList.announceForAccessibility(this.shimmer.getResources().getString(R.string.results_cleared));
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        SearchResultsView resultsView = this.resultsView;
        // The count is the number of matching results, on screen or not.
        resultsView.resultsList.announceForAccessibility(this.shimmer.getResources().getQuantityString(R.plurals.results_available, resultsView.adapter.getItemCount()));
        // Returning false lets the SearchView carry out its default submit handling as well.
        return false;
    }
}
