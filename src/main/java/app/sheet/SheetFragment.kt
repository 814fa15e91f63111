/*
 * Builds the bottom sheet's view by inflating a layout, looking up eight action rows and three
 * text views, and storing them in a SheetBinding. The same view-building method gets MainViewModel
 * from O()'s provider and registers a NavigationCallback on its session info. It also wires click
 * listeners and accessibility delegates, each given this fragment and an index. Separately, I()
 * sets the state of the BottomSheetBehavior found on the parent of Q()'s view. Both lateinit
 * fields are assigned only inside z, so they must not be read before z has run.
 */
package app.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import app.backend.SessionViewModel as MainViewModel
import app.listeners.ObserverWrapper
import callbacks.NavigationCallback
import databinding.SheetBinding
import views.ViewFinder
import androidx.core.view.ViewCompat
import Y2.j
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.brarivia.hr.R

/**
 * Fragment del foglio in basso (bottom sheet).
 */
class SheetFragment : j() {

    /**
     * Assigned only after all eleven lookups succeed; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SheetBinding
    lateinit var mainViewModel: MainViewModel

    /**
     * Runs the superclass version first, then changes the sheet behavior's state.
     */
    override fun I() {
        super.I()

        // BottomSheetBehavior.from throws IllegalArgumentException unless that parent's layout
        // params are CoordinatorLayout params holding a BottomSheetBehavior, and the cast fails if
        // the parent is not a View.
        val behavior = BottomSheetBehavior.from(Q().parent as View)
        behavior.state = 3

    }

    /**
     * Inflates with attachToRoot false, so the container only supplies layout params and the
     * returned root is attached by the caller.
     */
    override fun z(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.sheet, container, false)

        // Every child must be present, otherwise the first missing id is reported
        val firstAction = ViewFinder.findChildViewById(v, 2131296355) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296355)
        val secondAction = ViewFinder.findChildViewById(v, 2131296388) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296388)
        val thirdAction = ViewFinder.findChildViewById(v, 2131296572) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296572)
        val fourthAction = ViewFinder.findChildViewById(v, 2131296605) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296605)
        val fifthAction = ViewFinder.findChildViewById(v, 2131296738) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296738)
        val sixthAction = ViewFinder.findChildViewById(v, 2131296739) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296739)
        val seventhAction = ViewFinder.findChildViewById(v, 2131296748) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296748)
        val eighthAction = ViewFinder.findChildViewById(v, 2131296842) as LinearLayoutCompat?
            ?: throw missingView(v, 2131296842)
        // The text views are checked after all eight action rows, so when several ids are absent
        // the reported one is the first action row missing.
        val firstText = ViewFinder.findChildViewById(v, 2131296915) as TextView?
            ?: throw missingView(v, 2131296915)
        val secondText = ViewFinder.findChildViewById(v, 2131296916) as TextView?
            ?: throw missingView(v, 2131296916)
        val thirdText = ViewFinder.findChildViewById(v, 2131296917) as TextView?
            ?: throw missingView(v, 2131296917)
        // Throws ClassCastException if the inflated layout's root is not a LinearLayoutCompat.
        val root = v as LinearLayoutCompat

        val sheetBinding = SheetBinding()
        sheetBinding.firstAction = firstAction
        sheetBinding.secondAction = secondAction
        sheetBinding.thirdAction = thirdAction
        sheetBinding.fourthAction = fourthAction
        sheetBinding.fifthAction = fifthAction
        sheetBinding.sixthAction = sixthAction
        sheetBinding.seventhAction = seventhAction
        sheetBinding.eighthAction = eighthAction
        sheetBinding.firstText = firstText
        sheetBinding.secondText = secondText
        sheetBinding.thirdText = thirdText
        // The binding is published only once fully filled, so no half-set SheetBinding is ever
        // visible through the field.
        binding = sheetBinding

        // MainViewModel comes from the owner given by O(), while EmptyViewModel is scoped to this
        // fragment, so the two are kept by different owners.
        mainViewModel = ViewModelProvider(O())[MainViewModel::class.java]
        val emptyViewModel = ViewModelProvider(this)[EmptyViewModel::class.java]

        val sessionInfo = mainViewModel.sessionInfo.value
        sessionInfo.observe(o(), ObserverWrapper(NavigationCallback(3, this), 2))

        // The listener indexes do not follow row order: fifthAction gets 0, thirdAction 1,
        // firstAction 2, eighthAction 3, fourthAction 4; secondAction, sixthAction and
        // seventhAction get none.
        binding.fifthAction.setOnClickListener(DrawerClickListener(this, 0))
        binding.thirdAction.setOnClickListener(DrawerClickListener(this, 1))
        binding.firstAction.setOnClickListener(DrawerClickListener(this, 2))
        binding.eighthAction.setOnClickListener(DrawerClickListener(this, 3))
        binding.fourthAction.setOnClickListener(DrawerClickListener(this, 4))

        // Seven rows get delegates with indexes 0 to 6, and firstAction gets none; a row's
        // delegate index differs from its click index, e.g. fifthAction is 0 for clicks but 4
        // here.
        ViewCompat.setAccessibilityDelegate(binding.fifthAction, ContentDescriptionDelegate(this, 4))
        ViewCompat.setAccessibilityDelegate(binding.sixthAction, ContentDescriptionDelegate(this, 5))
        ViewCompat.setAccessibilityDelegate(binding.secondAction, ContentDescriptionDelegate(this, 6))
        ViewCompat.setAccessibilityDelegate(binding.seventhAction, ContentDescriptionDelegate(this, 0))
        ViewCompat.setAccessibilityDelegate(binding.thirdAction, ContentDescriptionDelegate(this, 1))
        ViewCompat.setAccessibilityDelegate(binding.eighthAction, ContentDescriptionDelegate(this, 2))
        ViewCompat.setAccessibilityDelegate(binding.fourthAction, ContentDescriptionDelegate(this, 3))

        return root
    }

    /**
     * Only builds the exception for the caller to throw; getResourceName itself throws
     * Resources.NotFoundException if the id is unknown to the view's resources.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
