package network

import android.content.Context
import app.hr.core.ErrorDialogs
import app.hr.core.ErrorParser
import app.settings2.TypedHolder
import com.google.android.gms.internal.measurement.G1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The coroutine body of TypedHolder.sendRequest (kind 24): requests uri and hands the answer's
 * JSON to callback on the main thread; an "Errore" answer or a failure is shown as an error dialog
 * on the holder's context.
 */
class RequestTask(private val uri: String, private val holder: TypedHolder, private val callback: (Any?) -> Unit, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val json = JSONObject(G1_2().i(uri, true))
            if (!json.isNull("Errore")) throw ErrorParser.parse(json.getJSONObject("Errore"))
            withContext(Dispatchers.Main) { callback(json) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { ErrorDialogs.showError(holder.target as Context, e, null) }
        }
    }
}
