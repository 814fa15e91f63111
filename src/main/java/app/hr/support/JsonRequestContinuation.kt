/*
 * Fetches a URL, parses the body as JSON and routes it by its "Errore" field. With no error, the
 * object reaches the listener on Main. Otherwise the error code becomes a localized message and a
 * typed exception. Every exception raised in the try block, including those thrown on purpose and
 * JSON parse failures, is caught and passed on Main to showErrorDialog.
 */
package app.hr.support

import android.content.Context
import errors.ForcedLogoutException
import errors.PasswordExpiredException
import errors.ServerErrorException
import errors.UserException
import app.hr.core.ErrorParser
import app.settings2.TypedHolder
import network.HttpHelper
import it.brarivia.hr.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun jsonRequest(url: String, context: TypedHolder, listener: (JSONObject) -> Unit) {
    val appContext = context.target as Context
    try {
        val response = HttpHelper().fetch(url, true)
        val answer = JSONObject(response)
        // isNull is true both when "Errore" is missing and when it holds JSON null.
        if (answer.isNull("Errore")) {
            // The listener runs in a new scope that is not awaited, so jsonRequest can return
            // before the listener has run.
            CoroutineScope(Dispatchers.Main).launch {
                handleResponse(listener, answer=answer)
            }
        }
        else {
            val errorParser = ErrorParser.parse(answer.getJSONObject("Errore"))
            val errorType = errorParser.message ?: throw
                    ErrorParser.parse(answer.getJSONObject("Errore"))
            // Codes outside this list throw the parsed error at once and never reach the typed
            // mapping below.
            val msg = when (errorType) {
                "UTENTE_NON_ABILITATO" -> appContext.getString(R.string.utente_non_autorizzato)
                "UTENTE_INESISTENTE" -> appContext.getString(R.string.utente_non_esistente)
                "PASSWORD_ERRATA" -> appContext.getString(R.string.password_errata)
                "PASSWORD_SCADUTA" -> appContext.getString(R.string.password_scaduta)
                "IDIMPIANTO_NON_CONFIGURATO" -> null
                "IDIMPIANTO_NON_CORRETTO" -> null
                "FORZA_LOGOUT" -> appContext.getString(R.string.forza_logout)
                "OPERAZIONE_NON_GESTITA" -> appContext.getString(R.string.operazione_non_gestita)
                else -> {
                    throw ErrorParser.parse(answer.getJSONObject("Errore"))
                }
            }
            // For example, "PASSWORD_SCADUTA" gives PasswordExpiredException with the
            // password_scaduta string. The two IDIMPIANTO codes, whose message is null, give
            // ServerErrorException carrying the raw code.
            throw when (errorType) {
                "PASSWORD_SCADUTA" -> PasswordExpiredException(msg)
                "FORZA_LOGOUT" -> ForcedLogoutException(msg)
                "IDIMPIANTO_NON_CONFIGURATO", "IDIMPIANTO_NON_CORRETTO" -> ServerErrorException(errorParser.message)
                else -> UserException(msg)
            }
        }
    } catch (ex: Exception) {
        // The dialog work is moved onto Main because the request may be running on another
        // dispatcher.
        withContext(Dispatchers.Main) {
            showErrorDialog(
                listener = listener,
                e = ex,
                context = context)
        }
    }
}

private fun handleResponse(listener: (JSONObject) -> Unit, answer: JSONObject) = listener(answer)

/**
 * The listener is adapted to take Any? and casts its argument back to JSONObject.
 */
private fun showErrorDialog(listener: (JSONObject) -> Unit, e: Exception, context: TypedHolder) =
    ShowErrorDialogJob(null, { it: Any? -> listener(it as JSONObject) }, e, context).invokeSuspend(Unit)
