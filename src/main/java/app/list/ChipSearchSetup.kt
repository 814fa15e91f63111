/*
 * Extension run once per list setup on a WidgetLista. It either hands the flagged item to the
 * click callback, or fills the chip group with one chip per year and lets the first chip's click
 * trigger the first filtered refresh. Afterwards it decides whether search is shown, using the
 * navigation's layout type and the total item count. It hides the progress bar on every path.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import com.google.android.material.chip.Chip
import app.model.ContentCategory
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Navigazione
import it.brarivia.hr.ui.widget.lista.WidgetLista

/**
 * Prepara la lista: apre l'elemento segnato oppure crea i chip di [WidgetLista.years]
 * e seleziona il primo, poi mostra o nasconde la ricerca.
 */
fun WidgetLista.setUpChipsAndSearch(navigazione: Navigazione) {
    val searchView = this.searchView
    val chipGroup = this.chipGroup
    // Held under its own name for the search decision at the end, so that test counts allItems as
    // a whole.
    val chipResults = allItems

    // An item with autoStart opens directly; chips are then neither built nor selected.
    val autoItem = allItems.firstOrNull { it.autoStart }
    when {
        autoItem != null -> {
            // If onItemClick is null, nothing opens and the list is not refreshed on this path
            // either.
            onItemClick?.invoke(autoItem)
        }

        else -> {
            if (years.isNotEmpty()) {
                // Chips are added in the order of years, so the first year becomes the default
                // selection.
                years.forEach { year ->
                    val yearChip =
                        LayoutInflater.from(context).inflate(R.layout.widget_chip, chipGroup, false) as Chip
                    yearChip.text = year
                    // Every chip gets its own CheckedChangeHandler built with kind 0 and this
                    // list.
                    yearChip.setOnCheckedChangeListener(CheckedChangeHandler(this, 0))
                    chipGroup.addView(yearChip)
                }
                // The group is made visible only when years is non-empty. Otherwise its visibility
                // is left as it was.
                chipGroup.visibility = View.VISIBLE
            }

            // If the first chip is checkable, the click checks it and its listener sets the filter
            // and calls refreshList; without chips the list is refreshed directly.
            if (chipGroup.childCount > 0) {
                val first = chipGroup.getChildAt(0)
                    ?: throw IndexOutOfBoundsException("Index: 0, Size: " + chipGroup.childCount)
                first.performClick()
            } else {
                refreshList()
            }
        }
    }

    // Search appears only for WORKFLOW with more than 10 items, e.g. 11; the progress bar below is
    // hidden on every path.
    if ((navigazione.layoutType == ContentCategory.WORKFLOW) && (chipResults.size > 10)) {
        searchView.visibility = View.VISIBLE
        searchView.setOnQueryTextListener(WidgetListaQueryListener(this))
    } else {
        searchView.visibility = View.GONE
    }

    progressBar.visibility = View.GONE
}
