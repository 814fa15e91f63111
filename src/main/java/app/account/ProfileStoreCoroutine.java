/*
 * Saves one AccountProfile through the edit view model's database helper and reports the outcome
 * on its operation result, which ProfileEditFragment shows through ProfileStateObserver kind 0.
 * create copies the captured profile and view model with a new continuation, and invoke runs the
 * body straight away.
 */
package app.account;

import kotlin.ResultKt;

import app.model.AccountProfile;

import app.result.LoadResult;
import app.result.LoadState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ProfileStoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ProfileStoreCoroutine coroutine = (ProfileStoreCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileStoreCoroutine(this.profile, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AccountProfile accountProfile = this.profile;
        ProfileEditViewModel editViewModel = this.viewModel;
        // Rethrows if the coroutine was resumed with a failure, before any database work.
        ResultKt.throwOnFailure(obj);
        try {
            // Positive ids are existing rows and get updated. Zero or negative ids, such as the -1
            // set in ProfileListViewModel.refresh, get inserted.
            if (accountProfile.accountId > 0L) {
                editViewModel.repository.updateAccount(accountProfile);
            } else {
                editViewModel.repository.insertAccount(accountProfile);
            }
            // postValue is used because the body can run off the main thread. SUCCESS carries the
            // saved profile.
            editViewModel.getOperationResult().postValue(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            // Any exception from update or insert becomes an ERROR result carrying the exception
            // and no profile.
            editViewModel.getOperationResult().postValue(new LoadResult(LoadState.ERROR, null, e));
        }
        return Unit.INSTANCE;
    }
}
