/*
 * Hides the profile-edit progress bar after a failed save and shows the result's error in a
 * dialog. The class is a suspend function value whose invoke ignores its scope and delegates to
 * the inline extension below.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import app.result.LoadResult
import app.hr.core.ErrorDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The body that ProfileStateObserver launches after a failed save; completion is unused. */
class ProgressHideAndNotifyCoroutine(private val fragment: ProfileEditFragment, private val result: LoadResult, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.hideProgressAndNotify(result)
}

private suspend inline fun ProfileEditFragment.hideProgressAndNotify(
    result: LoadResult
) {
    val accessibilityManager = context
        ?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Both checks must hold, so the five-second pause happens only while touch exploration is
    // active.
    if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
        delay(5000L)
    }
    binding.progressBar.visibility = View.GONE
    ErrorDialogs.showError(requireContext(), result.error, null)
}
