/*
 * Exposes the methods that pages in the app's WebView call from JavaScript, and turns each call
 * into a saved setting, a navigation, a dialog, a shared file or a request. All shared state lives
 * in static members of WebViewFragment and is reached through the companion's properties, so every
 * instance reads and writes the same binding, view model, settings holder and calendar flags.
 * Calls that touch views are passed to the main thread with runOnUiThread or post, navigations go
 * through the view model's navigate, and network or file work runs in coroutines. The context must
 * be an Activity for those main-thread calls to work.
 */
package it.brarivia.hr.ui.navigazioni_generiche

import databinding.WebViewBinding
import A4.CustomTabHelper
import app.hr.core.ErrorDialogs
import app.backend.SessionViewModel
import androidx.fragment.app.FragmentManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast
import network.HttpHelper
import webbridge.CalendarResponseHandler
import it.brarivia.hr.oggetti.core.Navigazione
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date
import java.util.regex.Pattern
import app.settings2.TypedHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import webbridge.GreenPassResultHandler
import constants.TextConstants
import webbridge.inviaEsitoGreenPass
import app.model.AccountProfile
import app.model.NavigationType
import app.model.OAuthCredentials
import app.model.ProfileSource
import webbridge.AppConfiguration
import webbridge.GpsData
import app.webview.WebViewActionTask
import it.brarivia.hr.R

/**
 * navigator is the FragmentManager whose back stack EsciDaWebView and navigazionePrecedente pop.
 */
class WebViewJsInterface(private val context: Context, private val navigator: FragmentManager) {

    @JavascriptInterface
    fun SalvaConfigurazioneApp(serverUrl: String?, username: String?, password: String?, rememberPassword: Boolean) {
        // The short overload forwards empty provider and token strings, so a profile saved this
        // way still carries an OAuthCredentials object, built from three empty values.
        SalvaConfigurazioneApp(serverUrl, username, password!!, rememberPassword, "", "", "")
    }

    @JavascriptInterface
    fun SalvaConfigurazioneApp(serverUrl: String?, username: String?, password: String, rememberPassword: Boolean, oAuthProvider: String?, oAuthToken: String?, oAuthRefreshToken: String?) {
        // The profile is tagged ProfileSource.LOCALE, and saveServerSettings persists it in the
        // shared settings holder that LeggiConfigurazioneApp later reads back through loadAccount.
        val config = AccountProfile(serverUrl!!, username!!, password, ProfileSource.LOCALE)
        config.rememberPassword = rememberPassword
        config.oAuth = OAuthCredentials(oAuthProvider!!, oAuthToken!!, oAuthRefreshToken!!)
        impostazioni.saveServerSettings(config)
    }

    // ritorna l'oggetto che permette al javascript di recuperare la configurazione dell'app salvata
    @JavascriptInterface
    fun LeggiConfigurazioneApp(): AppConfiguration {
        val config = AppConfiguration()
        config.baseUrl = ""
        val account = impostazioni.loadAccount()
        config.serverUrl = account.serverUrl
        // The credentials and tokens go only to a page on the host of the navigation the app
        // opened; a page reached by following a link to another host gets none of them.
        val host = Uri.parse(WebViewFragment.paginaCorrente ?: "").host
        // If paginaCorrente is null, the empty string parses to a Uri with no host, so host is
        // null and the whole block is skipped.
        if (host != null && host == Uri.parse(WebViewFragment.requestNavigazioneCorrente.url ?: "").host) {
            config.username = account.username
            config.password = account.password
            val oauth = account.oAuth
            if(oauth != null) {
                config.provider = oauth.provider
                config.token = oauth.token
                config.refreshToken = oauth.refreshToken
            }
            config.idTokenValidazione = impostazioni.loadConfig().tokenId
        }
        // The fields from here on are filled for every page, whatever its host. The calendar view,
        // language id and selected work relation come straight from the SharedPreferences behind
        // impostazioni, with 0 or an empty string as defaults.
        config.ricordami = account.rememberPassword
        config.visualizzazioneCalendario = (impostazioni.target as SharedPreferences).getInt("imp_tipo_visualizzazione_calendario", 0)
        config.operazioneCalendario = operazioneCalendario
        config.versionePortale = impostazioni.loadConfig().portalVersionInt
        config.idLinguaggio = (impostazioni.target as SharedPreferences).getInt("imp_lingua_lcid_app", 0)
        config.rapportoDiLavoroSelezionato = (impostazioni.target as SharedPreferences).getString("imp_rapporto_lavoro_selezionato", "")!!
        return config
    }

    @JavascriptInterface
    fun LeggiDatiGps(): GpsData {
        return GpsData()
    }

    @JavascriptInterface
    fun SalvaOperazioneCalendario(operazioneCalendario: Int) {
        // The parameter shadows the companion property, so the assignment names Companion. It
        // writes through to WebViewFragment, and the next LeggiConfigurazioneApp returns the new
        // value.
        Companion.operazioneCalendario = operazioneCalendario
    }

    @JavascriptInterface
    fun getVisualizzazioneCalendario(calendarioPredefinito: Int): Int {
        val value = 2
        return value
    }

    @JavascriptInterface
    fun setVisualizzazioneCalendario(stato: Int) {
    }

    /**
     * Writes the same key that LeggiConfigurazioneApp reads into visualizzazioneCalendario; apply
     * persists it asynchronously.
     */
    @JavascriptInterface
    fun SalvaVisualizzazioneCalendario(stato: Int) {
        (impostazioni.target as SharedPreferences).edit().putInt("imp_tipo_visualizzazione_calendario", stato).apply()
    }

    @JavascriptInterface
    fun SalvaRapportoDiLavoroSelezionato(idRapporto: String?) {
        // A null id is stored as an empty string.
        impostazioni.setSelectedWorkRelation(idRapporto ?: "")
    }

    @JavascriptInterface
    fun caricaCalendario(parametri: String) {
        // The navigation uses id -11 and is its own root, because rootNavigationId is set to its
        // navigationId below.
        val navigazione = Navigazione(-11, NavigationType.WEB)
        navigazione.subtitle = context.getString(R.string.calendario)
        navigazione.title = context.getString(R.string.calendario)
        // A portal version above 8010000 opens the calendario asset and any other value opens
        // calendario_old. The parameters are appended raw, so "a=1" gives
        // ".../Calendario.html?a=1".
        val calendarPage = if(TypedHolder(context, 25).loadConfig().portalVersionInt > 8010000) "https://appassets.androidplatform.net/assets/calendario/Calendario.html" else "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html"
        navigazione.url = "$calendarPage?$parametri"
        navigazione.visibleToGuests = true
        navigazione.rootNavigationId = navigazione.navigationId
        viewModel.navigate(navigazione)
    }

    @JavascriptInterface
    fun caricaEventi(parametri: String) {
        // Events and day detail share sendRequest and differ only in the handler argument: 1 here,
        // 2 below.
        TypedHolder(viewModel, context).sendRequest(parametri, CalendarResponseHandler(1))
    }

    @JavascriptInterface
    fun caricaDettaglioGiorno(parametri: String) {
        TypedHolder(viewModel, context).sendRequest(parametri, CalendarResponseHandler(2))
    }

    @JavascriptInterface
    fun AnnullaNavigazione() {
        // Cancelling sets the calendar operation to 1, while both reload calls reset it to 0. The
        // flag is set before the action is queued on the main thread.
        operazioneCalendario = 1
        (context as Activity).runOnUiThread(WebViewActionTask(6))
    }

    @JavascriptInterface
    fun RicaricaNavigazione() {
        operazioneCalendario = 0
        // post on the WebView queues the task on the main thread, like runOnUiThread does in the
        // sibling calls.
        binding.webView.post(WebViewActionTask(4))
    }

    // segnala che la configurazione va ricaricata al ritorno sul frammento
    @JavascriptInterface
    fun RichiestaDownloadAllegato() {
        // Only sets the flag; nothing in this class clears it.
        needsReload = true
    }

    @JavascriptInterface
    fun RicaricaConfigurazioneApp() {
        operazioneCalendario = 0
        (context as Activity).runOnUiThread(WebViewActionTask(5))
    }

    @JavascriptInterface
    fun mostraMappa(latitudine: String, longitudine: String, raggio: String) {
        val navigazione = Navigazione(-24, NavigationType.MAPPA)
        val lat = if(latitudine.isEmpty()) 0.0 else latitudine.toDouble()
        val lon = if(longitudine.isEmpty()) 0.0 else longitudine.toDouble()
        val acc = if(raggio.isEmpty()) 0 else raggio.toInt()
        navigazione.subtitle = "Mappa"
        navigazione.latitude = lat
        navigazione.longitude = lon
        navigazione.radius = acc
        viewModel.navigate(navigazione)
    }

    @JavascriptInterface
    fun EsciDaWebView() {
        // Both exit methods do the same thing: they pop one entry from navigator's back stack.
        navigator.popBackStack()
    }

    @JavascriptInterface
    fun navigazionePrecedente() {
        navigator.popBackStack()
    }

    @JavascriptInterface
    fun MostraAvviso(testo: String) {
        // Bridge calls arrive on the WebView's own thread; dialogs and toasts are built on the
        // main one.
        (context as Activity).runOnUiThread { ErrorDialogs.showMessageDialog(context, testo, null) }
    }

    /**
     * This overload passes an empty title; the three-argument one passes titolo through.
     */
    @JavascriptInterface
    fun MostraAvviso(testo: String, showAsToast: Boolean) {
        (context as Activity).runOnUiThread { ErrorDialogs.showTimedDialog(context, "", testo, showAsToast) }
    }

    @JavascriptInterface
    fun MostraAvviso(testo: String, showAsToast: Boolean, titolo: String) {
        (context as Activity).runOnUiThread { ErrorDialogs.showTimedDialog(context, titolo, testo, showAsToast) }
    }

    @JavascriptInterface
    fun MostraMessaggio(testo: String) {
        (context as Activity).runOnUiThread { Toast.makeText(context, testo, Toast.LENGTH_LONG).show() }
    }

    /**
     * status is handed unchanged to ProgressRunnable, which runs on the main thread.
     */
    @JavascriptInterface
    fun Attesa(status: Boolean) {
        (context as Activity).runOnUiThread(ProgressRunnable(0, status))
    }

    @JavascriptInterface
    fun InviaEsitoGreenPass(esito: Int) {
        // Only 1 counts as a valid result; every other value is sent as not valid. The request
        // holds the context only through a WeakReference.
        val valido = esito == 1
        val reference = WeakReference(context)
        val request = HttpHelper()
        request.Y = reference
        request.X = valido
        request.Z = GreenPassResultHandler(14, this)
        // inviaEsitoGreenPass runs in a new coroutine on the main dispatcher, so this bridge call
        // returns at once.
        CoroutineScope(Dispatchers.Main).launch { inviaEsitoGreenPass(request) }
    }

    @JavascriptInterface
    fun eseguiAutenticazioneOauth2(url: String, parametri: String) {
        (context as Activity).runOnUiThread(WebViewActionTask(7))
        // prepare is called before launchUrl. The address is url, then '?', then the parameters,
        // with no check for empty parameters.
        customTabHelper.prepare()
        customTabHelper.launchUrl("$url?$parametri")
    }

    @JavascriptInterface
    fun eseguiNavigazioneWeb(titolo: String, url: String, parametri: String) {
        val navigazione = Navigazione(-23, NavigationType.WEB)
        navigazione.title = titolo
        navigazione.subtitle = titolo
        // Empty parametri leaves url unchanged, while "x=1" gives url + "?x=1".
        if(parametri.isEmpty()) navigazione.url = url else navigazione.url = "$url?$parametri"
        navigazione.visibleToGuests = true
        navigazione.rootNavigationId = navigazione.navigationId
        viewModel.navigate(navigazione)
    }

    @JavascriptInterface
    fun AccediConQrCode() {
        // Posting an empty string is the signal. postValue allows the call from the bridge thread,
        // which is not the main one.
        viewModel.qrCodeRequest.postValue("")
    }

    @JavascriptInterface
    fun creaPDFByBaase64(base64Data: String, errore: String) {
        // Only the exact text "errore" counts as a failure. It shows the error dialog and writes
        // nothing.
        val isError = errore == "errore"
        if(isError) {
            val msg = context.getString(R.string.errore_creazione_pdf)
            (context as Activity).runOnUiThread { ErrorDialogs.showDetailedDialog(context, msg, null, null) }
            return
        }
        val fileName: String
        val base64: String
        // The name comes from the localized current date-time. The first ", " is dropped, then
        // every space and colon is removed, so "X, Y Z:W" becomes doc_XYZW.pdf. FileOutputStream
        // overwrites a file of the same name already in the cache.
        if(base64Data.startsWith("data:application/pdf;base64,")) {
            val df = DateFormat.getDateTimeInstance()
            val d1 = df.format(Date())
            var p = Pattern.compile(", ")
            var m = p.matcher(d1)
            val d2 = m.replaceFirst("")
            p = Pattern.compile(" ")
            m = p.matcher(d2)
            val d3 = m.replaceAll("")
            p = Pattern.compile(":")
            m = p.matcher(d3)
            val d4 = m.replaceAll("")
            fileName = "doc_$d4.pdf"
            m = Pattern.compile("data:application/pdf;base64,").matcher(base64Data)
            base64 = m.replaceFirst("")
        } else {
            // Input without the PDF data prefix leaves both values empty, so the block below is
            // skipped and the call does nothing.
            fileName = ""
            base64 = ""
        }
        if (fileName.isNotEmpty() && base64.isNotEmpty()) {
            //recupero un file temporaneo dalla cache e lo popolo con il base64 decodificato
            val pdfFile = File(context.cacheDir, fileName)
            val byteData = Base64.decode(base64, Base64.DEFAULT)
            try {
                val os = FileOutputStream(pdfFile)
                os.write(byteData)
                os.flush()
                os.close()
                val mainViewModel = viewModel
                // The file is fully written and closed before sharing starts. shareFile then runs
                // on the IO dispatcher.
                CoroutineScope(Dispatchers.IO).launch { mainViewModel.shareFile(pdfFile) }
            } catch (ex: Exception) {
                // Only errors from opening or writing the file reach this catch. The share runs
                // later in its own coroutine.
                ex.printStackTrace()
                (context as Activity).runOnUiThread { ErrorDialogs.showDetailedDialog(context, context.getString(R.string.errore_creazione_pdf), null, null) }
            }
        }
    }

    @JavascriptInterface
    fun ShowHistory() {
        (context as Activity).runOnUiThread(WebViewActionTask(3))
    }

    // prepara una mail di apertura ticket con i dati del dispositivo, dell'app e del server
    @JavascriptInterface
    fun AperturaTicketAssistenza() {
        // The view model's context is used rather than this class's context, and the intent is
        // posted to its emailIntent.
        val ctx = viewModel.getContext()
        val emailIntent = viewModel.emailIntent
        val config = TypedHolder(ctx, 25).loadConfig()
        var typeTicket: String?
        typeTicket = config.portalVersion
        // If no portal version is saved, the ticket shows the non_impostato text instead.
        if(typeTicket == null) typeTicket = ctx.getString(R.string.non_impostato)
        // Each detail line ends with TextConstants.separator, and two separators set the closing
        // line apart.
        val body = ctx.getString(R.string.ticket_dispositivo, Build.BRAND, Build.MODEL) + TextConstants.separator + ctx.getString(R.string.ticket_sistema_operativo, "Android", Build.VERSION.RELEASE) + TextConstants.separator + ctx.getString(R.string.ticket_versione_portale, typeTicket) + TextConstants.separator + ctx.getString(R.string.ticket_versione_app, ErrorDialogs.getAppVersion(ctx, "COMPOSTA")) + TextConstants.separator + ctx.getString(R.string.ticket_udid, ErrorDialogs.getDeviceId(ctx)) + TextConstants.separator + ctx.getString(R.string.ticket_server, TypedHolder(ctx, 25).loadAccount().serverUrl) + TextConstants.separator + TextConstants.separator + ctx.getString(R.string.ticket_chiusura) + TextConstants.separator
        // SENDTO with a "mailto:" Uri offers only email apps.
        val intent = Intent("android.intent.action.SENDTO", Uri.parse("mailto:"))
        intent.putExtra("android.intent.extra.EMAIL", arrayOf("support@helpdesk.example"))
        intent.putExtra("android.intent.extra.SUBJECT", ctx.getString(R.string.ticket_oggetto))
        intent.putExtra("android.intent.extra.TEXT", body)
        // The intent is not started here; it is posted for whoever observes emailIntent.
        emailIntent.postValue(intent)
    }

    /**
     * Each getter reads WebViewFragment's static field on every access and caches nothing.
     * needsReload and operazioneCalendario also write through, so all instances and the fragment
     * see one value.
     */
    companion object {
        private val binding: WebViewBinding
            get() = WebViewFragment.binding

        private val viewModel: SessionViewModel
            get() = WebViewFragment.mainViewModel

        private val impostazioni: TypedHolder
            get() = WebViewFragment.impostazioni

        private val customTabHelper: CustomTabHelper
            get() = WebViewFragment.customTabHelper

        private var needsReload: Boolean
            get() = WebViewFragment.needsReload
            set(value) {
                WebViewFragment.needsReload = value
            }

        private var operazioneCalendario: Int
            get() = WebViewFragment.operazioneCalendario
            set(value) {
                WebViewFragment.operazioneCalendario = value
            }
    }
}
