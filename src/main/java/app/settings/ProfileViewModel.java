/*
 * Fills the settings rows at once from the preferences holder and the device, then finishes them
 * on an IO coroutine and posts the binder to liveData whatever that coroutine's outcome. Device
 * association works the same way: associateDevice sets LOADING on loadState right away and hands
 * the request to a background task. The single dataBinder and the four LiveData slots are shared
 * by both paths. Outside listeners also write to these slots, as the theme radios do with
 * configurationState.
 */
package app.settings;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.hr.core.DatabaseFactory;
import app.hr.core.ErrorDialogs;
import app.hr.support.ProfileDatabaseHelper;
import app.lang.LazyState;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import app.settings2.TypedHolder;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * The settings screen's view model: the values its rows show (dataBinder, published on liveData),
 * the theme chosen (configurationState), the device association's outcome (loadState) and errors
 * (dataState).
 */
public final class ProfileViewModel extends AndroidViewModel {
    /**
     * Each of these slots is read through getValue() and cast to MutableLiveData wherever it is
     * written, as load and associateDevice do.
     */
    public final LazyState loadState = new LazyState(new ModelFactory(0));
    public final LazyState configurationState = new LazyState(new ModelFactory(1));
    public final LazyState liveData = new LazyState(new ModelFactory(2));
    public final LazyState dataState = new LazyState(new ModelFactory(3));
    /**
     * One mutable binder reused by every load call; load overwrites its fields and posts the same
     * instance again.
     */
    public final ImpostazioniDataBinder dataBinder = new ImpostazioniDataBinder();
    public final TypedHolder impostazioni;
    public final ProfileDatabaseHelper profileDatabase;
    public final String deviceId;

    public ProfileViewModel(Application application) {
        super(application);
        // Kind 25 of TypedHolder; load relies on its target being the SharedPreferences it reads.
        this.impostazioni = new TypedHolder(application, 25);
        this.profileDatabase = DatabaseFactory.createDatabase(application);
        // Read once at construction and copied into the rows on every load.
        this.deviceId = ErrorDialogs.getDeviceId(application);
        // Runs from the constructor, so the rows start loading as soon as the view model exists;
        // LiveData keeps the latest post for observers that attach later.
        load();
    }

    /** Fills the rows from the settings store, reads the activation date from hr.db, then publishes them. */
    public final void load() {
        AccountProfile account = impostazioni.loadAccount();
        SharedPreferences preferences = (SharedPreferences) impostazioni.target;
        dataBinder.serverUrl = account.serverUrl;
        dataBinder.username = account.username;
        dataBinder.idImpianto = impostazioni.getPlantId();
        dataBinder.idUtente = impostazioni.getUserId();
        dataBinder.verificaBiometrica = impostazioni.isBiometricEnabled();
        // Stays null when the key was never stored.
        dataBinder.versionePortale = preferences.getString("imp_versione_portale", null);
        dataBinder.versioneApp = ErrorDialogs.getAppVersion(getApplication(), "COMPOSTA");
        dataBinder.udid = deviceId;
        dataBinder.debugLevel = impostazioni.loadSettings().debugLevel;
        PackageInfo webView = WebView.getCurrentWebViewPackage();
        // getCurrentWebViewPackage may return null, and then the row gets null instead of a name
        // and version.
        dataBinder.webviewInfo = webView == null ? null : webView.packageName + " " + webView.versionName;
        // invokeOnCompletion fires on success, failure or cancellation, so the rows are posted
        // even if the date read fails. postValue is needed because the handler runs on the
        // background thread, not the main one.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DateParseTask(this, null))
                .invokeOnCompletion(error -> {
                    ((MutableLiveData) liveData.getValue()).postValue(dataBinder);
                    // The handler is a Kotlin function type, which must return Unit when written
                    // in Java.
                    return Unit.INSTANCE;
                });
    }

    /** Sends the association that a scanned QR {"Url", "Token"} asks for; the outcome comes on loadState. */
    public final void associateDevice(JSONObject request) {
        ((MutableLiveData) loadState.getValue()).setValue(new LoadResult(LoadState.LOADING, null, null));
        // The LOADING value just before is set with setValue, which must run on the main thread,
        // so associateDevice is for main-thread callers; the request itself runs on the IO
        // dispatcher.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendRequestTask(request, this, null));
    }
}
