package it.brarivia.hr.ui.navigazioni_generiche;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;

/**
 * Builds its own TypedHolder from the Application context, so the store outlives the
 * fragments that use this ViewModel.
 */
public final class AccountSettingsViewModel extends AndroidViewModel {
    public final TypedHolder settings;

    public AccountSettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.settings = new TypedHolder(application, 25);
    }
}
