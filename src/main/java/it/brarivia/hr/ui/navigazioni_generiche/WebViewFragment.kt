/*
 * Hosts a WebView that loads the url of the current Navigazione and wires it to the app through
 * JavaScript bridges, download and key listeners, and an asset loader. onAttach loads settings,
 * onCreate prepares the file-selection helper, the navigation and the launchers, and onCreateView
 * configures the WebView and starts the load. onPause stores the navigation in the arguments so
 * the next onCreateView reopens the same page. Page file uploads run from onShowFileChooser
 * through the camera permission check to openFileChooser and chooserLauncher, with the page's
 * callback held in the companion object meanwhile.
 */
package it.brarivia.hr.ui.navigazioni_generiche

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler as AssetsHandler
import androidx.webkit.WebViewAssetLoader
import app.backend.SessionViewModel
import androidx.core.content.ContextCompat
import databinding.WebViewBinding
import A4.CustomTabHelper
import errors.InvalidUrlException
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.fragment.ResultContract
import app.hr.core.ErrorDialogs
import app.list.DialogClickHandler
import app.settings2.TypedHolder
import app.webview.WebViewActionTask
import network.HttpHelper
import it.brarivia.hr.BuildConfig
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Navigazione
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WebViewFragment : Fragment() {
    /**
     * Set in onCreate. Y holds the host Activity, Z the path of the camera's temporary file (empty
     * when there is none), and X decides whether gallery and camera entries are offered.
     */
    lateinit var fileSelection: HttpHelper

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    @JvmField
    val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ResultContract(3), FileChooserCallback(this, 0))

    /**
     * Launches the chooser intent that openFileChooser builds.
     */
    val chooserLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(ResultContract(4), FileChooserCallback(this, 1))

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedInstanceState.toString()
        // The binding lives in the companion object, so each new view replaces the one every other
        // user of this class reads.
        binding = WebViewBinding.inflate(inflater, container, false)

        // navigation stored in the arguments when the fragment was paused
        if (arguments?.getParcelable<Navigazione>("navigazioneUrlPrecedente") != null) {
            requestNavigazioneCorrente = arguments?.getParcelable<Navigazione>("navigazioneUrlPrecedente")!!
        }

        val root: FrameLayout = binding.root

        mainViewModel = ViewModelProvider(requireActivity()).get(SessionViewModel::class.java)
        // The view model is scoped to the activity, so other fragments of the same activity see
        // this navigation.
        mainViewModel.getCurrentNavigationState().setValue(requestNavigazioneCorrente)

        binding.progressPrimary.visibility = View.GONE
        binding.progressSecondary.visibility = View.GONE
        if (activity != null) {
            val context = requireContext()
            binding.webView.webViewClient = AppWebViewClient(this, requireActivity(), context, assetLoader, parentFragmentManager)

            // The debug level read here decides whether console messages also appear as toasts.
            binding.webView.webChromeClient = WebChromeClientExt(context, impostazioni.loadSettings().debugLevel)
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.builtInZoomControls = true
            binding.webView.settings.displayZoomControls = false
            binding.webView.settings.textZoom = 100
            binding.webView.settings.allowFileAccess = true
            binding.webView.settings.allowContentAccess = true
            binding.webView.settings.loadWithOverviewMode = true
            binding.webView.settings.useWideViewPort = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.settings.databaseEnabled = true

            binding.webView.settings.userAgentString = ErrorDialogs.getUserAgent(context)
            // A page loaded over https cannot load http subresources.
            binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // Pages reach these objects as window.HrAppJS and window.AppJS.
            binding.webView.addJavascriptInterface(WebViewJsInterface(context, parentFragmentManager), "HrAppJS")
            binding.webView.addJavascriptInterface(JsBridge(context, parentFragmentManager), "AppJS")

            binding.webView.setDownloadListener(NavigazioneDownloadListener(context, this@WebViewFragment))
            binding.webView.setOnKeyListener(BackKeyListener(this@WebViewFragment))
            try {
                binding.webView.loadUrl(requestNavigazioneCorrente.url.toString())
            } catch (e: URISyntaxException) {
                // Only navigation id -14 turns a URISyntaxException into a dialog built from an
                // InvalidUrlException.
                if (requestNavigazioneCorrente.navigationId == -14) {
                    val info = InvalidUrlException(
                        requestNavigazioneCorrente.url
                    )
                    ErrorDialogs.showError(requireContext(), info, DialogClickHandler(2))
                }
                else {
                    e.message
                }
            }
        }
        // Without an attached activity, the root is returned with the WebView left unconfigured
        // and nothing loaded.
        return root
    }

    @Keep
    inner class WebChromeClientExt(
        private val context: Context,
        private val debugLevel: Int
    ) : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            var msg = "console javascript: '" + consoleMessage.message() + "'"
            if (consoleMessage.sourceId() != "") msg += " from line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId()
            // Toasts appear only at debug level 5 or higher. Lower levels just pass the message on
            // to the default handling.
            if (debugLevel >= 5) Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            // The !! throws a NullPointerException if the WebView passes a null result.
            AlertDialog.Builder(context)
                .setTitle(R.string.attenzione)
                .setMessage(message)
                .setPositiveButton(R.string.proseguire, JsResultClickListener(result!!, 0))
                .setNegativeButton(android.R.string.cancel, JsResultClickListener(result, 1))
                .setOnCancelListener { result.cancel() }
                .create()
                .show()
            // Returning true tells the WebView the app shows the dialog itself, so each button,
            // and the back key or a tap outside, must confirm or cancel the result.
            return true
        }

        override fun onShowFileChooser(webView: WebView, filePathCB: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            filePathCB.toString() //deveviene una stringa lunga e poco comprensibile
            // a pending callback is cancelled before the new one is stored
            if (filePathCallback != null) {
                // The earlier request is answered with null, meaning no file, so the page that
                // made it is not left waiting.
                filePathCallback!!.onReceiveValue(null)
                filePathCallback = null
            }
            filePathCallback = filePathCB
            // With the camera permission already granted, the chooser opens at once. Otherwise it
            // waits for the outcome of cameraPermissionLauncher.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openFileChooser()
            }
            else {
                // True when the user has already refused once, so an explanation dialog comes
                // before the request is repeated.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.titoloCameraPermission)
                        .setMessage(R.string.spiegazioneCameraPermission)
                        .setPositiveButton(android.R.string.ok) { _, _: Int ->
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                        .setNegativeButton(android.R.string.cancel, DialogClickHandler(1))
                        .create()
                        .show()
                }
                else {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            // Returning true makes the app responsible for the stored callback. It is answered in
            // openFileChooser or by the launchers' callbacks.
            return true
        }
    }

    /**
     * State is shared by all instances and outlives view recreation. Reading a lateinit field
     * before it is set throws, for example requestNavigazioneCorrente when neither argument key
     * was supplied.
     */
    companion object {
        lateinit var sceltaAccountLauncher: ActivityResultLauncher<Intent>
        lateinit var requestNavigazioneCorrente: Navigazione
        lateinit var mainViewModel: SessionViewModel
        lateinit var impostazioni: TypedHolder
        lateinit var customTabHelper: CustomTabHelper
        lateinit var binding: WebViewBinding
        lateinit var assetLoader: WebViewAssetLoader
        @JvmField
        var filePathCallback: ValueCallback<Array<Uri>>? = null
        @JvmField
        var needsReload = false
        @JvmField
        var operazioneCalendario = 0
        /** The page the WebView last started loading, links followed included; bridge calls come from it. */
        @JvmField
        @Volatile
        var paginaCorrente: String? = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        impostazioni = TypedHolder(context, 25)
        customTabHelper = CustomTabHelper(context, 17)
        if (impostazioni.loadSettings().debugLevel > 0) {
            // Debugging is switched on process-wide for every WebView and is never switched off
            // here.
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        val selection = HttpHelper()
        selection.Y = hostActivity
        selection.Z = ""
        fileSelection = selection
        // With X true, openFileChooser also considers the gallery picker and the camera.
        selection.X = true
        needsReload = false
        arguments?.getParcelable<Navigazione>("keyNavWebFragment")?.let {
            requestNavigazioneCorrente = it
        }
        // The account the user picks (its name is its e-mail) is the one the support request names.
        sceltaAccountLauncher = registerForActivityResult(ResultContract(4)) { mainViewModel.pendingMessage = (it as ActivityResult).data?.getStringExtra("authAccount") }
        var resolverList = listOf(
            Pair("/assets/", AssetsHandler(requireContext())))
        // The fold adds each path/handler pair to one builder. With the single pair, requests
        // under /assets/ on the loader's domain are served from the app's assets.
        assetLoader = resolverList.fold(WebViewAssetLoader.Builder()) { builder, (path, handler) -> builder.addPathHandler(path, handler) }.build()
    }

    override fun onPause() {
        super.onPause()
        // The saved value is the companion's current navigation, which may have changed since this
        // fragment was created.
        arguments?.putParcelable("navigazioneUrlPrecedente", requestNavigazioneCorrente)
    }

    override fun onResume() {
        super.onResume()
        // Comparing with true treats a null reloadConfigurationOnReturn as false. The flag is
        // cleared before posting, so one return triggers only one reload.
        if (requestNavigazioneCorrente.reloadConfigurationOnReturn == true && needsReload) {
            needsReload = false
            (context as Activity).runOnUiThread(WebViewActionTask(1))
        }
    }

    fun openFileChooser() {
        var intent: Intent? = null
        // Clearing the path first means a path from an earlier attempt is never reused.
        fileSelection.Z = ""
        val context = fileSelection.Y as Activity
        val packageManager = context.packageManager
        val extraIntents = ArrayList<Parcelable>()
        // GET_CONTENT accepts any file type. It is dropped when no installed activity can handle
        // it.
        var mainIntent: Intent? = Intent("android.intent.action.GET_CONTENT")
        mainIntent!!.type = "*/*"
        if (packageManager.queryIntentActivities(mainIntent, 0).isEmpty()) {
            mainIntent = null
        }
        // Example: if all three can be handled, GET_CONTENT is the main intent and PICK and
        // IMAGE_CAPTURE are extras. Without a GET_CONTENT handler, PICK becomes the main intent
        // and only the camera is an extra.
        if (fileSelection.X) {
            val pickIntent = Intent("android.intent.action.PICK")
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            if (packageManager.queryIntentActivities(pickIntent, 0).isNotEmpty()) {
                if (mainIntent == null) {
                    mainIntent = pickIntent
                } else {
                    extraIntents.add(pickIntent)
                }
            }
            // The camera is offered only when its permission is held. The gallery entry does not
            // depend on it.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
                if (packageManager.queryIntentActivities(captureIntent, 0).isNotEmpty()) {
                    if (mainIntent == null) {
                        mainIntent = captureIntent
                    } else {
                        extraIntents.add(captureIntent)
                    }
                    // temporary file that receives the camera picture
                    val file: File? = try {
                        // The prefix comes from the current time. createTempFile adds random
                        // characters and the .jpg suffix, and places the file in the cache
                        // directory.
                        File.createTempFile(
                            SimpleDateFormat("yyyyMMdd_HHmmss_", Locale.getDefault()).format(Date()),
                            ".jpg",
                            context.cacheDir
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    // If the file cannot be created, the camera stays on offer but gets no output
                    // location, and Z stays empty.
                    if (file != null) {
                        fileSelection.Z = file.absolutePath
                        file.toString()
                        // "output" is the MediaStore.EXTRA_OUTPUT key. The camera writes the full
                        // picture to this content Uri from the FileProvider, while Z keeps the
                        // plain path of the same file.
                        captureIntent.putExtra("output", FileProvider.getUriForFile(context, BuildConfig.FILE_PROVIDER_AUTHORITY, file))
                    }
                }
            }
        }
        if (mainIntent != null) {
            intent = Intent.createChooser(mainIntent, context.getString(R.string.scegli_file))
            if (extraIntents.size > 0) {
                // Initial intents appear as extra choices next to the main intent's handlers.
                intent.putExtra("android.intent.extra.INITIAL_INTENTS", extraIntents.toTypedArray())
            }
        }
        // With nothing to offer, the page's pending request is answered with no file.
        if (intent == null) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }
        // The chooser's result comes back through the FileChooserCallback registered with
        // chooserLauncher.
        chooserLauncher.launch(intent)
    }
}
