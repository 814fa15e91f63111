/*
 * Loads the full profile list on a coroutine: accounts from the view model's repository come
 * first, then the profiles fetched through the view model. The combined list is posted to the
 * lazily created loading-state live data that the list screen observes. If either source throws,
 * nothing partial is posted and the result is ERROR with null data.
 */
package app.account;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.lang.LazyState;
import kotlin.Unit;
import app.result.LoadResult;
import app.result.LoadState;
import kotlin.ResultKt;

public final class LoadProfilesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileListViewModel viewModel;

    public LoadProfilesJob(ProfileListViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadProfilesJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadProfilesJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LazyState state;
        ProfileListViewModel profileViewModel = this.viewModel;
        state = profileViewModel.loadingState;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = new ArrayList();
        try {
            // Order decides display order. With 2 repository accounts and 3 fetched profiles the
            // list holds 5, and the repository ones sit at indices 0 and 1.
            arrayList.addAll(profileViewModel.repository.getAccounts());
            arrayList.addAll(profileViewModel.fetchAccountProfiles());
            ((MutableLiveData) state.getValue()).postValue(new LoadResult(LoadState.SUCCESS, arrayList, null));
        } catch (Exception e) {
            ((MutableLiveData) state.getValue()).postValue(new LoadResult(LoadState.ERROR, null, e));
        }
        return Unit.INSTANCE;
    }
}
