/*
 * Filters a ProfileAdapter's profiles by a case-insensitive substring of name or server URL.
 * performFiltering builds a new list from allProfiles, and publishResults copies that list into
 * visibleProfiles and refreshes the adapter. Any mode other than 0 yields null results and
 * publishes nothing.
 */
package app.account

import android.widget.Filter
import android.widget.Filterable
import app.model.AccountProfile
import java.util.Locale

// Mode 0 filters the profiles of a ProfileAdapter.
class SwitchableFilter private constructor(val mode: Int, var owner: Filterable?) : Filter() {
    constructor(adapter: ProfileAdapter) : this(0, adapter)

    override fun performFiltering(constraint: CharSequence?): Filter.FilterResults? {
        return when (mode) {
            0 -> {
                val profileAdapter = owner as ProfileAdapter
                // Null text, or text that is empty after trimming, keeps every profile. For
                // example, "  Srv " becomes "srv" and matches a server URL containing "SRV".
                val searchText = constraint?.toString()?.lowercase(Locale.getDefault())?.trim()

                val filteredList = profileAdapter.allProfiles.filter { account ->
                    if (searchText.isNullOrEmpty()) true
                    else {
                        account.name.lowercase().contains(searchText) ||
                                account.serverUrl.lowercase().contains(searchText)
                    }
                }
                Filter.FilterResults().apply {
                    values = ArrayList(filteredList)
                }
            }

            else -> null
        }
    }

    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
        when (mode) {
            0 -> {
                val profileAdapter = owner as ProfileAdapter
                profileAdapter.visibleProfiles.clear()
                // Clearing first makes this a replacement, not an append. The values are the
                // ArrayList built in performFiltering.
                profileAdapter.visibleProfiles.addAll(results?.values as ArrayList<AccountProfile>)
                profileAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun convertResultToString(resultValue: Any?): CharSequence? {
        return when (mode) {
            else -> super.convertResultToString(resultValue)
        }
    }
}
