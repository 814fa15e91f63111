package app.account;

import core.PreferencesProvider;

import app.hr.core.DatabaseFactory;

import app.hr.support.ProfileDatabaseHelper;

import app.settings.ModelFactory;

import app.lang.LazyState;

import helpers.NotificationSetup;

import android.app.Application;
import android.provider.Settings;

import androidx.lifecycle.AndroidViewModel;

import livedata.SingleLiveEvent;

import app.runtime.Checks;

/**
 * Backs ProfileEditFragment. Each LazyState creates its object on the first getValue call, so
 * unused states are never built.
 */
public final class ProfileEditViewModel extends AndroidViewModel {
    public final String androidId;
    public final ProfileDatabaseHelper repository;
    public final LazyState loadingState;
    public final LazyState operationResult;
    public final LazyState profilesResult;

    public ProfileEditViewModel(Application application) {
        super(application);
        Checks.checkParameter("application", application);
        this.repository = DatabaseFactory.createDatabase(application);
        PreferencesProvider.getPreferences(application);
        new NotificationSetup(application);
        // Read once at construction. A null ANDROID_ID fails here instead of later.
        String string = Settings.Secure.getString(application.getContentResolver(), "android_id");
        Checks.checkExpression("getString(...)", string);
        this.androidId = string;
        this.loadingState = new LazyState(new ModelFactory(20));
        this.operationResult = new LazyState(new ModelFactory(21));
        this.profilesResult = new LazyState(new ModelFactory(22));
    }

    /**
     * The same instance is returned on every call, so observers and the coroutines share it.
     */
    public final SingleLiveEvent getOperationResult() {
        return (SingleLiveEvent) this.operationResult.getValue();
    }


}
