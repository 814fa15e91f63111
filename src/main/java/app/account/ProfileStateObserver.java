package app.account;

import app.hr.core.ErrorDialogs;

import app.map.stub.UnsupportedStateException;

import app.model.AccountProfile;

import app.result.LoadResult;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import app.coroutines.CoroutineLauncher;


import kotlinx.coroutines.CoroutineDispatcher;

import app.databinding.LayoutBinding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import it.brarivia.hr.R;

/**
 * One listener class with three roles, chosen by id. Id 0 takes LoadResult updates, id 1 fills the
 * inputs from an AccountProfile, and any other id takes a Throwable and shows an error dialog.
 */
public final class ProfileStateObserver implements Function1 {
    public final int id;
    public final ProfileEditFragment fragment;

    public ProfileStateObserver(ProfileEditFragment appViewModel, int i) {
        this.id = i;
        this.fragment = appViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Unit unitValue = Unit.INSTANCE;
        ProfileEditFragment appViewModel = this.fragment;
        switch (i) {
            case 0:
                LoadResult result = (LoadResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // Ordinals of LoadState
                switch (result.state.ordinal()) {
                    case 2:
                        LayoutBinding binding = appViewModel.binding;
                        if (binding != null) {
                            // 0 is View.VISIBLE.
                            binding.progressBar.setVisibility(0);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    case 1:
                        LayoutBinding binding2 = appViewModel.binding;
                        if (binding2 != null) {
                            // Announces the failure text with the entered name for accessibility.
                            // It then launches ProgressHideAndNotifyCoroutine with the result on
                            // the main dispatcher.
                            binding2.button.announceForAccessibility(appViewModel.requireContext().getString(R.string.account_valida_profilo_errore, binding2.nameInput.getText()));
                            CoroutineDispatcher dispatchers = Dispatchers.getDefault();
                            CoroutineLauncher.launch(CoroutineLauncher.createContext(Dispatchers.getMain()), null, new ProgressHideAndNotifyCoroutine(appViewModel, result, null), 3);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    case 0:
                        LayoutBinding binding3 = appViewModel.binding;
                        if (binding3 != null) {
                            // Announces the success text with the entered name. Only
                            // ProgressHideCoroutine follows; the result is not passed on.
                            binding3.button.announceForAccessibility(appViewModel.requireContext().getString(R.string.account_valida_profilo_ok, binding3.nameInput.getText()));
                            CoroutineDispatcher dispatchers2 = Dispatchers.getDefault();
                            CoroutineLauncher.launch(CoroutineLauncher.createContext(Dispatchers.getMain()), null, new ProgressHideCoroutine(appViewModel, null), 3);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    default:
                        // Any ordinal outside 0..2 is rejected rather than ignored.
                        throw new UnsupportedStateException();
                }
                return unitValue;
            case 1:
                AccountProfile profile = (AccountProfile) obj;
                Intrinsics.checkNotNullParameter(appViewModel, "this$0");
                // Only non-empty values overwrite the inputs, so a partial profile keeps what the
                // user already typed. The name input is never set here.
                if (profile.serverUrl.length() > 0) {
                    LayoutBinding binding4 = appViewModel.binding;
                    if (binding4 != null) {
                        binding4.serverInput.setText(profile.serverUrl);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (profile.username.length() > 0) {
                    LayoutBinding binding5 = appViewModel.binding;
                    if (binding5 != null) {
                        binding5.userInput.setText(profile.username);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (profile.password.length() > 0) {
                    LayoutBinding binding6 = appViewModel.binding;
                    if (binding6 != null) {
                        binding6.passwordInput.setText(profile.password);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return unitValue;
            default:
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "result");
                // Every failure ends in the same dialog, shown on the hosting activity.
                ErrorDialogs.showError(appViewModel.requireActivity(), throwable, null);
                return unitValue;
        }
    }
}
