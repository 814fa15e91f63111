/*
 * Connects a SearchView to a WidgetLista. Each text change stores the query on the list and
 * refreshes it, and a submit announces the current item count for accessibility.
 */
package app.list;

import android.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

public final class WidgetListaQueryListener implements SearchView.OnQueryTextListener {
    public final WidgetLista lista;

    public WidgetListaQueryListener(WidgetLista lista) {
        this.lista = lista;
    }

    /**
     * Filters on every keystroke. Clearing the box also makes an accessibility announcement.
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        Intrinsics.checkNotNullParameter(newText, "newText");
        // The query is stored before refreshList so that the refresh filters with the new text.
        lista.searchQuery = newText;
        lista.refreshList();
        // An empty string means the box was cleared. No announcement is made while the user types.
        if (newText.length() == 0) {
            lista.recyclerView.announceForAccessibility(lista.getResources().getString(2131886119));
        }
        // Returning false leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        // getQuantityString picks the plural form from the adapter's count as of the last refresh,
        // so one item and five items can read differently.
        lista.recyclerView.announceForAccessibility(lista.getResources().getQuantityString(2131755008, lista.adapter.getItemCount()));
        // Returning false leaves SearchView's default submit handling in place.
        return false;
    }
}
