package it.brarivia.hr.ui.widget.lista

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.list.NavigazioneAdapter
import app.model.ContentCategory
import app.model.MenuPosition
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Azione
import it.brarivia.hr.oggetti.core.Navigazione
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetLista constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val INITIAL_INDEX: Int = 0
    }

    private var topLevelOnly: Boolean = false

    private var limit: Int = Int.MAX_VALUE

    private var currentNavigazione: Navigazione? = null

    var onItemClick: ((Navigazione) -> Unit)? = null

    var onAzioneComuneEseguita: (() -> Unit)? = null

    var onAzione: (() -> Unit)? = null

    private val allItems: ArrayList<Navigazione> = ArrayList()
    private val years: ArrayList<String> = ArrayList()

    private var selectedYear: String? = null
    private var searchQuery: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_lista, this, true)
    }

    /**
     * These initializers run after the init block above has inflated the layout; placed before it,
     * findViewById returns null and the non-null fields fail.
     */
    private val recyclerView: RecyclerView = findViewById(R.id.main_list)
    private val progressBar: ProgressBar = findViewById(R.id.main_progress)
    private val emptyText: TextView = findViewById(R.id.empty_view)
    private val chipGroup: ChipGroup = findViewById(R.id.chipGroup)
    private val container: LinearLayout = findViewById(R.id.years_container)
    private val fab: FloatingActionButton = findViewById(R.id.scroll_to_top_fab)
    private val searchView: SearchView = findViewById(R.id.search_view)
    private val adapter: NavigazioneAdapter = NavigazioneAdapter(
        { navigazione -> onItemClick?.invoke(navigazione) },
        { riga, navigazione, azione -> executeAzione(riga, navigazione, azione) },
        { onAzioneComuneEseguita?.invoke() })

    init {
        // Change animations are off so notifyItemChanged does not cross-fade the row. The cast
        // fails if the animator is null or not a SimpleItemAnimator.
        val animazioni = recyclerView.itemAnimator as SimpleItemAnimator
        animazioni.supportsChangeAnimations = false
        recyclerView.adapter = adapter
        progressBar.visibility = VISIBLE
    }

    private fun refreshList() {
        var items = allItems.distinct()

        // With no year chosen, the first year is used. If years is empty it stays null and no year
        // filter applies.
        if (selectedYear.isNullOrEmpty()) {
            selectedYear = years.firstOrNull()
        }
        if (selectedYear != null && currentNavigazione?.category == "Anno") {
            items = items.filter { it.route == selectedYear }
        }
        val query = searchQuery
        // An empty query matches every item, because contains("") is true. The outer marking below
        // still treats it as no search.
        if (query != null) {
            items = items.filter {
                (!it.title.isNullOrEmpty() && it.title!!.contains(query, true)) || (!it.description.isNullOrEmpty() && it.description!!.contains(
                    query,
                    true
                )) || (!it.tag.isNullOrEmpty() && it.tag!!.contains(query, true))
            }
        }

        val markedItems = mutableListOf<Navigazione>()
        var lastImageUrl: String? = null

        // A new imageUrl opens a group (TOP) and closes the previous one (BOTTOM)
        for (item in items) {
            val itemImageUrl = item.imageUrl

            if (!itemImageUrl.isNullOrEmpty()) {
                // Items without an imageUrl leave lastImageUrl unchanged and stay in the current
                // group. For urls A, null, A, B: TOP goes on the first and fourth items, BOTTOM on
                // the third.
                if (lastImageUrl == null || itemImageUrl != lastImageUrl) {
                    item.sectionTypes.add(MenuPosition.TOP)
                    markedItems.lastOrNull()?.sectionTypes?.add(MenuPosition.BOTTOM)
                }

                lastImageUrl = itemImageUrl
            }
            markedItems += item
        }
        if (searchQuery.isNullOrEmpty() && !topLevelOnly) {
            markedItems.firstOrNull()?.sectionTypes?.add(MenuPosition.TOP)
            markedItems.lastOrNull()?.sectionTypes?.add(MenuPosition.BOTTOM)
        }

        // Set after the outer TOP/BOTTOM marking, so that check reads the value from the previous
        // call.
        topLevelOnly = currentNavigazione?.layoutType == ContentCategory.SECTION

        adapter.submitList(markedItems)

        if (markedItems.isEmpty()) {
            emptyText.text = emptyText.context.getString(R.string.message_empty_view)
            emptyText.contentDescription = emptyText.context.getString(R.string.message_empty_view)
            emptyText.visibility = VISIBLE
        } else {
            emptyText.visibility = GONE
        }
    }

    private fun executeAzione(riga: Int, navigazione: Navigazione, azione: Azione) {
        progressBar.visibility = VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                progressBar.visibility = GONE
                // Passes navigazione as the payload so only that row is rebound.
                adapter.notifyItemChanged(riga, navigazione)
                onAzione?.invoke()
            }
        }
    }
}
