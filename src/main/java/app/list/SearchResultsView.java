/*
 * A ConstraintLayout that inflates the search results layout and connects a NavigazioneAdapter to
 * a vertical RecyclerView. The loading coroutines and SearchQueryListener read and write its
 * public fields directly. results holds the last non-empty loaded list, maxResults caps how many
 * entries are parsed, and queryText keeps the current search text. Item taps go to a
 * NavigationCallback built with this view, while row actions and show-hide requests go to no-op
 * callbacks.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import callbacks.NavigationCallback;

public final class SearchResultsView extends ConstraintLayout {
    public Function1 onItemClick;
    public final NavigazioneAdapter adapter;
    public final TextView errorText;
    public final TextView headerText;
    public final ConstraintLayout container;
    public final RecyclerView resultsList;
    public final ShimmerFrameLayout shimmerLayout;
    public final FrameLayout stateContainer;
    public final SearchView searchView;

    /**
     * The default means no cap; LoadNavigationCoroutine stops adding entries once its list reaches
     * this size.
     */
    public int maxResults = Integer.MAX_VALUE;
    /**
     * Starts as an empty list rather than null, so size checks and searching work before any load.
     */
    public ArrayList results = new ArrayList();
    public Navigazione selectedNavigation;
    public String queryText;

    public SearchResultsView(Context context) {
        super(context, null);

        // With attachToRoot true the inflated views become children of this view, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.navigation_list_search_results, this, true);

        this.container = findViewById(R.id.search_results_container);
        this.headerText = findViewById(R.id.search_header_text);
        this.resultsList = findViewById(R.id.search_results_list);
        this.stateContainer = findViewById(R.id.search_state_container);
        this.errorText = findViewById(R.id.search_error_text);
        ProgressBar progressBar = findViewById(R.id.navigazione_progress_bar);
        this.shimmerLayout = findViewById(R.id.shimmer_view_container);
        this.searchView = findViewById(R.id.mainSearchView);
        this.adapter = new NavigazioneAdapter(
                new NavigationCallback(6, this),
                new NoOpActionCallback(),
                new NoOpShowHideCallback()
        );

        // LinearLayoutManager lays the rows out as a vertical list.
        this.resultsList.setLayoutManager(new LinearLayoutManager(context));
        this.resultsList.setAdapter(this.adapter);
    }

    /**
     * Returns null until setOnItemClick has been called.
     */
    public final Function1 getOnItemClick() {
        return this.onItemClick;
    }

    public final void setOnItemClick(Function1 itemClickListener) {
        this.onItemClick = itemClickListener;
    }
}
