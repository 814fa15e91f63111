/*
 * Links the edit view model's live holders to ProfileEditFragment's views. The fragment registers
 * three instances, each wrapped in ObserverAdapter, on operationResult, scannedProfileState and
 * scanErrorState. In kinds 0 and 1, each binding read throws an uninitialized property exception
 * if onCreateView has not set it. Status updates hand progress bar work to coroutines on the main
 * dispatcher, while scanned profiles are written straight into the text inputs.
 */
package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import android.view.View;

import app.hr.core.ErrorDialogs;

import kotlin.NoWhenBranchMatchedException;

import app.model.AccountProfile;

import app.result.LoadResult;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;


import kotlinx.coroutines.CoroutineDispatcher;

import databinding.ProfileEditBinding;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import it.brarivia.hr.R;

/**
 * One listener class with three roles, chosen by kind. Kind 0 takes LoadResult updates, kind 1
 * fills the inputs from an AccountProfile, and any other kind takes a Throwable and shows an error
 * dialog.
 */
public final class ProfileStateObserver implements Function1 {
    /**
     * Picks the branch of invoke. Any value other than 0 or 1 takes the error dialog branch.
     */
    public final int kind;
    /**
     * The fragment whose binding and context each branch uses.
     */
    public final ProfileEditFragment fragment;

    public ProfileStateObserver(ProfileEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Always returns Unit. The cast in each branch throws ClassCastException if a holder delivers
     * a value of another type.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        ProfileEditFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                LoadResult result = (LoadResult) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                // Ordinals of LoadState
                switch (result.state.ordinal()) {
                    case 2:
                        ProfileEditBinding binding = fragment.binding;
                        if (binding != null) {
                            // The progress ordinal only shows the bar. Nothing hides it until a
                            // later result arrives.
                            binding.progressBar.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    case 1:
                        ProfileEditBinding binding2 = fragment.binding;
                        if (binding2 != null) {
                            // Announces the validation error text, formatted with the current name
                            // input, to accessibility services. It then hides progress and passes
                            // the result on in a coroutine on the main dispatcher.
                            binding2.button.announceForAccessibility(fragment.requireContext().getString(R.string.account_valida_profilo_errore, binding2.nameInput.getText()));
                            CoroutineDispatcher dispatchers = Dispatchers.getDefault();
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressHideAndNotifyCoroutine(fragment, result, null));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    case 0:
                        ProfileEditBinding binding3 = fragment.binding;
                        if (binding3 != null) {
                            // Announces the success text with the current name input, then hides
                            // progress in a coroutine on the main dispatcher.
                            binding3.button.announceForAccessibility(fragment.requireContext().getString(R.string.account_valida_profilo_ok, binding3.nameInput.getText()));
                            CoroutineDispatcher dispatchers2 = Dispatchers.getDefault();
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressHideCoroutine(fragment, null));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    default:
                        // An ordinal with no branch throws, so a new LoadState constant needs its
                        // own case here.
                        throw new NoWhenBranchMatchedException();
                }
                return unitValue;
            case 1:
                AccountProfile profile = (AccountProfile) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // For example, a scanned profile with only serverUrl set replaces the server input
                // and leaves what the user typed for user and password.
                if (profile.serverUrl.length() > 0) {
                    ProfileEditBinding binding4 = fragment.binding;
                    if (binding4 != null) {
                        binding4.serverInput.setText(profile.serverUrl);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (profile.username.length() > 0) {
                    ProfileEditBinding binding5 = fragment.binding;
                    if (binding5 != null) {
                        binding5.userInput.setText(profile.username);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (profile.password.length() > 0) {
                    ProfileEditBinding binding6 = fragment.binding;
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
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the error arrives.
                ErrorDialogs.showError(fragment.requireActivity(), throwable, null);
                return unitValue;
        }
    }
}
