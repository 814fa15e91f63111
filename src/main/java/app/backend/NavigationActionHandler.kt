/*
 * Carries out UI actions for MainActivity. Each NavigationActionHandler is a function object whose
 * fixed kind picks one action, and invoke casts its single argument to the type that action
 * expects. The actions include loading the toolbar icon through Coil, opening a downloaded file in
 * an external viewer, showing download progress, opening the login scanner, applying an account
 * profile, sharing, restarting the activity and opening a Navigazione entry. Navigation first
 * checks connectivity and then routes on the ordinal of the entry's type: to a fragment in the
 * navigation host container, a document, an external app, a browser URL, a bottom sheet or a
 * scanner.
 */
package app.backend

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebStorage
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.account.ProfileListFragment
import app.barcode.BarcodeScannerFragment
import app.hr.support.DownloadProgress
import app.hr.core.ErrorDialogs
import app.listeners.NavigationListFragment
import app.model.AccountProfile
import app.navigation.ui.ListBottomSheetFragment
import app.settings.SettingsFragment
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.firebase.analytics.FirebaseAnalytics
import it.brarivia.hr.BuildConfig
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Navigazione
import it.brarivia.hr.ui.main.MainActivity
import it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneDetailFragment
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneListFragment
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.Locale

class NavigationActionHandler(private val activity: MainActivity, private val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 0 to 6 are mapped explicitly and every other kind opens a file; an argument of the
     * wrong type, or a null where a non-null type is expected, makes the cast throw.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> loadToolbarIcon(value as String?)
            1 -> openNavigation(value as Navigazione)
            2 -> openLoginScanner(value as String)
            3 -> applyProfile(value as AccountProfile)
            4 -> share(value as Intent)
            5 -> restart(value as String)
            6 -> updateProgress(value as DownloadProgress)
            else -> openFile(value as File)
        }
        // The result is always Unit, whichever action ran.
        return Unit
    }

    private fun loadToolbarIcon(imageUrl: String?) {
        val toolbar = activity.binding.toolbar
        // A null or empty URL falls back to a drawable resource id, the same one used as
        // placeholder and error image, and Coil accepts a resource id as data.
        val data: Any = if (imageUrl == null || imageUrl.length == 0) 2131230945 else imageUrl
        // The pixel size comes from a dimension resource, so the loaded image is sized before the
        // circle crop is applied.
        val size = activity.resources.getDimensionPixelSize(2131165340)
        val request = ImageRequest.Builder(activity)
            .data(data)
            .transformations(CircleCropTransformation())
            .size(size)
            .target { drawable -> toolbar.navigationIcon = drawable }
            .placeholder(2131230945)
            .error(2131230945)
            .build()
        // The request is enqueued and completes asynchronously, so the toolbar icon changes after
        // this method returns.
        Coil.imageLoader(activity).enqueue(request)
    }

    fun openFile(file: File) {
        // held in a ref because the dialog listener reads it
        val extension = Ref.ObjectRef<String>()
        val absolutePath = file.absolutePath
        // The extension is the text after the last '.', so "/files/report.pdf" gives "pdf"; if
        // there is no dot, lastIndexOf returns -1 and the whole path is used.
        extension.element = absolutePath.substring(absolutePath.lastIndexOf('.') + 1)

        val mime = MimeTypeMap.getSingleton()
        // An unknown extension yields a null MIME type, and the intent is then built with a null
        // type.
        val type = mime.getMimeTypeFromExtension(extension.element)

        var intent: Intent? = Intent(Intent.ACTION_VIEW)
        // FileProvider turns the file into a content URI under the app's authority and throws
        // IllegalArgumentException if the file lies outside its configured paths.
        val uri = FileProvider.getUriForFile(activity, BuildConfig.FILE_PROVIDER_AUTHORITY, file)

        // The flag lets the receiving app read the content URI.
        intent!!.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent!!.setDataAndType(uri, type)
        // Only activities that match the default category count; an empty list means no installed
        // app can view this type.
        val list = activity.packageManager.queryIntentActivities(intent!!,
            PackageManager.MATCH_DEFAULT_ONLY)
        if (list.size <= 0) {
            val msg = String.format("Nessun visualizzatore trovato per l'estenzione '%s', mimType '%s'",
                extension.element, type)
            // Before the dialog is shown, the missing viewer is recorded as an "hr_warning"
            // analytics event of type "viewer_not_found".
            val fbInstance = FirebaseAnalytics.getInstance(activity.applicationContext)
            fbInstance.logEvent("hr_warning", Bundle().apply {
                putString("type", "VIEWER_NOT_FOUND".lowercase(Locale.ROOT))
                putString("message", msg)
            })

            // Both dialog texts show the extension in upper case, and the listener gets the
            // extension reference so it can read it when a button is tapped.
            ErrorDialogs.showInfoDialog(activity,
                String.format(activity.getString(R.string.viewer_not_found_message_template),
                    extension.element.uppercase(Locale.ROOT)),
                String.format(activity.getString(R.string.viewer_not_found_message_action_template),
                    extension.element.uppercase(Locale.ROOT)),
                DialogClickListener(extension, 5, activity))
            // Clearing the intent stops the launch below once the fallback dialog is shown.
            intent = null
        }
        if (intent != null) {
            activity.notificationLauncher.launch(intent)
        }
    }

    /**
     * There are three cases: nothing read yet and not done shows the bar (bytesRead 0, done false
     * gives VISIBLE); done hides it; a running download shows the bar again if it is hidden;
     * otherwise nothing changes.
     */
    fun updateProgress(progress: DownloadProgress) {
        val bytesDownloaded = progress.bytesRead
        val done = progress.done
        val progressBarView = activity.binding.progressBar
        when {
            bytesDownloaded <= 0L && !done -> {
                progressBarView.setVisibility(View.VISIBLE)
            }
            done -> {
                progressBarView.setVisibility(View.GONE)
            }
            progressBarView.visibility == View.GONE -> {
                progressBarView.setVisibility(View.VISIBLE)
            }
        }

    }

    private fun openLoginScanner(request: String) {
        val fragment = BarcodeScannerFragment().apply {
            arguments = Bundle().apply {
                // The request key tells the scanner this scan is a login, and the back-stack entry
                // named "barcode_scanner" lets Back return to the previous screen.
                putString("bundle_key_scanner_qrcode_request_key", "barcode_scan_login")
                putIntArray("bundle_key_scanner_qrcode_formati", intArrayOf(256))
                putBoolean("bundle_key_scanner_qrcode_slezione_file", true)
                putBoolean("bundle_key_pop_backstack_on_result", false)
            }
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_navigation_host_container, fragment)
        transaction.addToBackStack("barcode_scanner")
        transaction.commit()
    }

    private fun applyProfile(profile: AccountProfile) {
        // A profile counts as complete only when both username and password are non-empty; the
        // session is cleared and web storage wiped before the new settings are validated, so
        // nothing from the old account is left behind.
        if (profile.username.length > 0 && profile.password.length > 0) {
            activity.viewModel.clearSession(true)
            activity.impostazioni.saveServerSettings(profile)
            WebStorage.getInstance().deleteAllData()
            activity.viewModel.validateAccount()
        } else {
            // An incomplete profile instead asks for confirmation, and the OK button passes the
            // profile to the listener.
            AppCompatAlertDialog.Builder(activity)
                .setTitle(2131886202)
                .setPositiveButton(android.R.string.ok, DialogClickListener(activity, 0, profile))
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
        }
    }

    private fun share(intent: Intent) {
        // The chooser title comes from a string resource.
        activity.startActivity(Intent.createChooser(intent, activity.getString(2131886295)))
    }

    private fun restart(reason: String) {
        // The current activity finishes and a new MainActivity is started with NEW_TASK and
        // CLEAR_TOP, so the activity stack is rebuilt.
        activity.finish()
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    fun openNavigation(navigation: Navigazione) {

        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val notConnected: Boolean
        // From Android Q the active network's capabilities are checked, and only cellular or Wi-Fi
        // transport counts as connected; older versions use the active NetworkInfo instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            notConnected = networkCapabilities == null ||
                (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        } else {
            val info = connectivityManager.activeNetworkInfo
            notConnected = !(info != null && info.isConnectedOrConnecting)
        }

        if (notConnected) {
            ErrorDialogs.showMessageResource(activity, R.string.network_not_connected)
        } else {

            // When showBadge is set, the back stack is popped up to and including the "HOME" entry
            // before the new screen is added.
            if (navigation.showBadge) {
                activity.supportFragmentManager.popBackStack("HOME", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // Routing relies on the declaration order of the type enum, so reordering its
            // constants changes which action each entry gets; ordinals not listed do nothing.
            when (navigation.type.ordinal) {
                0, 1, 2, 3, 10, 11, 14, 17, 18 -> {
                    val fragment = createNavigationFragment(navigation)
                    // createNavigationFragment covers exactly these ordinals, so the null check
                    // only guards against the two lists drifting apart.
                    if (fragment != null) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(R.id.fragment_navigation_host_container, fragment)
                        // Back-stack rule: an entry visible to guests is added unless it is
                        // collapsible; any other entry is added only when it shows neither header
                        // nor footer. For example, visibleToGuests false with showHeader true is
                        // not added.
                        if (navigation.visibleToGuests) {
                            if (!navigation.collapsible) transaction.addToBackStack(null)
                        } else if (!navigation.showHeader && !navigation.showFooter) {
                            transaction.addToBackStack(null)
                        }
                        transaction.commit()
                    }
                }
                5 -> ListBottomSheetFragment().show(activity.supportFragmentManager, null)
                6 -> openDocument(navigation)
                7, 15 -> openApp(navigation)
                8, 16 -> {
                    val url = navigation.url
                    // An entry without a URL is ignored; otherwise the URL is handed to whichever
                    // app handles ACTION_VIEW.
                    if (url != null) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
                12 -> {
                    val fragment = BarcodeScannerFragment().apply {
                        arguments = Bundle().apply {
                            putString("bundle_key_scanner_qrcode_request_key", "barcode_scan_verifica_greenpass")
                            putIntArray("bundle_key_scanner_qrcode_formati", intArrayOf(256))
                            putBoolean("bundle_key_scanner_qrcode_slezione_file", true)
                            putBoolean("bundle_key_pop_backstack_on_result", false)
                        }
                    }
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_navigation_host_container, fragment)
                    // The scanner gets its own request key here, and the entry goes on the back
                    // stack only for guest-visible navigation.
                    if (navigation.visibleToGuests) {
                        transaction.addToBackStack("barcode_scanner")
                    }
                    // The entry is stored on the view model before the commit, so the scanner can
                    // read which navigation started it.
                    activity.viewModel.scannerNavigation.value = navigation
                    transaction.commit()
                }
                19 -> {
                    CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(navigation.url.toString()))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Web views get their navigation under "keyNavWebFragment" and the other fragments under
     * "bundle_key_navigazione", while settings and account settings take no arguments.
     */
    private fun createNavigationFragment(navigation: Navigazione): Fragment? =
        when (navigation.type.ordinal) {
            0 -> NavigationListFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_key_navigazione", navigation) }
            }
            1 -> NavigazioneListFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_key_navigazione", navigation) }
            }
            2 -> WebViewFragment().apply {
                arguments = Bundle().apply { putParcelable("keyNavWebFragment", navigation) }
            }
            3 -> NavigazioneDetailFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_key_navigazione", navigation) }
            }
            10 -> ProfileListFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_key_navigazione", navigation) }
            }
            11 -> SettingsFragment()
            14 -> WebViewFragment().apply {
                arguments = Bundle().apply { putParcelable("keyNavWebFragment", navigation) }
            }
            17 -> NavigazioneMapFragment().apply {
                arguments = Bundle().apply { putParcelable("bundle_key_navigazione", navigation) }
            }
            18 -> AccountSettingsFragment()
            else -> null
        }

    fun openDocument(navigation: Navigazione) {
        val fileName = navigation.fileName
        // A missing file name shows an alert built from title and message resources, and nothing
        // is opened.
        if (fileName == null) {
            AlertDialog.Builder(activity)
                .setTitle(2131886134)
                .setMessage(2131886352)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
        } else {
            // As in openFile, a name with no dot gives the whole name, so only names ending in
            // ".ecz" take the web-view branch.
            val fileType = fileName.substring(fileName.lastIndexOf('.') + 1)
            when(fileType) {
                "ecz" -> {
                    // isSelected marks that this entry's web view was pushed, and the other branch
                    // reads it to pop that screen.
                    navigation.isSelected = true
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    val fragment = WebViewFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("keyNavWebFragment", navigation)
                        }
                    }
                    transaction.replace(R.id.fragment_navigation_host_container, fragment)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
                else -> {
                    // Pops one entry when this navigation was shown earlier by the ecz branch.
                    if (navigation.isSelected) activity.supportFragmentManager.popBackStack()

                    val vm = activity.viewModel
                    // Both values are force-unwrapped, so a missing URL throws here before the
                    // download starts.
                    val url = navigation.url!!
                    val name = navigation.fileName!!
                    // The download runs on the IO dispatcher in a new scope, so this method
                    // returns at once and progress is reported elsewhere.
                    CoroutineScope(Dispatchers.IO).launch {
                        vm.downloadFile(url, name)
                    }
                }
            }
        }
    }

    fun openApp(navigation: Navigazione) {
        var packageName = navigation.url
        if (packageName != null && packageName.length != 0) {
            // the package name is the second ';'-separated part
            val parts = packageName.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size > 1) {
                packageName = parts[1]
            }
        } else {
            packageName = ""
        }

        // getPackageInfo throws NameNotFoundException when the package is not installed; from
        // Tiramisu the flags must be passed as a PackageInfoFlags object.
        val installed = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                activity.packageManager.getPackageInfo(packageName, 0)
            }
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        // An installed app with no launch intent also falls back to the store page for the same
        // package id.
        activity.startActivity(
            (if (installed) activity.packageManager.getLaunchIntentForPackage(packageName) else null)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        )
    }
}
