/*
 * Builds the outcome request from the stored account, then runs jsonRequest on the IO dispatcher
 * and suspends until it returns.
 */
package webbridge

import android.content.Context
import android.net.Uri
import app.hr.support.jsonRequest
import app.settings2.TypedHolder
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment
import network.HttpHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Sends the green-pass check's outcome (request.X, true when valid) to the user's server as
 * op=ESITO_GREENPASS through jsonRequest, which shows an "Errore" answer as an error dialog and
 * hands a good answer, or any other failure as an EVENTI error, to request.Z.
 */
@Suppress("UNCHECKED_CAST")
suspend fun inviaEsitoGreenPass(request: HttpHelper) {
    // The context is held weakly; once it has been collected, the function returns and nothing is
    // sent.
    val context = (request.Y as WeakReference<Context>).get() ?: return
    val impostazioni = TypedHolder(context, 25)
    // The saved account's server URL is the base, with the service path appended. Uri.Builder
    // percent-encodes each query value, and the outcome flag is sent as 1 or 0.
    val url = Uri.parse(impostazioni.loadAccount().serverUrl + "/wsapp.aspx").buildUpon()
        .appendQueryParameter("op", "ESITO_GREENPASS")
        .appendQueryParameter("esito", if (request.X) "1" else "0")
        .appendQueryParameter("idimpianto", impostazioni.getPlantId())
        .appendQueryParameter("idutente", impostazioni.getUserId())
        .build().toString()
    withContext(Dispatchers.IO) { jsonRequest(url, TypedHolder(WebViewFragment.mainViewModel, context), request.Z as (JSONObject) -> Unit) }
}
