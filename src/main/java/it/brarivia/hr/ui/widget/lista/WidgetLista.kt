/*
 * Shows a filterable list of Navigazione items and runs actions on them. The layout is inflated
 * first, then its views are bound and a NavigazioneAdapter is attached; the adapter's callbacks
 * lead back to onItemClick, ActionHandler and ActionDispatcher. Callers fill allItems and years
 * and set currentNavigazione, selectedFilter and searchQuery before calling refreshList.
 * refreshList derives the visible rows from these fields, marks group edges in each row's
 * sectionTypes, and submits the rows to the adapter. executeAzione shows the progress bar and
 * starts the action's coroutine.
 */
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
import app.backend.ActionDispatcher
import app.list.ExecuteActionCoroutine
import app.list.NavigazioneAdapter
import app.model.MenuPosition
import app.model.NavigationType
import app.settings.ActionHandler
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Azione
import it.brarivia.hr.oggetti.core.Navigazione
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class WidgetLista constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        private const val INITIAL_INDEX: Int = 0
        const val MODE: Int = 0
        const val DEFAULT_FLAGS: Int = 0
        const val REQUEST_CODE: Int = 0
    }

    /**
     * Recomputed on every refreshList call; when true, the frame around the whole list is left
     * out.
     */
    private var topLevelOnly: Boolean = false

    @JvmField var limit: Int = Int.MAX_VALUE

    @JvmField var currentNavigazione: Navigazione? = null

    /**
     * Called by the adapter with the clicked item; while this is null, clicks do nothing.
     */
    @JvmField var onItemClick: ((Any?) -> Any?)? = null

    var onAzioneComuneEseguita: (() -> Any?)? = null

    var onAzione: (() -> Any?)? = null

    /**
     * refreshList never adds or removes entries here, but it clears and sets sectionTypes on these
     * same objects.
     */
    @JvmField val allItems: ArrayList<Navigazione> = ArrayList()
    /**
     * The first entry becomes the default year filter when selectedFilter is null or empty.
     */
    @JvmField val years: ArrayList<String> = ArrayList()

    @JvmField var selectedFilter: String? = null
    @JvmField var searchQuery: String? = null

    /**
     * Kotlin runs initializers in order, so the layout must be inflated before the requireViewById
     * calls below, which would otherwise throw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_lista, this, true)
    }

    @JvmField val recyclerView: RecyclerView = requireViewById(R.id.main_list)
    @JvmField val progressBar: ProgressBar = requireViewById(R.id.main_progress)
    @JvmField val emptyText: TextView = requireViewById(R.id.empty_view)
    @JvmField val chipGroup: ChipGroup = requireViewById(R.id.chipGroup)
    @JvmField val container: LinearLayout = requireViewById(R.id.years_container)
    @JvmField val fab: FloatingActionButton = requireViewById(R.id.scroll_to_top_fab)
    @JvmField val searchView: SearchView = requireViewById(R.id.search_view)
    // A row action asks for confirmation first when it has a message (ActionHandler kind 2);
    // the expand button toggles the row's flags (ActionDispatcher kind 3).
    @JvmField val adapter: NavigazioneAdapter = NavigazioneAdapter(
        { navigazione: Any? -> onItemClick?.invoke(navigazione) },
        { riga: Any?, navigazione: Any?, azione: Any?, messaggio: Any? -> ActionHandler(2, this).invoke(riga, navigazione, azione, messaggio) },
        { riga: Any?, navigazione: Any?, azione: Any? -> ActionDispatcher(3, this).invoke(riga, navigazione, azione) })

    init {
        // The cast requires the default animator to be a SimpleItemAnimator. Turning off change
        // animations rebinds rows whose markers changed without a cross-fade.
        val animazioni = recyclerView.itemAnimator as SimpleItemAnimator
        animazioni.supportsChangeAnimations = false
        recyclerView.adapter = adapter
        progressBar.visibility = VISIBLE
    }

    fun refreshList() {
        // distinct keeps the original objects, so clearing their sectionTypes drops the markers
        // from the previous run instead of letting them pile up.
        var items = allItems.distinct()
        items.forEach { it.sectionTypes.clear() }

        // The default is written back to the field, so it stays for later calls; with no years it
        // stays null and the year filter is skipped.
        if (selectedFilter.isNullOrEmpty()) {
            selectedFilter = years.firstOrNull()
        }
        // The year filter applies only when the current navigation's category is exactly "Anno".
        if (selectedFilter != null && currentNavigazione?.category == "Anno") {
            items = items.filter { it.year == selectedFilter }
        }
        val query = searchQuery
        // An empty query is not skipped: "" matches every non-empty field, so it hides only items
        // whose title, description and tag are all empty.
        if (query != null) {
            items = items.filter {
                (!it.title.isNullOrEmpty() && it.title!!.contains(query, true)) || (!it.description.isNullOrEmpty() && it.description!!.contains(
                    query,
                    true
                )) || (!it.tag.isNullOrEmpty() && it.tag!!.contains(query, true))
            }
        }

        val markedItems = mutableListOf<Navigazione>()
        var lastWorkflowType: String? = null

        // A new workflowType opens a group (TOP) and closes the previous one (BOTTOM)
        for (item in items) {
            val itemWorkflowType = item.workflowType

            if (!itemWorkflowType.isNullOrEmpty()) {
                // Items without a workflowType leave lastWorkflowType unchanged and stay in the current
                // group. For urls A, null, A, B: TOP goes on the first and fourth items, BOTTOM on
                // the third.
                if (lastWorkflowType == null || itemWorkflowType != lastWorkflowType) {
                    (item.sectionTypes as java.util.EnumSet<MenuPosition>).add(MenuPosition.TOP)
                    (markedItems.lastOrNull()?.sectionTypes as java.util.EnumSet<MenuPosition>?)?.add(MenuPosition.BOTTOM)
                }

                lastWorkflowType = itemWorkflowType
            }
            markedItems += item
        }
        topLevelOnly = currentNavigazione?.type == NavigationType.SEZIONE
        // With no search text and outside a SEZIONE, the first row gets TOP and the last gets
        // BOTTOM, so a single row gets both.
        if (searchQuery.isNullOrEmpty() && !topLevelOnly) {
            (markedItems.firstOrNull()?.sectionTypes as java.util.EnumSet<MenuPosition>?)?.add(MenuPosition.TOP)
            (markedItems.lastOrNull()?.sectionTypes as java.util.EnumSet<MenuPosition>?)?.add(MenuPosition.BOTTOM)
        }

        adapter.submitList(markedItems as List<Any>)

        // The empty-view text and its accessibility description are set again on every empty
        // result.
        if (markedItems.isEmpty()) {
            emptyText.text = emptyText.context.getString(R.string.message_empty_view)
            emptyText.contentDescription = emptyText.context.getString(R.string.message_empty_view)
            emptyText.visibility = VISIBLE
        } else {
            emptyText.visibility = GONE
        }
    }

    fun executeAzione(riga: Int, navigazione: Navigazione, azione: Azione, messaggio: String) {
        // The bar is shown before the launch so that it is visible for the whole request.
        progressBar.visibility = VISIBLE
        // The request runs on IO; ExecuteActionCoroutine hands its result to the main thread.
        coroutines.CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, ExecuteActionCoroutine(azione, this, navigazione, riga, messaggio, null), 3)
    }
}
