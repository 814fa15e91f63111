/*
 * Loads account profiles from the portal and moves local profiles to it. fetchProfiles marks
 * loading on loadingState and launches LoadProfilesJob on the IO dispatcher. refresh reads the
 * local accounts and, when account profiles are enabled, fetches the portal list once. It renames
 * clashing local names, turns each profile into a portal one and starts a ProfileSyncCoroutine per
 * profile. That job deletes the local row when the server accepts the profile. The portal list URL
 * is built once in the constructor with fixed operation, platform and app query parameters plus
 * the device's Android ID.
 */
package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import core.PreferencesProvider;

import app.hr.core.DatabaseFactory;
import app.hr.core.ErrorParser;
import app.hr.core.ProfileParser;
import app.hr.core.ServiceUrls;

import app.hr.support.ProfileDatabaseHelper;

import app.model.AccountProfile;
import app.model.ProfileSource;
import app.model.InstallationSettings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;

import app.settings.ModelFactory;

import app.lang.LazyState;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import network.HttpHelper;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineDispatcher;

import livedata.SingleLiveEvent;
import app.result.LoadResult;
import app.result.LoadState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errors.ErrorAnswerException;

import helpers.NotificationSetup;

public final class ProfileListViewModel extends AndroidViewModel {
    public final ProfileDatabaseHelper repository;
    /**
     * Lazily created. fetchProfiles casts its value to MutableLiveData.
     */
    public final LazyState loadingState = new LazyState(new ModelFactory(18));
    /**
     * Lazily created. getProfilesResult casts its value to SingleLiveEvent.
     */
    public final LazyState profilesResult = new LazyState(new ModelFactory(19));
    public final String profileListUrl;

    public ProfileListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // The base address is parsed once, and each appendQueryParameter call encodes its value.
        // The Android ID is sent as the udid parameter.
        Uri.Builder builder = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon(...)");
        builder.appendQueryParameter("op", "LISTA_PROFILI_ACCOUNT");
        builder.appendQueryParameter("piattaforma", "2");
        builder.appendQueryParameter("app", "4");
        String androidId = Settings.Secure.getString(application.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
        builder.appendQueryParameter("udid", androidId);
        String uri = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        this.profileListUrl = uri;
        this.repository = DatabaseFactory.createDatabase(application);
    }

    /**
     * The value is created on first call and the same instance is returned afterwards.
     */
    public final SingleLiveEvent getProfilesResult() {
        return (SingleLiveEvent) this.profilesResult.getValue();
    }

    public final void fetchProfiles() {
        ((MutableLiveData) this.loadingState.getValue()).setValue(new LoadResult(LoadState.LOADING, null, null));
        CoroutineDispatcher dispatchers = Dispatchers.getDefault();
        // The job runs in a new scope on the IO dispatcher, so fetchProfiles returns at once while
        // the request runs off the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadProfilesJob(this, null));
    }

    /**
     * fetchAccountProfiles is called directly, not in a coroutine, so the list request runs on the
     * thread that calls refresh. Its JSON or server errors propagate out of here.
     */
    public final void refresh() throws JSONException, ErrorAnswerException {
        Application application = getApplication();
        SharedPreferences preferences = PreferencesProvider.getPreferences(application);
        new NotificationSetup(application);
        ArrayList<AccountProfile> list = this.repository.getAccounts();
        InstallationSettings installationSettings = new InstallationSettings();
        // Missing preferences default to false and 0. Only accountProfilesEnabled decides what
        // happens below.
        installationSettings.accountProfilesEnabled = preferences.getBoolean("imp_ProfiliAccountAbilitati", false);
        installationSettings.debugLevel = preferences.getInt("imp_DebugLevel", 0);
        boolean accountProfilesEnabled = installationSettings.accountProfilesEnabled;
        // With profiles disabled or no local accounts, refresh makes no request and changes
        // nothing.
        if (accountProfilesEnabled && !list.isEmpty()) {
            String androidId = Settings.Secure.getString(getApplication().getContentResolver(), "android_id");
            Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
            // The server list is read once, before the loop. An "Errore" reply throws out of
            // refresh, so no job is launched.
            ArrayList<AccountProfile> portalProfiles = fetchAccountProfiles();
            for (AccountProfile accountProfile : list) {
                // Each launched job gets its own holders, as the jobs run while the loop goes on
                LongRef idRef = new LongRef();
                ObjectRef urlRef = new ObjectRef();
                ObjectRef errorRef = new ObjectRef();
                errorRef.element = "";
                // The original id is captured before it is overwritten with -1 below, so the sync
                // job can later delete the existing local row.
                idRef.element = accountProfile.accountId;
                String name = accountProfile.name;
                // Collects the portal profiles whose name equals this local profile's name
                // exactly.
                ArrayList<AccountProfile> dupes = new ArrayList<>();
                for (AccountProfile webProfile : portalProfiles) {
                    if (Intrinsics.areEqual(webProfile.name, name)) {
                        dupes.add(webProfile);
                    }
                }
                if (!dupes.isEmpty()) {
                    // Any clash appends " (1)" once. For example, a local "Office" with a portal
                    // "Office" becomes "Office (1)".
                    String renamed = name.concat(" (1)");
                    Intrinsics.checkNotNullParameter(renamed, "<set-?>");
                    accountProfile.name = renamed;
                }
                // Source, id and possibly the name are changed on the object read from the
                // repository before the URL is built, so buildProfileAccountUrl receives the new
                // values.
                accountProfile.source = ProfileSource.PORTALE;
                accountProfile.accountId = -1L;
                urlRef.element = ServiceUrls.buildProfileAccountUrl(accountProfile, androidId);
                CoroutineDispatcher dispatchers = Dispatchers.getDefault();
                // One job is launched per local profile. The jobs run at the same time on the IO
                // dispatcher, and refresh does not wait for them.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileSyncCoroutine(urlRef, errorRef, accountProfile, idRef, this, null));
            }
        }

    }

    public final ArrayList<AccountProfile> fetchAccountProfiles() throws JSONException, ErrorAnswerException {
        ArrayList<AccountProfile> arrayList = new ArrayList<>();
        // Blocking request for the portal's profile list.
        String json = new HttpHelper().fetch(profileListUrl, true);
        JSONObject jSONObject = new JSONObject(json);
        // A non-null "Errore" object is turned into an exception by ErrorParser and thrown instead
        // of returning data.
        if (!jSONObject.isNull("Errore")) {
            throw ErrorParser.parseError(jSONObject.getJSONObject("Errore"));
        }
        // getJSONArray throws JSONException if "Dati" is missing. An empty array yields an empty
        // list.
        JSONArray jSONArray = jSONObject.getJSONArray("Dati");
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = jSONArray.getJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
            // Profiles keep the server's order. For example, a "Dati" array with two objects gives
            // a list of two parsed profiles.
            arrayList.add(ProfileParser.parseProfile(item));
        }
        return arrayList;
    }
}
