package app.account

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import app.model.AccountProfile
import p.c1_2
import java.util.Locale

// Mode 0 filters the profiles of a ProfileAdapter, mode 1 runs search suggestion queries.
class SwitchableFilter private constructor(val mode: Int, var owner: Filterable?) : Filter() {
    constructor() : this(1, null)
    constructor(switchableFilter: ProfileAdapter) : this(0, switchableFilter)

    /**
     * Runs on the Filter's worker thread; publishResults then runs on the UI thread.
     */
    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults? {
        return when (mode) {
            0 -> {
                val profileAdapter = owner as ProfileAdapter
                val searchText = constraint?.toString()?.lowercase(Locale.getDefault())?.trim()

                val filteredList = profileAdapter.allProfiles.filter { account ->
                    if (searchText.isNullOrEmpty()) true
                    else {
                        account.name.lowercase().contains(searchText) ||
                                account.serverUrl.lowercase().contains(searchText)
                    }
                }
                Filter.FilterResults().apply {
                    // Stored as an ArrayList because publishResults casts values back to that
                    // type.
                    values = ArrayList(filteredList)
                }
            }

            else -> {
                val suggestionsAdapter = owner as c1_2
                val textoBuscado = constraint?.toString() ?: ""
                var cursor: Cursor? = null
                // The query runs only while k0 and its window are visible; otherwise the results
                // are empty.
                if (suggestionsAdapter.k0.visibility == View.VISIBLE && suggestionsAdapter.k0.windowVisibility == View.VISIBLE) {
                    try {
                        cursor = suggestionsAdapter.g(suggestionsAdapter.l0, textoBuscado)
                        if (cursor != null) {
                            cursor.count
                        }
                    } catch (e: RuntimeException) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e)
                        cursor = null
                    }
                }
                val filterResults = Filter.FilterResults()
                if (cursor != null) {
                    filterResults.count = cursor.count
                    filterResults.values = cursor
                } else {
                    filterResults.count = 0
                    filterResults.values = null
                }
                filterResults
            }
        }
    }

    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
        when (mode) {
            0 -> {
                val profileAdapter = owner as ProfileAdapter
                // The visible list is replaced in full before listeners are notified.
                profileAdapter.visibleProfiles.clear()
                profileAdapter.visibleProfiles.addAll(results?.values as ArrayList<AccountProfile>)
                profileAdapter.updater.notifyChanged()
            }
            else -> {
                val suggestionsAdapter = owner as c1_2
                val cursorVecchio = suggestionsAdapter.Z
                val results1 = results!!.values
                // A null result keeps the current cursor, and the same cursor is never set twice.
                if (results1 != null && results1 !== cursorVecchio) {
                    suggestionsAdapter.b(results1 as Cursor)
                }
            }
        }
    }

    override fun convertResultToString(resultValue: Any?): CharSequence? {
        return when (mode) {
            // Only mode 1 converts through c1_2; mode 0 uses the default conversion.
            1 -> {
                val suggestionsAdapter = owner as c1_2
                val cursor = resultValue as Cursor?
                suggestionsAdapter.c(cursor)
            }
            else -> super.convertResultToString(resultValue)
        }
    }
}
