package app.backend

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.D_2
import androidx.lifecycle.Y_2
import app.account.ProfileListViewModel
import app.analytics.AnalyticsWrapper
import app.callbacks.Task
import app.exceptions.ForcedLogoutException
import app.exceptions.PasswordExpiredException
import app.exceptions.ServerErrorException
import app.exceptions.UserException
import app.factories.StateFactory
import app.hr.core.DatabaseFactory
import app.hr.core.ErrorDialogs
import app.hr.core.ErrorParser
import app.hr.core.PlantInfoParser
import app.hr.core.ServiceUrls
import app.hr.support.BooleanValueCallback
import app.hr.support.ProfileDatabaseHelper
import app.hr.support.ReviewErrorCode
import app.livedata.ConfigurationState
import app.model.NavigationConfig
import app.model.NavigationType
import app.settings2.TypedHolder
import com.google.android.gms.internal.measurement.G1_2
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import it.brarivia.hr.helpers.CookieManagerHelper
import it.brarivia.hr.oggetti.core.Navigazione
import java.net.CookieHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class SessionViewModel(application: Application) : AndroidViewModel(application) {

    var currentNavigation: Navigazione? = null
    var cachedData: NavigationConfig? = null
    var pendingValue: String? = null
    val sessionStore: TypedHolder
    val analytics: AnalyticsWrapper
    val webApi: Y_2
    val appConfig: ProfileDatabaseHelper
    val resourceProvider: ProfileListViewModel
    private val navigationState: Lazy<Any>
    private val accountState: Lazy<Any>
    private val loginState: Lazy<Any>
    private val errorState: Lazy<Any>
    private val dataState: Lazy<Any>
    private val logoutState: Lazy<Any>
    private val sessionState: Lazy<Any>
    private val passwordState: Lazy<Any>
    private val validationState: Lazy<Any>
    private val serverState: Lazy<Any>
    private val notificationState: Lazy<Any>
    private val companyState: Lazy<Any>
    private val profileState: Lazy<Any>
    private val settingsState: Lazy<Any>

    companion object {
        fun hasValidSession(viewModel: SessionViewModel): Boolean {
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
                        if (!json.isNull("Errore")) throw ErrorParser.parseError(json.getJSONObject("Errore"))
                        // The session is valid when the server returns at least one function
                        if (json.getJSONArray("Dati").length() > 0) return true
                    }
                }
            } catch (ex: Exception) {
                if (ex.message != "UTENTE_INESISTENTE") {
                    ex.message
                    viewModel.analytics.logError(ReviewErrorCode.INAZ_FUNCTIONS_ERROR, ex.message)
                }
            }
            return false
        }

        fun registerNotifications(viewModel: SessionViewModel, ctx: Context) {
            if (viewModel.sessionStore.target.getString("imp_idRegistrazioneNotifiche", "").isNullOrEmpty()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener(Task(viewModel, 6, ctx))
            }
        }
    }

    init {
        val appCtx = getApplication<Application>()
        sessionStore = TypedHolder(appCtx, 25)
        val appCtx2 = getApplication<Application>().applicationContext
        analytics = AnalyticsWrapper(appCtx2)
        val appCtx3 = getApplication<Application>()
        webApi = Y_2(appCtx3.applicationContext, 21)
        appConfig = DatabaseFactory.createDatabase(getApplication<Application>())
        val androidId = Settings.Secure.getString(application.contentResolver, "android_id")
        val appCtx4 = getApplication<Application>()
        resourceProvider = ProfileListViewModel(appCtx4)
        navigationState = lazy(StateFactory(4))
        accountState = lazy(StateFactory(13))
        loginState = lazy(StateFactory(14))
        errorState = lazy(StateFactory(15))
        dataState = lazy(StateFactory(16))
        logoutState = lazy(StateFactory(17))
        sessionState = lazy(StateFactory(5))
        passwordState = lazy(StateFactory(6))
        validationState = lazy(StateFactory(7))
        serverState = lazy(StateFactory(8))
        notificationState = lazy(StateFactory(9))
        companyState = lazy(StateFactory(10))
        profileState = lazy(StateFactory(11))
        settingsState = lazy(StateFactory(12))
        CookieHandler.setDefault(CookieManagerHelper())
        analytics.firebase.setUserId(androidId)
    }

    // ── Session validation ────────────────────────────────────────────────────────

    fun startSessionCheck() {
        val credentials = sessionStore.loadAccount()
        if (!credentials.hasCredentials()) return
        
        val sessionConfig = sessionStore.loadConfig()
        val hasOFPhase2 = cachedData != null
        val appCtx = getApplication<Application>()
        CoroutineScope(Dispatchers.IO).launch(
            block = ConfigLoadCoroutine(this, sessionConfig, hasOFPhase2, credentials, appCtx))
    }

    fun navigate(navigazione: Navigazione) {
        getNavigationState().k(navigazione)
        if (navigazione.navigationId != -10) {
            val bundle = Bundle()
            bundle.putString("content_type", navigazione.type.toString())
            bundle.putString("item_id", navigazione.title)
            analytics.firebase.logEvent("select_content", bundle)
        }
    }

    fun getErrorState(): ConfigurationState = errorState.value as ConfigurationState
    fun getNavigationState(): ConfigurationState = navigationState.value as ConfigurationState
    fun getLoginState(): D_2 = loginState.value as D_2

    // ── Session lifecycle ─────────────────────────────────────────────────────────

    fun logout() {
        val editor = sessionStore.target.edit()
        editor.remove("imp_password")
        editor.remove("imp_ricordaAccount")
        editor.apply()
        cachedData = null
        val navigazione = Navigazione(-13, NavigationType.WEB)
        navigazione.title = ""
        navigazione.subtitle = ""
        navigazione.color = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx"
        navigazione.showBadge = true
        navigazione.visibleToGuests = false
        navigazione.showFooter = true
        navigate(navigazione)
    }

    fun clearSession(removeAccount: Boolean) {
        val cookieManager = (CookieHandler.getDefault() as CookieManagerHelper).cookieManager
        if (removeAccount) cookieManager.removeAllCookies(BooleanValueCallback())
        else cookieManager.removeSessionCookies(BooleanValueCallback())
        cachedData = null
        if (removeAccount) {
            sessionStore.target.edit()
                .remove("imp_id_impianto")
                .remove("imp_idRegistrazioneNotifiche")
                .remove("imp_versione_portale")
                .remove("imp_versione_portale_int")
                .remove("imp_idTokenHr")
                .putBoolean("notifica_accesso", true)
                .apply()
        } else {
            sessionStore.target.edit()
                .remove("imp_idRegistrazioneNotifiche")
                .remove("imp_versione_portale_int")
                .remove("imp_idTokenHr")
                .putBoolean("notifica_accesso", true)
                .apply()
        }
    }

    fun resetSessionState() {
        cachedData = null
        (logoutState.value as ConfigurationState).j("")
    }

    fun routeAfterStartup() {
        val ctx = getApplication<Application>()
        CoroutineScope(Dispatchers.IO).launch(block = RegisterInstallationJob(this))

        val credentials = sessionStore.loadAccount()
        val preferences = sessionStore.target

        if (credentials.serverUrl == "") {
            sessionStore.setNavigationReset(true)
            val navigazione = Navigazione(-13, NavigationType.WEB)
            navigazione.title = ""
            navigazione.subtitle = ""
            navigazione.color = "https://webx.example/hrapp/FunMobile/WelcomeApp.aspx"
            navigazione.showBadge = true
            navigazione.visibleToGuests = false
            navigazione.showFooter = true
            navigate(navigazione)
            return
        }
        if (credentials.hasCredentials() && credentials.rememberPassword || preferences.getBoolean("imp_richiesta_restart", false)) {
            FirebaseCrashlytics.getInstance().setCustomKey("server_url", credentials.serverUrl)
            preferences.edit().putBoolean("imp_richiesta_restart", false).apply()
            validateAccount()
            return
        }
        sessionStore.setNavigationReset(true)
        val navigazione = Navigazione(-14, NavigationType.WEB)
        navigazione.subtitle = ctx.getString(2131886298)
        navigazione.title = navigazione.subtitle
        navigazione.color = "${TypedHolder(ctx, 25).loadAccount().serverUrl}/FunMobile/UtenteAzienda.aspx"
        navigazione.showBadge = true
        navigazione.visibleToGuests = false
        navigazione.showFooter = true
        navigate(navigazione)
    }

    fun validateAccount() {
        val appCtx = getApplication<Application>()
        cachedData?.navigations?.clear()
        CoroutineScope(Dispatchers.IO).launch {
            val credentials = sessionStore.loadAccount()
            val endpoint = webApi.B().apply {
                appendQueryParameter("op", "VALIDAZIONE")
                appendQueryParameter("provider", credentials.oAuth!!.provider)
                appendQueryParameter("token", credentials.oAuth!!.token)
                appendQueryParameter("refreshtoken", credentials.oAuth!!.refreshToken)
                appendQueryParameter("utente", credentials.username)
                appendQueryParameter("password", credentials.password)
                appendQueryParameter("verapp", ErrorDialogs.getAppFullVersion(webApi.Y as Context, "CODE"))
                appendQueryParameter("verificabiometrica", (webApi.Z as TypedHolder).isBiometricEnabled().toString())
            }.build().toString()
            try {
                val json = JSONObject(G1_2().i(endpoint, true))
                if (!json.isNull("Errore")) {
                    // Map the server's error codes to the matching exceptions
                    val error = ErrorParser.parseError(json.getJSONObject("Errore"))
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
                val version = ErrorDialogs.getAppFullVersion(appCtx, "CODE").toIntOrNull() ?: 0
                
                if (version < result.minimumVersion) {
                    getValidationState().k("")
                } else {
                    if (sessionStore.target.getBoolean("notifica_accesso", false)) {
                        CoroutineScope(Dispatchers.IO).launch(
                            block = NotifyAccessJob(appCtx, credentials.username, this@SessionViewModel))
                    }
                    if (result.userId != sessionStore.loadConfig().userId) {
                        sessionStore.setSelectedWorkRelation("")
                    }
                    sessionStore.saveConfig(result)
                    val imageUrl = result.photoUrl
                    (accountState.value as D_2).k(imageUrl)
                    SessionViewModel.registerNotifications(this@SessionViewModel, appCtx)
                    startSessionCheck()
                }
            } catch (ex: Exception) {
                val exMessage = ex.toString()
                analytics.logError(ReviewErrorCode.VALIDAZIONE, exMessage)
                getErrorState().k(ex)
                withContext(Dispatchers.Main, NavigateHomeJob(ex, this@SessionViewModel, appCtx))
            }
        }
    }

    private fun getValidationState(): ConfigurationState = validationState.value as ConfigurationState
}
