package app.account;

import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.functions.SuspendFunction;
import app.lang.UnitValue;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import app.util.ResultKt;

/**
 * Saves the profile to the repository. Reports on the same result stream as DeleteProfileJob.
 */
public final class SaveProfileJob extends ContinuationImpl implements SuspendFunction {
    public final AccountProfile profile;
    public final ProfileViewModel viewModel;

    public SaveProfileJob(ProfileViewModel profileViewModel, Continuation continuation, AccountProfile accountProfile) {
        super(2, continuation);
        this.viewModel = profileViewModel;
        this.profile = accountProfile;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SaveProfileJob(this.viewModel, continuation, this.profile);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveProfileJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileViewModel profileViewModel = this.viewModel;
        AccountProfile accountProfile = this.profile;
        ResultKt.throwOnFailure(obj);
        try {
            profileViewModel.repository.saveProfile(accountProfile);
            // Success carries the profile itself, which the fragment's result handler treats like
            // a deletion: it drops the profile from the list and fetches again. Failure posts
            // ERROR with null data.
            profileViewModel.getProfilesResult().k(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            e.getLocalizedMessage();
            profileViewModel.getProfilesResult().k(new LoadResult(LoadState.ERROR, null, e));
        }
        return UnitValue.INSTANCE;
    }
}
