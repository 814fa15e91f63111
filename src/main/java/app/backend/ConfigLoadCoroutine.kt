/*
 * Loads the remote configuration for the current plant and user: it reads the stored activation
 * date, builds the config URL from it, fetches and parses the JSON, then either throws an
 * exception built from an "Errore" object or parses "Dati" into viewModel.cachedData and runs
 * navigation setup on the main thread. Two nested try blocks split the failures: the inner one
 * covers the response content and navigation setup, the outer one the date lookup, URL building,
 * fetch and JSON parsing. Both rethrow CancellationException so cancellation still reaches the
 * caller, and both post a ForcedLogoutException to the error state whatever showErrors is.
 */
package app.backend

import android.app.Application
import errors.ForcedLogoutException
import app.hr.support.ErrorCategory
import app.hr.core.ErrorParser
import app.hr.core.HomeMenuParser
import app.model.AccountProfile
import app.model.ValidationData
import network.HttpHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Fetches and decodes the configuration, caches the parsed home data and initializes navigation.
 * Errors are logged and reported only when showErrors is false; a cancellation is passed on.
 */
suspend fun SessionViewModel.configLoad(
    viewModel: SessionViewModel,
    loginParams: ValidationData,
    showErrors: Boolean,
    credentials: AccountProfile,
    appContext: Application
) {

    try {
        // The activation date is looked up by plant and user and becomes part of the config URL.
        val activationDate: String = viewModel.profileDatabase.getActivationDate(loginParams.plantId, loginParams.userId)

        val configUrl: String =
                viewModel.webApi.buildConfigUrl(credentials, loginParams, activationDate)
        val jsonString = HttpHelper().fetch(configUrl, true)
        // Malformed JSON throws here, which the outer handler catches rather than the inner one.
        val jsonObj = JSONObject(jsonString)
        try {
            when {
                !jsonObj.isNull("Errore") -> {
                    // The error object is parsed on each use; a "FORZA_LOGOUT" message is turned
                    // into a ForcedLogoutException carrying a localized resource string, so it can
                    // be told apart from ordinary server errors.
                    if (ErrorParser.parse(jsonObj.getJSONObject("Errore")).message == "FORZA_LOGOUT") {
                        throw ForcedLogoutException(appContext.getString(2131886243))
                    }
                    // Any other server error is thrown as parsed and lands in the inner catch
                    // below.
                    throw ErrorParser.parse(jsonObj.getJSONObject("Errore"))
                }
                else -> {

                    val dati = jsonObj.getJSONObject("Dati")
                    // Session validity is read before parsing because the parser takes it as
                    // input, and cachedData is assigned only after parsing succeeds.
                    val hasValidSession = SessionViewModel.hasValidSession(viewModel)
                    val cachedData = HomeMenuParser.parseHomeConfig(appContext, dati, hasValidSession)
                    viewModel.cachedData = cachedData
                    withContext(Dispatchers.Main) {
                        // Navigation setup has to run on the main thread; any exception it throws
                        // is handled by the inner catch.
                        NavigationInitCoroutine(showErrors, viewModel, null).invokeSuspend(Unit)
                    }
                }
            }
        } catch (e: Exception) {
            // A cancellation must not be reported as a configuration error.
            if (e is CancellationException) throw e
            (e as? ForcedLogoutException)?.let {
                // A forced logout is always reported, once.
                viewModel.getErrorState().postValue(it)

            }
            // A forced logout is excluded here because it was already posted just above.
            if (!showErrors && e !is ForcedLogoutException){
                viewModel.analytics.logEvent(ErrorCategory.CONFIGURAZIONE, e.toString())
                viewModel.getErrorState().postValue(e)

            }
        }
    } catch (e: Exception) {
        // Reached for failures before the response content is inspected, such as the date lookup,
        // URL building, the fetch or JSON parsing.
        if (e is CancellationException) throw e
        (e as? ForcedLogoutException)?.let {
            viewModel.getErrorState().postValue(it)

        }
        if (!showErrors){
            viewModel.analytics.logEvent(ErrorCategory.CONFIGURAZIONE, e.toString())
            viewModel.getErrorState().postValue(e)


        }

    }
}
