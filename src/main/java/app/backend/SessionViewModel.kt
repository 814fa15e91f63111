/*
 * Holds the app's login session and drives the startup flow. routeAfterStartup either opens a
 * welcome or company-login web page or calls validateAccount, which asks the server on an IO
 * coroutine, saves the returned configuration and then hands off to configLoad through
 * startSessionCheck. Screens observe the lazily built LiveData and SingleLiveEvent holders, whose
 * values are often posted from background coroutines. navigate publishes through navigationState
 * and logs a content-selection event. The SharedPreferences behind sessionStore hold the
 * credentials, notification registration and version keys that logout and clearSession remove.
 * Longer work runs as job objects started with launchJob.
 */
package app.backend

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.account.ProfileListViewModel
import app.analytics.AnalyticsWrapper
import app.callbacks.MessagingTokenListener
import errors.ForcedLogoutException
import errors.PasswordExpiredException
import errors.ServerErrorException
import errors.UserException
import app.settings.ModelFactory as StateFactory
import app.hr.core.DatabaseFactory
import app.hr.core.ErrorDialogs
import app.hr.core.ErrorParser
import app.hr.core.PlantInfoParser
import app.hr.core.ServiceUrls
import app.hr.support.BooleanValueCallback
import app.hr.support.ProfileDatabaseHelper
import app.hr.support.ErrorCategory
import livedata.SingleLiveEvent
import app.model.NavigationConfig
import app.model.NavigationType
import app.settings2.TypedHolder
import network.HttpHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.hr.support.WebViewCookieManager
import it.brarivia.hr.oggetti.core.Navigazione
import java.io.File
import java.net.CookieHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * As an AndroidViewModel it holds the Application, not an Activity, so jobs and coroutines can
 * keep a reference to it. Every val is assigned exactly once in init.
 */
class SessionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var pendingNavigation: Navigazione? = null
    // A deep link's node id that came before the configuration (MainCallback 0 opens it).
    @JvmField var pendingNavigationId: Int? = null
    /**
     * startSessionCheck treats a non-null value as a refresh. logout, clearSession and
     * resetSessionState set it to null, so the next check is a first load.
     */
    @JvmField var cachedData: NavigationConfig? = null
    @JvmField var pendingMessage: String? = null
    @JvmField val sessionStore: TypedHolder
    @JvmField val analytics: AnalyticsWrapper
    @JvmField val webApi: WebApi
    @JvmField val profileDatabase: ProfileDatabaseHelper
    @JvmField val profileListViewModel: ProfileListViewModel
    /**
     * Each holder is a Lazy built by StateFactory with its own code, so its LiveData is created
     * only on the first .value read. The getters below cast that value to SingleLiveEvent or
     * MutableLiveData, so each code must produce the matching type or the cast throws.
     */
    @JvmField val navigationState: Lazy<Any>
    @JvmField val userImageState: Lazy<Any>
    @JvmField val currentNavigationState: Lazy<Any>
    @JvmField val errorState: Lazy<Any>
    @JvmField val restartState: Lazy<Any>
    @JvmField val restartDialogState: Lazy<Any>
    @JvmField val sessionState: Lazy<Any>
    @JvmField val refreshedConfigState: Lazy<Any>
    @JvmField val updateRequiredState: Lazy<Any>
    @JvmField val qrCodeRequestState: Lazy<Any>
    @JvmField val emailIntentState: Lazy<Any>
    @JvmField val scannedProfileState: Lazy<Any>
    @JvmField val downloadProgressState: Lazy<Any>
    @JvmField val downloadedFileState: Lazy<Any>

    companion object {
        // Makes a blocking request with 2-second connect and read timeouts, so it must run off the
        // main thread. It returns true only for a successful response with a null "Errore" and a
        // non-empty "Dati" array. Timeouts, parse errors and server errors all end in false, and
        // all of them except the message "UTENTE_INESISTENTE" are logged to analytics.
        @JvmStatic fun hasValidSession(viewModel: SessionViewModel): Boolean {
            val ctx = viewModel.getApplication<Application>()
            try {
                val url = ServiceUrls.buildNavigationUrl(ctx)
                val httpClient = OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .readTimeout(2, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder().url(url).build()
                val resp = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
                if (resp.isSuccessful) {
                    val body = resp.body
                    if (body != null) {
                        val json = JSONObject(body.string())
                        // Throwing the server error sends it down the same catch and logging path
                        // as a network failure.
                        if (!json.isNull("Errore")) throw ErrorParser.parseError(json.getJSONObject("Errore"))
                        // The session is valid when the server returns at least one function
                        if (json.getJSONArray("Dati").length() > 0) return true
                    }
                }
                resp.close()
            } catch (ex: Exception) {
                if (ex.message != "UTENTE_INESISTENTE") {
                    viewModel.analytics.logError(ErrorCategory.INAZ_FUNCTIONS_ERROR, ex.message)
                }
            }
            return false
        }

        // Requests a Firebase Messaging token only when nothing is stored under
        // imp_idRegistrazioneNotifiche. The token arrives later in MessagingTokenListener.
        // clearSession removes that key, so the next call after clearing registers again.
        @JvmStatic fun registerNotifications(viewModel: SessionViewModel, ctx: Context) {
            if ((viewModel.sessionStore.target as SharedPreferences).getString("imp_idRegistrazioneNotifiche", "").isNullOrEmpty()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener(MessagingTokenListener(viewModel, 6, ctx))
            }
        }
    }

    init {
        val appCtx = getApplication<Application>()
        // sessionStore must exist before webApi, which receives it.
        sessionStore = TypedHolder(appCtx, 25)
        analytics = AnalyticsWrapper(appCtx.applicationContext)
        webApi = WebApi(appCtx.applicationContext, sessionStore)
        profileDatabase = DatabaseFactory.createDatabase(appCtx)
        // The device's Android ID becomes the Firebase Analytics user id at the end of init.
        val androidId = Settings.Secure.getString(application.contentResolver, "android_id")
        profileListViewModel = ProfileListViewModel(appCtx)
        navigationState = lazy(StateFactory(4))
        userImageState = lazy(StateFactory(13))
        currentNavigationState = lazy(StateFactory(14))
        errorState = lazy(StateFactory(15))
        restartState = lazy(StateFactory(16))
        restartDialogState = lazy(StateFactory(17))
        sessionState = lazy(StateFactory(5))
        refreshedConfigState = lazy(StateFactory(6))
        updateRequiredState = lazy(StateFactory(7))
        qrCodeRequestState = lazy(StateFactory(8))
        emailIntentState = lazy(StateFactory(9))
        scannedProfileState = lazy(StateFactory(10))
        downloadProgressState = lazy(StateFactory(11))
        downloadedFileState = lazy(StateFactory(12))
        // This installs a process-wide default CookieHandler. clearSession casts
        // CookieHandler.getDefault() back to WebViewCookieManager, so another default set
        // elsewhere would make that cast throw.
        CookieHandler.setDefault(WebViewCookieManager())
        analytics.firebase.setUserId(androidId)
    }

    // ── Session validation ────────────────────────────────────────────────────────

    fun startSessionCheck() {
        // Without stored credentials no configuration load starts at all.
        val credentials = sessionStore.loadAccount()
        if (!credentials.hasCredentials()) return
        
        val sessionConfig = sessionStore.loadConfig()
        // This is read before launch, so the flag reflects cachedData at call time, not when the
        // coroutine runs.
        val refresh = cachedData != null
        val appCtx = getApplication<Application>()
        CoroutineScope(Dispatchers.IO).launch {
            configLoad(this@SessionViewModel, sessionConfig, refresh, credentials, appCtx) }
    }

    fun navigate(navigazione: Navigazione) {
        // postValue lets navigate be called from IO coroutines as well as the main thread.
        getNavigationState().postValue(navigazione)
        // Navigations with id -10 are still published but are not logged. Every other id records
        // its type as content_type and its title as item_id.
        if (navigazione.navigationId != -10) {
            val bundle = Bundle()
            bundle.putString("content_type", navigazione.type.toString())
            bundle.putString("item_id", navigazione.title)
            analytics.firebase.logEvent("select_content", bundle)
        }
    }

    fun getErrorState(): SingleLiveEvent = errorState.value as SingleLiveEvent
    fun getNavigationState(): SingleLiveEvent = navigationState.value as SingleLiveEvent
    fun getCurrentNavigationState(): MutableLiveData<Any?> = currentNavigationState.value as MutableLiveData<Any?>
    // The session's configuration for the profile sheet, as it stands when the sheet asks.
    val sessionInfo: Lazy<MutableLiveData<Any?>> get() = lazyOf(MutableLiveData<Any?>(cachedData))

    // ── Session lifecycle ─────────────────────────────────────────────────────────

    fun logout() {
        // Only the password and the remember flag are removed. The username and server URL stay
        // stored, so routeAfterStartup later reaches the company-login page rather than the
        // welcome page.
        val editor = (sessionStore.target as SharedPreferences).edit()
        editor.remove("imp_password")
        editor.remove("imp_ricordaAccount")
        editor.apply()
        cachedData = null
        // This is the same welcome navigation that routeAfterStartup builds when no server URL is
        // stored.
        val navigazione = Navigazione(-13, NavigationType.WEB)
        navigazione.title = ""
        navigazione.subtitle = ""
        navigazione.url = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx"
        navigazione.showBadge = true
        navigazione.visibleToGuests = false
        navigazione.showFooter = true
        navigate(navigazione)
    }

    /**
     * With removeAccount true it removes all WebView cookies, the plant id and the portal version.
     * With false it removes only session cookies. Both paths drop the notification registration id
     * and the HR token and set notifica_accesso to true. After that, the next successful
     * validateAccount starts NotifyAccessJob and registerNotifications asks for a new token.
     */
    fun clearSession(removeAccount: Boolean) {
        val cookieManager = (CookieHandler.getDefault() as WebViewCookieManager).webCookieManager
        if (removeAccount) cookieManager.removeAllCookies(BooleanValueCallback())
        else cookieManager.removeSessionCookies(BooleanValueCallback())
        cachedData = null
        if (removeAccount) {
            (sessionStore.target as SharedPreferences).edit()
                .remove("imp_id_impianto")
                .remove("imp_idRegistrazioneNotifiche")
                .remove("imp_versione_portale")
                .remove("imp_versione_portale_int")
                .remove("imp_idTokenHr")
                .putBoolean("notifica_accesso", true)
                .apply()
        } else {
            (sessionStore.target as SharedPreferences).edit()
                .remove("imp_idRegistrazioneNotifiche")
                .remove("imp_versione_portale_int")
                .remove("imp_idTokenHr")
                .putBoolean("notifica_accesso", true)
                .apply()
        }
    }

    /**
     * It drops the cached configuration and emits an empty string on restartDialogState for the
     * observing screen.
     */
    fun resetSessionState() {
        cachedData = null
        (restartDialogState.value as SingleLiveEvent).setValue("")
    }

    /**
     * It always starts RegisterInstallationJob first, then picks one of three routes. With an
     * empty stored server URL it opens the welcome page. With remembered credentials, or with a
     * pending restart flag, it validates the account. Otherwise it opens the server's
     * company-login page.
     */
    fun routeAfterStartup() {
        val ctx = getApplication<Application>()
        CoroutineScope(Dispatchers.IO).launchJob(RegisterInstallationJob(this, null))

        val credentials = sessionStore.loadAccount()
        val preferences = sessionStore.target as SharedPreferences

        if (credentials.serverUrl == "") {
            sessionStore.setNotificationAccess(true)
            val navigazione = Navigazione(-13, NavigationType.WEB)
            navigazione.title = ""
            navigazione.subtitle = ""
            navigazione.url = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx"
            navigazione.showBadge = true
            navigazione.visibleToGuests = false
            navigazione.showFooter = true
            navigate(navigazione)
            return
        }
        // && binds tighter than ||, so the restart flag alone triggers validation even without
        // remembered credentials. The flag is cleared before validating so that one restart
        // request is used only once.
        if (credentials.hasCredentials() && credentials.rememberPassword || preferences.getBoolean("imp_richiesta_restart", false)) {
            FirebaseCrashlytics.getInstance().setCustomKey("server_url", credentials.serverUrl)
            preferences.edit().putBoolean("imp_richiesta_restart", false).apply()
            validateAccount()
            return
        }
        sessionStore.setNotificationAccess(true)
        val navigazione = Navigazione(-14, NavigationType.WEB)
        navigazione.subtitle = ctx.getString(2131886298)
        navigazione.title = navigazione.subtitle
        // The URL is the stored server URL with "/FunMobile/UtenteAzienda.aspx" appended. The
        // account is read through a new TypedHolder built with the same arguments as sessionStore.
        navigazione.url = "${TypedHolder(ctx, 25).loadAccount().serverUrl}/FunMobile/UtenteAzienda.aspx"
        navigazione.showBadge = true
        navigazione.visibleToGuests = false
        navigazione.showFooter = true
        navigate(navigazione)
    }

    /**
     * It empties the cached navigation list at once. Then, on an IO coroutine, it sends the stored
     * OAuth data, username, password, app version code and biometric flag as query parameters.
     * credentials.oAuth must be non-null when this runs.
     */
    fun validateAccount() {
        val appCtx = getApplication<Application>()
        cachedData?.navigations?.clear()
        CoroutineScope(Dispatchers.IO).launch {
            val credentials = sessionStore.loadAccount()
            val endpoint = webApi.baseUriBuilder().apply {
                appendQueryParameter("op", "VALIDAZIONE")
                appendQueryParameter("provider", credentials.oAuth!!.provider)
                appendQueryParameter("token", credentials.oAuth!!.token)
                appendQueryParameter("refreshtoken", credentials.oAuth!!.refreshToken)
                appendQueryParameter("utente", credentials.username)
                appendQueryParameter("password", credentials.password)
                appendQueryParameter("verapp", ErrorDialogs.getAppVersion(webApi.context, "CODE"))
                appendQueryParameter("verificabiometrica", webApi.settings.isBiometricEnabled().toString())
            }.build().toString()
            try {
                val json = JSONObject(HttpHelper().fetch(endpoint, true))
                if (!json.isNull("Errore")) {
                    // Map the server's error codes to the matching exceptions
                    val error = ErrorParser.parseError(json.getJSONObject("Errore"))
                    // Known codes become specific exception types with localized messages. The two
                    // plant-id codes keep the raw code in a ServerErrorException, and any other
                    // code rethrows the parsed error. Every branch throws, so all of them land in
                    // the catch below.
                    when (error.message) {
                        "OPERAZIONE_NON_GESTITA" -> throw UserException(appCtx.getString(2131886433))
                        "FORZA_LOGOUT" -> throw ForcedLogoutException(appCtx.getString(2131886243))
                        "UTENTE_NON_ABILITATO" -> throw UserException(appCtx.getString(2131886510))
                        "IDIMPIANTO_NON_CONFIGURATO", "IDIMPIANTO_NON_CORRETTO" -> throw ServerErrorException(error.message)
                        "PASSWORD_SCADUTA" -> throw PasswordExpiredException(appCtx.getString(2131886437))
                        "UTENTE_INESISTENTE" -> throw UserException(appCtx.getString(2131886508))
                        "PASSWORD_ERRATA" -> throw UserException(appCtx.getString(2131886507))
                        else -> throw ErrorParser.parseError(json.getJSONObject("Errore"))
                    }
                }
                val result = PlantInfoParser.parsePlantInfo(json.getJSONObject("Dati"))
                // A version code that is not numeric counts as 0. For example, with minimumVersion
                // 12, a version code of 0 posts updateRequiredState and saves nothing, while 15
                // carries on to save the configuration.
                val version = ErrorDialogs.getAppVersion(appCtx, "CODE").toIntOrNull() ?: 0
                
                if (version < result.minimumVersion) {
                    getUpdateRequiredState().postValue("")
                } else {
                    if ((sessionStore.target as SharedPreferences).getBoolean("notifica_accesso", false)) {
                        CoroutineScope(Dispatchers.IO).launchJob(
                            NotifyAccessJob(appCtx, credentials.username, this@SessionViewModel, null))
                    }
                    // This comparison has to happen before saveConfig, because afterwards the
                    // stored userId equals the new one. When the user changed, the selected work
                    // relation is reset, so one user's selection is not carried over to another.
                    if (result.userId != sessionStore.loadConfig().userId) {
                        sessionStore.setSelectedWorkRelation("")
                    }
                    sessionStore.saveConfig(result)
                    val imageUrl = result.userImageUrl
                    (userImageState.value as MutableLiveData<Any?>).postValue(imageUrl)
                    SessionViewModel.registerNotifications(this@SessionViewModel, appCtx)
                    // This chains into startSessionCheck only after saveConfig, so configLoad
                    // reads the configuration that was just saved.
                    startSessionCheck()
                }
            } catch (ex: Exception) {
                // Every failure, including the mapped server errors, is logged under VALIDAZIONE
                // and posted to errorState. It is then handed to NavigateHomeJob on the main
                // dispatcher.
                val exMessage = ex.toString()
                analytics.logError(ErrorCategory.VALIDAZIONE, exMessage)
                getErrorState().postValue(ex)
                CoroutineScope(Dispatchers.Main).launchJob(NavigateHomeJob(ex, this@SessionViewModel, appCtx, null))
            }
        }
    }

    private fun getUpdateRequiredState(): SingleLiveEvent = updateRequiredState.value as SingleLiveEvent

    fun getContext(): Application = getApplication()
    /**
     * Like the other getters, each read goes through the Lazy, so all callers share one
     * SingleLiveEvent instance.
     */
    val qrCodeRequest: SingleLiveEvent get() = qrCodeRequestState.value as SingleLiveEvent
    val emailIntent: SingleLiveEvent get() = emailIntentState.value as SingleLiveEvent
    // The scanner screen publishes no header: the router sets its navigation as the screen's (NavigationSelected).
    val scannerNavigation: MutableLiveData<Any?> get() = getCurrentNavigationState()
    /**
     * Downloading and sharing run on the IO dispatcher as job objects that receive this view
     * model. Both functions return the launched Job, so callers can cancel it.
     */
    fun downloadFile(url: String, name: String) = CoroutineScope(Dispatchers.IO).launchJob(DownloadFileJob(this, url, name, null))
    fun shareFile(file: File) = CoroutineScope(Dispatchers.IO).launchJob(ShareFileJob(this, file, null))
}

/** Starts one of the app's coroutine bodies written as Java classes (a SuspendLambda of arity 2). */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launchJob(job: Any) = launch(block = job as suspend CoroutineScope.() -> Unit)
