package app.account;

import app.common.ResultKt;

import app.model.AccountProfile;

import app.result.LoadResult;
import app.result.LoadState;

import app.coroutines.CoroutineScope;

import app.continuation.Continuation;

import app.suspend.ContinuationImpl;

import app.functions.SuspendFunction;

import app.lang.UnitValue;

/**
 * Persists one profile and reports the outcome through the ViewModel's operation result.
 */
public final class ProfileStoreCoroutine extends ContinuationImpl implements SuspendFunction {
    public final AccountProfile profile;
    public final ProfileEditViewModel viewModel;


    public ProfileStoreCoroutine(AccountProfile accountProfile, ProfileEditViewModel profileEditViewModel, Continuation continuation) {
        super(2, continuation);
        this.profile = accountProfile;
        this.viewModel = profileEditViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileStoreCoroutine coroutine = (ProfileStoreCoroutine) create((Continuation) obj2, coroutineScope);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ProfileStoreCoroutine(this.profile, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AccountProfile accountProfile = this.profile;
        ProfileEditViewModel editViewModel = this.viewModel;
        ResultKt.throwOnFailure(obj);
        try {
            // Positive ids are existing rows and get updated. Zero or negative ids, such as the -1
            // set in ProfileListViewModel.refresh, get inserted.
            if (accountProfile.accountId > 0L) {
                editViewModel.repository.updateAccount(accountProfile);
            } else {
                editViewModel.repository.insertAccount(accountProfile);
            }
            editViewModel.getOperationResult().k(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            // A repository failure is reported as ERROR with the exception instead of escaping the
            // coroutine.
            editViewModel.getOperationResult().k(new LoadResult(LoadState.ERROR, null, e));
        }
        return UnitValue.INSTANCE;
    }
}
