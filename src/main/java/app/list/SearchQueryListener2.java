package app.list;

import android.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

public final class SearchQueryListener2 implements SearchView.OnQueryTextListener {
    public final WidgetLista lista;

    public SearchQueryListener2(WidgetLista lista) {
        this.lista = lista;
    }

    /**
     * Filters on every keystroke. Clearing the box also makes an accessibility announcement.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        WidgetLista this_apply = this.lista;
        this_apply.searchQuery = newText;
        this_apply.refreshList();
        if (newText.length() == 0) {
            this_apply.recyclerView.announceForAccessibility(this_apply.getResources().getString(2131886119));
        }
        // Returning false leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        WidgetLista this_apply = this.lista;
        this_apply.recyclerView.announceForAccessibility(this_apply.getResources().getQuantityString(2131755008, this_apply.adapter.getItemCount()));
        return false;
    }
}
