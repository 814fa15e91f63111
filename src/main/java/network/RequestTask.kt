/*
 * Lets a coroutine builder run the request: the class is itself a suspend function of the scope.
 * Invoking it only passes the stored uri, holder and callback on to jsonRequest.
 */
package network

import app.hr.support.jsonRequest
import app.settings2.TypedHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body of TypedHolder.sendRequest (kind 24): requests uri through jsonRequest, which
 * hands the answer's JSON to callback on the main thread and shows an "Errore" answer (its code
 * mapped to the app's message) as an error dialog on the holder's context; any other failure reaches
 * callback as an EVENTI error.
 */
class RequestTask(private val uri: String, private val holder: TypedHolder, private val callback: (Any?) -> Unit, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        jsonRequest(uri, holder, callback)
    }
}
