/*
 * Reads the managed-configuration restrictions once, at construction.
 */
package app.settings2

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle

/** The app's managed configuration (the MDM restrictions: server_url, username, password, remember_password...). */
class AppRestrictions(context: Context) {
    /**
     * When the restrictions service is missing the bundle is empty, so readers never face a null
     * bundle.
     */
    @JvmField
    val bundle: Bundle = (context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?)?.applicationRestrictions ?: Bundle()
}
