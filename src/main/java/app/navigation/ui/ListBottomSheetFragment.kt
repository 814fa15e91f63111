/*
 * Shows a bottom sheet with two navigation lists fed from the activity-scoped SessionViewModel.
 * onCreateView inflates the layout and checks that the header and both RecyclerViews exist. It
 * then builds the binding and two NavigationAdapters, each with its own click handler, and
 * observes sessionState with a handler that receives both adapters and the fragment. onStart then
 * forces the sheet to the expanded state.
 */
package app.navigation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ListBottomSheetBinding
import app.backend.SessionViewModel
import app.listeners.NavigationAdapter
import app.listeners.ObserverWrapper
import app.sheet.EmptyViewModel
import app.ui.BaseSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.brarivia.hr.R

class ListBottomSheetFragment : BaseSheetFragment() {
    /**
     * Obtained from the activity's ViewModelProvider, so this sheet shares the instance with other
     * users of that provider.
     */
    lateinit var viewModel: SessionViewModel

    lateinit var binding: ListBottomSheetBinding

    override fun onStart() {
        super.onStart()
        // Show the sheet fully expanded
        BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.list_bottom_sheet, container, false)
        // Id of the first view that could not be found, reported in the exception below
        var missingId = R.id.dialog_header
        // The lookups are nested, so missingId always names the first view that is absent. The
        // exception at the end is reached only when one of the views is null.
        val dialogHeader = view.findViewById<LinearLayout>(R.id.dialog_header)
        if (dialogHeader != null) {
            missingId = R.id.navigations_list
            val navigazioniList = view.findViewById<RecyclerView>(R.id.navigations_list)
            if (navigazioniList != null) {
                missingId = R.id.external_apps_list
                val appEsterneList = view.findViewById<RecyclerView>(R.id.external_apps_list)
                if (appEsterneList != null) {
                    // The root view is cast to NestedScrollView and returned as the sheet content.
                    val nestedScrollView = view as NestedScrollView
                    this.binding =
                        ListBottomSheetBinding(nestedScrollView, dialogHeader, navigazioniList, appEsterneList)
                    val navigazioniAdapter = NavigationAdapter(
                        NavigazioneClickHandler(this, 0),
                        2
                    )
                    val appEsterneAdapter = NavigationAdapter(
                        NavigazioneClickHandler(this, 1),
                        1
                    )
                    // sessionState.value is itself treated as LiveData and observed with
                    // viewLifecycleOwner, so the observer is removed when the sheet's view is
                    // destroyed.
                    viewModel = ViewModelProvider(requireActivity())
                        .get(SessionViewModel::class.java)

                    (viewModel.sessionState.value as LiveData<Any>).observe(
                        viewLifecycleOwner,
                        ObserverWrapper(
                            NavigazioniListHandler(navigazioniAdapter, appEsterneAdapter, this),
                            1
                        )
                    )

                    binding.navigazioniList.adapter = navigazioniAdapter
                    binding.appEsterneList.adapter = appEsterneAdapter

                    // Creates or fetches an EmptyViewModel scoped to this fragment; the returned
                    // instance is not kept.
                    ViewModelProvider(this)
                        .get(EmptyViewModel::class.java)
                    return nestedScrollView
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
