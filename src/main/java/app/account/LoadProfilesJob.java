package app.account;

import androidx.lifecycle.D_2;

import java.util.ArrayList;

import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import app.functions.SuspendFunction;
import app.lang.LazyState;
import app.lang.UnitValue;
import app.result.LoadResult;
import app.result.LoadState;
import app.util.ResultKt;

/**
 * Builds the full profile list: repository profiles first, then account profiles, in that order.
 */
public final class LoadProfilesJob extends ContinuationImpl implements SuspendFunction {
    public final ProfileListViewModel viewModel;

    public LoadProfilesJob(ProfileListViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LoadProfilesJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadProfilesJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LazyState state;
        ProfileListViewModel profileViewModel = this.viewModel;
        state = profileViewModel.loadingState;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        // If either source fails, ERROR is posted with null data. A partial list is never posted.
        try {
            arrayList.addAll(profileViewModel.repository.getAccounts());
            arrayList.addAll(profileViewModel.fetchAccountProfiles());
            ((D_2) state.getValue()).k(new LoadResult(LoadState.SUCCESS, arrayList, null));
        } catch (Exception e) {
            ((D_2) state.getValue()).k(new LoadResult(LoadState.ERROR, null, e));
        }
        return UnitValue.INSTANCE;
    }
}
