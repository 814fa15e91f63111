package it.brarivia.hr.ui.navigazioni_generiche;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlinruntime.Checks;
import preferences.ImpostazioniStore;

/**
 * Builds its own ImpostazioniStore from the Application context, so the store outlives the
 * fragments that use this ViewModel.
 */
public final class AccountSettingsViewModel extends AndroidViewModel {
    public final ImpostazioniStore settings;

    public AccountSettingsViewModel(Application application) {
        super(application);
        Checks.checkParameter("application", application);
        this.settings = new ImpostazioniStore(application, 25);
    }
}
