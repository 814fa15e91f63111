/*
 * Hides the profile-edit progress bar after a save and pops the fragment off its parent's back
 * stack, with the same five-second accessibility pause as the failure path.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The body that ProfileStateObserver launches after a save; completion is unused. */
class ProgressHideCoroutine(private val fragment: ProfileEditFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.hideProgress()
}

private suspend inline fun ProfileEditFragment.hideProgress() {
    val accessibilityManager = context
        ?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
        delay(5000L)
    }

    // The bar is hidden before popping, so it is gone before the back stack changes.
    binding.progressBar.visibility = View.GONE
    parentFragmentManager.popBackStack()
}
