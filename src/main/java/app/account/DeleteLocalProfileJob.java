/*
 * Coroutine body that deletes one stored account profile through the view model's repository and
 * posts the outcome on the view model's profiles result. The view model and profile are captured
 * at construction. For each run, create copies them into a fresh instance and invoke starts that
 * instance, so the work happens inside invokeSuspend. The body never suspends, so it finishes in a
 * single step and returns Unit.
 */
package app.account;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import kotlin.ResultKt;

/**
 * Deletes a local profile from the repository. Reports on the same result stream as
 * DeleteProfileJob.
 */
public final class DeleteLocalProfileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountProfile profile;
    public final ProfileListViewModel viewModel;

    public DeleteLocalProfileJob(ProfileListViewModel profileViewModel, Continuation continuation, AccountProfile accountProfile) {
        super(2, continuation);
        this.viewModel = profileViewModel;
        this.profile = accountProfile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteLocalProfileJob(this.viewModel, continuation, this.profile);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteLocalProfileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileListViewModel profileViewModel = this.viewModel;
        AccountProfile accountProfile = this.profile;
        // Rethrows if the coroutine resumed with a failure, before any deletion is tried.
        ResultKt.throwOnFailure(obj);
        try {
            profileViewModel.repository.deleteAccount(accountProfile);
            // Success carries the profile itself: the fragment's result handler drops it from the
            // list and fetches again. Failure posts ERROR with the profile, named in the message.
            profileViewModel.getProfilesResult().postValue(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            // Any exception from deleteAccount is caught here. The coroutine itself therefore
            // completes normally, and the error travels only as data on the result stream.
            profileViewModel.getProfilesResult().postValue(new LoadResult(LoadState.ERROR, accountProfile, e));
        }
        return Unit.INSTANCE;
    }
}
