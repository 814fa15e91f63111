/*
 * Gives one class several roles chosen by kind: each constructor fills target and holder for its
 * role, and the methods after it cast them back, so a method only works on an instance built with
 * the matching constructor. Kind 25 pairs SharedPreferences with AppRestrictions to save and load
 * account, server and validation settings, while kind 24 holds a Context for sending query
 * requests. Kind 20 holds a file channel with its lock, kind 9 collects key=value strings for
 * toString, and other kinds hold resources, sparse int arrays, weak maps or a growable int array.
 * Calling a method on the wrong kind fails with ClassCastException.
 */
package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.BaseBundle
import android.util.Log
import android.util.SparseIntArray
import kotlin.jvm.internal.Intrinsics
import core.PreferencesProvider
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.model.AccountProfile
import app.model.InstallationSettings
import app.model.OAuthCredentials
import app.model.ProfileSource
import app.model.ValidationData
import org.json.JSONObject
import network.RequestTask
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap

/**
 * Multi-purpose holder: [kind] selects the role, [target] and [holder] carry that role's state.
 */
class TypedHolder {
    /**
     * Set once per constructor and never changed; toString and the kind-taking constructors branch
     * on it.
     */
    val kind: Int
    /**
     * Main slot of the role: preferences, resources, a Context, a file channel, a list or an int
     * array, depending on which constructor ran; methods cast it without checking kind.
     */
    @JvmField
    var target: Any? = null
    /**
     * Second slot: restrictions, a resource package name, a file lock, an owner object or a view
     * model; stays null for constructors that don't set it.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Leaves target null, which is the start state ensureCapacity handles on its first call.
     */
    constructor(kind: Int, holder: Any?) {
        this.kind = kind
        this.holder = holder
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int, holder: Any?) {
        this.kind = kind
        this.target = target
        this.holder = holder
    }

    constructor(holder: Any?, target: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.holder = holder
        this.target = target
    }

    /**
     * Kind 5 gets two SparseIntArrays, which clearSparseInts empties; every other kind gets two
     * weak-keyed maps wrapped for synchronized access, so entries go away once their keys are no
     * longer strongly reachable.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                target = SparseIntArray()
                holder = SparseIntArray()
            }
            else -> {
                target = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                holder = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
        }
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // Preferences plus restrictions is the pair loadAccount reads both sources from; the
            // other settings methods only use target.
            25 -> {
                target = PreferencesProvider.getPreferences(context)
                holder = AppRestrictions(context)
            }
            else -> {
                // Any kind other than 25 needs a non-null context, checked here before its
                // resources are read.
                Intrinsics.checkNotNull(context)
                val resources = context.resources
                target = resources
                // package name of an app resource, used for looking up strings by name
                holder = resources.getResourcePackageName(2131886186)
            }
        }
    }

    /**
     * The owner's simple class name opens the toString output, and the list collects addEntry
     * strings.
     */
    constructor(owner: Any?) {
        this.kind = 9
        holder = owner
        target = ArrayList<String>()
    }

    /**
     * sendRequest casts target to Context, so this is the constructor it needs.
     */
    constructor(mainViewModel: Any?, context: Context?) {
        this.kind = 24
        target = context
        holder = mainViewModel
    }

    constructor(value: String?) {
        this.kind = 12
        holder = null
        target = value
    }

    fun clearSparseInts() {
        (target as SparseIntArray).clear()
    }

    /**
     * Releases the lock before closing its channel, the reverse of the order they were opened; an
     * IOException is logged and dropped, and if release throws, the close is skipped.
     */
    fun releaseCrossProcessLock() {
        try {
            (holder as FileLock).release()
            (target as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun setAuthCodeKey(key: String?) {
        (target as SharedPreferences).edit().putString("imp_autenticazione_codice_chiave", key).apply()
    }

    fun setAccountName(nomeAccount: String?) {
        (target as SharedPreferences).edit().putString("imp_autenticazione_nome_account", nomeAccount).apply()
    }

    /**
     * Server, username, password and remember flag go in one edit, OAuth fields in a second edit
     * only when oAuth is set, so saving a profile without oAuth keeps whatever OAuth values were
     * stored before.
     */
    fun saveServerSettings(valore: AccountProfile) {
        val prefs = target as SharedPreferences
        prefs.edit().putString("imp_url_server", valore.serverUrl).putString("imp_username", valore.username)
            .putString("imp_password", valore.password).putBoolean("imp_ricordaAccount", valore.rememberPassword).apply()
        if (valore.oAuth != null) {
            prefs.edit().putString("imp_OAuthProvider", valore.oAuth!!.provider)
                .putString("imp_OAuthToken", valore.oAuth!!.token)
                .putString("imp_OAuthRefreshToken", valore.oAuth!!.refreshToken).apply()
        }
    }

    /**
     * Each ValidationData field maps to one key that loadConfig reads back; languageId is also
     * stored as an int under a second key, 0 when null or not numeric, e.g. "12" gives 12 and
     * "abc" gives 0.
     */
    fun saveConfig(valore: ValidationData) {
        (target as SharedPreferences).edit().putString("imp_id_impianto", valore.plantId)
            .putString("imp_id_utente", valore.userId).putInt("imp_versione_minima", valore.minimumVersion)
            .putBoolean("imp_dati_posizione_abilitati", valore.locationData)
            .putLong("imp_ScadenzaPassword", valore.passwordExpiry)
            .putInt("imp_GiorniAvvisoScadenzaPassword", valore.passwordExpiryWarningDays)
            .putString("imp_lingua_app", valore.languageId)
            .putInt("imp_lingua_lcid_app", valore.languageId?.toIntOrNull() ?: 0)
            .putString("imp_versione_portale", valore.portalVersion)
            .putInt("imp_versione_portale_int", valore.portalVersionInt)
            .putString("imp_idTokenHr", valore.tokenId)
            .putString("imp_url_immagine_utente", valore.userImageUrl).apply()
    }

    /**
     * A null or empty value removes the key instead of storing an empty string.
     */
    fun setNotificationId(value: String?) {
        val sp = target as SharedPreferences
        if (value != null && value.isNotEmpty()) {
            sp.edit().putString("imp_idRegistrazioneNotifiche", value).apply()
            return
        }
        sp.edit().remove("imp_idRegistrazioneNotifiche").apply()
    }

    fun setNotificationAccess(enabled: Boolean) {
        (target as SharedPreferences).edit().putBoolean("notifica_accesso", enabled).apply()
    }

    fun setSelectedWorkRelation(valore: String?) {
        (target as SharedPreferences).edit().putString("imp_rapporto_lavoro_selezionato", valore).apply()
    }

    /**
     * Entries are built by string concatenation, so a null key or value appears as the text null;
     * target must be the kind 9 list.
     */
    @Suppress("UNCHECKED_CAST")
    fun addEntry(key: String?, value: Any?) {
        val entry = key + "=" + value
        (target as ArrayList<String>).add(entry)
    }

    /**
     * Keeps target an IntArray in which index length is valid and every newly added slot holds -1.
     */
    fun ensureCapacity(length: Int) {
        val iArr = target as IntArray?
        if (iArr == null) {
            // The first call allocates max(length, 10) + 1 slots: length 4 gives 11, length 30
            // gives 31.
            val newArr = IntArray(Math.max(length, 10) + 1)
            target = newArr
            Arrays.fill(newArr, -1)
            return
        }
        // Grows by doubling until the size exceeds length: size 11 with length 30 goes 11, 22, 44.
        if (length >= iArr.size) {
            var newLength = iArr.size
            while (newLength <= length) {
                newLength *= 2
            }
            val newArr2 = IntArray(newLength)
            target = newArr2
            // Old values keep their indices; only the added tail, from the old size on, is filled
            // with -1.
            System.arraycopy(iArr, 0, newArr2, 0, iArr.size)
            val iArr2 = target as IntArray
            Arrays.fill(iArr2, iArr.size, iArr2.size, -1)
        }
    }

    /**
     * Reads the server URL from a fresh kind 25 holder on the same context, so the request goes
     * wherever loadAccount resolves, managed value or stored. Each top-level key in data becomes a
     * query parameter with its value as a string, e.g. {"a":1} appends a=1 after /wsapp.aspx.
     * Invalid JSON throws JSONException before anything is launched.
     */
    fun sendRequest(data: String, wsaResponseHandler: (Any?) -> Unit) {
        val context = target as Context
        val buildUpon: Uri.Builder =
            Uri.parse(TypedHolder(context, 25).loadAccount().serverUrl + "/wsapp.aspx").buildUpon()
        val prefsObject = JSONObject(data)
        val keys: Iterator<String> = prefsObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            buildUpon.appendQueryParameter(key, prefsObject.getString(key))
        }
        val uri: String = buildUpon.build().toString()
        // The request runs on the IO dispatcher, with this holder and the handler passed to
        // RequestTask.
        CoroutineLauncher.launch(
            CoroutineScope(Dispatchers.IO),
            null,
            RequestTask(uri, this, wsaResponseHandler, null),
            3
        )
    }

    fun getAuthCodeKey(): String {
        return (target as SharedPreferences).getString("imp_autenticazione_codice_chiave", "")!!
    }

    /**
     * For server URL, username and password, a non-empty value in the restrictions bundle wins
     * over the stored preference; an absent or empty one falls back to the preference, which
     * defaults to an empty string.
     */
    fun loadAccount(): AccountProfile {
        val prefs = target as SharedPreferences
        val restrictions = holder as AppRestrictions
        val restrictionBundle: BaseBundle = restrictions.bundle
        // Both variables read the same restrictions.bundle property.
        val mdmAccountBundles: BaseBundle = restrictions.bundle
        val serverUrlFromMdm = if (restrictionBundle.containsKey("server_url")) {
            restrictionBundle.getString("server_url")
        } else {
            null
        }
        val serverUrl = if (serverUrlFromMdm != null && serverUrlFromMdm.isNotEmpty()) {
            if (mdmAccountBundles.containsKey("server_url")) mdmAccountBundles.getString("server_url") else null
        } else {
            prefs.getString("imp_url_server", "")
        }
        val userNameFromMdm = if (mdmAccountBundles.containsKey("username")) {
            mdmAccountBundles.getString("username")
        } else {
            null
        }
        val userName = if (userNameFromMdm != null && userNameFromMdm.isNotEmpty()) {
            if (mdmAccountBundles.containsKey("username")) mdmAccountBundles.getString("username") else null
        } else {
            prefs.getString("imp_username", "")
        }
        val passwordFromMdm = if (mdmAccountBundles.containsKey("password")) {
            mdmAccountBundles.getString("password")
        } else {
            null
        }
        var password: String? = null
        if (passwordFromMdm != null && passwordFromMdm.isNotEmpty()) {
            if (mdmAccountBundles.containsKey("password")) {
                password = mdmAccountBundles.getString("password")
            }
        } else {
            password = prefs.getString("imp_password", "")
        }
        // The source is always LOCALE here, even when values came from the restrictions bundle.
        val account = AccountProfile(serverUrl!!, userName!!, password!!, ProfileSource.LOCALE)
        var rememberPassword = prefs.getBoolean("imp_ricordaAccount", false)
        // a managed configuration that forbids remembering overrides the user's choice
        if (mdmAccountBundles.containsKey("remember_password_user_allowed")) {
            val rememberPasswordAllowed = mdmAccountBundles.getBoolean("remember_password_user_allowed")
            if (!rememberPasswordAllowed) {
                // When remembering is forbidden, remember_password decides, or false if that key
                // is absent; when it is allowed or the allowed key is missing, the stored user
                // choice stays.
                rememberPassword = if (mdmAccountBundles.containsKey("remember_password")) {
                    mdmAccountBundles.getBoolean("remember_password")
                } else {
                    false
                }
            }
        }
        account.rememberPassword = rememberPassword
        val oAuthProvider = prefs.getString("imp_OAuthProvider", "")!!
        val oAuthToken = prefs.getString("imp_OAuthToken", "")!!
        val oAuthRefreshToken = prefs.getString("imp_OAuthRefreshToken", "")!!
        // OAuth credentials are always attached, with empty strings for values never saved.
        account.oAuth = OAuthCredentials(oAuthProvider, oAuthToken, oAuthRefreshToken)
        return account
    }

    /**
     * Mirrors saveConfig; an empty stored portal version becomes null, and a missing password
     * expiry reads as Long.MAX_VALUE.
     */
    fun loadConfig(): ValidationData {
        val prefs = target as SharedPreferences
        val versionePortaleAux = prefs.getString("imp_versione_portale", "")!!
        val versionePortale = if (versionePortaleAux.isEmpty()) null else versionePortaleAux
        val impiantoId = prefs.getString("imp_id_impianto", "")!!
        val userId = prefs.getString("imp_id_utente", "")!!
        val versioneMinima = prefs.getInt("imp_versione_minima", 0)
        val datiPosizioneAbilitati = prefs.getBoolean("imp_dati_posizione_abilitati", false)
        val scadenzaPassword = prefs.getLong("imp_ScadenzaPassword", Long.MAX_VALUE)
        val giorniAvvisoScadenzaPassword = prefs.getInt("imp_GiorniAvvisoScadenzaPassword", 0)
        val lingua = prefs.getString("imp_lingua_app", "")
        val versionePortaleInt = prefs.getInt("imp_versione_portale_int", 0)
        val idTokenHr = prefs.getString("imp_idTokenHr", "")
        val urlImmagineUtente = prefs.getString("imp_url_immagine_utente", "")
        return ValidationData(impiantoId, userId, versioneMinima, datiPosizioneAbilitati, scadenzaPassword,
            giorniAvvisoScadenzaPassword, lingua, versionePortale, versionePortaleInt, idTokenHr, urlImmagineUtente)
    }

    fun getPlantId(): String {
        return (target as SharedPreferences).getString("imp_id_impianto", "")!!
    }

    /**
     * Kind 9 prints the owner's simple class name and then the entries in the order they were
     * added, e.g. Owner{a=1, b=2}; holder must be non-null here. Other kinds use Object's default.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> {
                val sb = StringBuilder(100)
                sb.append(holder!!.javaClass.simpleName)
                sb.append('{')
                val arrayList = target as ArrayList<*>
                val size = arrayList.size
                for (i in 0 until size) {
                    sb.append(arrayList[i] as String?)
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}').toString()
            }
            else -> super.toString()
        }
    }

    fun getUserId(): String {
        return (target as SharedPreferences).getString("imp_id_utente", "")!!
    }

    /**
     * Keys never saved read as false and 0.
     */
    fun loadSettings(): InstallationSettings {
        val settings = InstallationSettings()
        val prefs = target as SharedPreferences
        settings.accountProfilesEnabled = prefs.getBoolean("imp_ProfiliAccountAbilitati", false)
        settings.debugLevel = prefs.getInt("imp_DebugLevel", 0)
        return settings
    }

    fun getAppLanguage(): String {
        return (target as SharedPreferences).getString("imp_lingua_app", "")!!
    }

    /**
     * getIdentifier returns 0 when no string of that name exists in the stored package; that case
     * returns null here instead of reaching getString.
     */
    fun getStringResource(name: String?): String? {
        val packageName = holder as String?
        val resources = target as Resources
        val id = resources.getIdentifier(name, "string", packageName)
        if (id == 0) {
            return null
        }
        return resources.getString(id)
    }

    fun isBiometricEnabled(): Boolean {
        return (target as SharedPreferences).getBoolean("imp_verifica_biometrica", false)
    }

    companion object {
        /**
         * Opens generatefid.lock in the app's files directory and takes an exclusive lock on its
         * channel, which other processes also respect. The result is a kind 20 holder to hand to
         * releaseCrossProcessLock. Any IOException, Error or overlapping lock is logged, whatever
         * was opened is released, and null is returned.
         */
        @JvmStatic
        fun acquireCrossProcessLock(context: Context): TypedHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var failure: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until no other process holds the file; a second lock on it within
                // the same JVM throws OverlappingFileLockException instead.
                lock = channel.lock()
                return TypedHolder(channel, 20, lock)
            } catch (e: IOException) {
                failure = e
            } catch (e: Error) {
                failure = e
            } catch (e: OverlappingFileLockException) {
                failure = e
            }
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", failure)
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /** Number of rows needed for [itemCount] items laid out [spanCount] per row. */
        @JvmStatic
        fun countRows(itemCount: Int, spanCount: Int): Int {
            // Counts a row each time spanIndex reaches spanCount: 4 items with spanCount 2 go 1, 2
            // (row 1), 1, 2 (row 2) and return 2.
            var spanIndex = 0
            var rows = 0
            for (i in 0 until itemCount) {
                spanIndex++
                if (spanIndex == spanCount) {
                    rows++
                    spanIndex = 0
                } else if (spanIndex > spanCount) {
                    rows++
                    spanIndex = 1
                }
            }
            return if (spanIndex + 1 > spanCount) rows + 1 else rows
        }
    }
}
