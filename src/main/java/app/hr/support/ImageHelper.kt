/*
 * Holds three unrelated helpers with no shared state: Base64 encoding of a string's bytes, a check
 * that accessibility and touch exploration are both on, and a suspend Coil load of a 30 by 30
 * image that falls back to a bundled drawable on failure.
 */
package app.hr.support

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.accessibility.AccessibilityManager
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CancellationException
import it.brarivia.hr.R

object ImageHelper {
    @JvmStatic
    fun encodeBase64(s: String): String{
        // Kotlin encodes the string as UTF-8 first, and Base64.DEFAULT wraps long output with line
        // breaks and ends it with a newline.
        return Base64.encodeToString(s.toByteArray(), Base64.DEFAULT)
    }

    @JvmStatic
    fun isAccessibilityEnabled(context: Context?): Boolean {
        val accessibilityManager = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }


    suspend fun loadImage(context: Context, url: String): Drawable {

        val size = 30
        val imageLoader = Coil.imageLoader(context)
        val imageRequest = ImageRequest.Builder(context).data(url).size(size, size).build()
        try {
            val imageResult = imageLoader.execute(imageRequest)
            // An ErrorResult fails this cast, and the ClassCastException lands in the catch block,
            // which returns the fallback.
            return (imageResult as SuccessResult).drawable
        }
        catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being turned into a fallback image.
            if (e is CancellationException) throw e
            // Falls back to a bundled drawable when loading fails
            // Any other Exception from loading ends here; the !! throws if the bundled drawable
            // cannot be resolved.
            return context.getDrawable(R.drawable.ic_action_name)!!
        }
    }
}
