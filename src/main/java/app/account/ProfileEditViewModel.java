/*
 * Keeps the edit screen's state beyond the fragment's view: the profile database helper, the
 * device's Android ID and three lazily built live holders for scan errors, operation results and
 * scanned profiles. ProfileStoreCoroutine and ProfileValidationCoroutine post to the operation
 * result, and ProfileEditFragment observes all three.
 */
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

import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditViewModel extends AndroidViewModel {
    public final String androidId;
    public final ProfileDatabaseHelper repository;
    public final LazyState scanErrorState;
    public final LazyState operationResult;
    public final LazyState scannedProfileState;

    public ProfileEditViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.repository = DatabaseFactory.createDatabase(application);
        PreferencesProvider.getPreferences(application);
        new NotificationSetup(application);
        // Read from the secure settings at construction. The not-null check throws if the platform
        // returns null.
        String androidId = Settings.Secure.getString(application.getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(...)");
        this.androidId = androidId;
        this.scanErrorState = new LazyState(new ModelFactory(20));
        this.operationResult = new LazyState(new ModelFactory(21));
        this.scannedProfileState = new LazyState(new ModelFactory(22));
    }

    /**
     * The cast relies on the holder's factory building a SingleLiveEvent; the value is created on
     * first call and reused after.
     */
    public final SingleLiveEvent getOperationResult() {
        return (SingleLiveEvent) this.operationResult.getValue();
    }


}
