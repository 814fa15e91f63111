package app.account;

import app.hr.core.ErrorDialogs;

import app.map.stub.UnsupportedStateException;

import app.model.AccountProfile;

import app.result.LoadResult;

import app.runtime.Checks;

import app.coroutines.CoroutineDispatchers;
import app.coroutines.CoroutineLauncher;

import app.coroutines.main.Dispatcher;

import app.coroutines.scheduling.CoroutineContextType;

import databinding.ProfileEditBinding;

import app.functions.ItemClickListener;

import app.lang.UnitValue;

import it.brarivia.hr.R;

/**
 * One listener class with three roles, chosen by id. Id 0 takes LoadResult updates, id 1 fills the
 * inputs from an AccountProfile, and any other id takes a Throwable and shows an error dialog.
 */
public final class ProfileStateObserver implements ItemClickListener {
    public final int id;
    public final ProfileEditFragment fragment;

    public ProfileStateObserver(ProfileEditFragment appViewModel, int i) {
        this.id = i;
        this.fragment = appViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        UnitValue unitValue = UnitValue.INSTANCE;
        ProfileEditFragment appViewModel = this.fragment;
        switch (i) {
            case 0:
                LoadResult result = (LoadResult) obj;
                Checks.checkParameter("result", result);
                // Ordinals of LoadState
                switch (result.state.ordinal()) {
                    case 2:
                        ProfileEditBinding binding = appViewModel.binding;
                        if (binding != null) {
                            // 0 is View.VISIBLE.
                            binding.progressBar.setVisibility(0);
                            break;
                        } else {
                            Checks.fail("binding");
                            throw null;
                        }
                    case 1:
                        ProfileEditBinding binding2 = appViewModel.binding;
                        if (binding2 != null) {
                            // Announces the failure text with the entered name for accessibility.
                            // It then launches ProgressHideAndNotifyCoroutine with the result on
                            // the main dispatcher.
                            binding2.button.announceForAccessibility(appViewModel.requireContext().getString(R.string.account_valida_profilo_errore, binding2.nameInput.getText()));
                            CoroutineContextType dispatchers = CoroutineDispatchers.DEFAULT;
                            CoroutineLauncher.launch(CoroutineLauncher.createContext(Dispatcher.MAIN), null, new ProgressHideAndNotifyCoroutine(appViewModel, result, null), 3);
                            break;
                        } else {
                            Checks.fail("binding");
                            throw null;
                        }
                    case 0:
                        ProfileEditBinding binding3 = appViewModel.binding;
                        if (binding3 != null) {
                            // Announces the success text with the entered name. Only
                            // ProgressHideCoroutine follows; the result is not passed on.
                            binding3.button.announceForAccessibility(appViewModel.requireContext().getString(R.string.account_valida_profilo_ok, binding3.nameInput.getText()));
                            CoroutineContextType dispatchers2 = CoroutineDispatchers.DEFAULT;
                            CoroutineLauncher.launch(CoroutineLauncher.createContext(Dispatcher.MAIN), null, new ProgressHideCoroutine(appViewModel, null), 3);
                            break;
                        } else {
                            Checks.fail("binding");
                            throw null;
                        }
                    default:
                        // Any ordinal outside 0..2 is rejected rather than ignored.
                        throw new UnsupportedStateException();
                }
                return unitValue;
            case 1:
                AccountProfile profile = (AccountProfile) obj;
                Checks.checkParameter("this$0", appViewModel);
                // Only non-empty values overwrite the inputs, so a partial profile keeps what the
                // user already typed. The name input is never set here.
                if (profile.serverUrl.length() > 0) {
                    ProfileEditBinding binding4 = appViewModel.binding;
                    if (binding4 != null) {
                        binding4.serverInput.setText(profile.serverUrl);
                    } else {
                        Checks.fail("binding");
                        throw null;
                    }
                }
                if (profile.username.length() > 0) {
                    ProfileEditBinding binding5 = appViewModel.binding;
                    if (binding5 != null) {
                        binding5.userInput.setText(profile.username);
                    } else {
                        Checks.fail("binding");
                        throw null;
                    }
                }
                if (profile.password.length() > 0) {
                    ProfileEditBinding binding6 = appViewModel.binding;
                    if (binding6 != null) {
                        binding6.passwordInput.setText(profile.password);
                    } else {
                        Checks.fail("binding");
                        throw null;
                    }
                }
                return unitValue;
            default:
                Throwable throwable = (Throwable) obj;
                Checks.checkParameter("result", throwable);
                // Every failure ends in the same dialog, shown on the hosting activity.
                ErrorDialogs.showError(appViewModel.requireActivity(), throwable, null);
                return unitValue;
        }
    }
}
