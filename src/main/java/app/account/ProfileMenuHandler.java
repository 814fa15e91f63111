/*
 * Carries out a choice from a profile's popup menu. One item starts a background delete job and
 * another swaps in ProfileEditFragment with the profile in its arguments. Any other menu item is
 * ignored. The fragment's view model must be set before a delete runs.
 */
package app.account;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import app.model.AccountProfile;
import app.model.ProfileSource;
import app.result.LoadResult;
import app.result.LoadState;

public final class ProfileMenuHandler implements Function3 {
    public final ViewGroup container;
    public final ProfileListFragment fragment;

    public ProfileMenuHandler(ProfileListFragment profileListFragment, ViewGroup viewGroup) {
        this.fragment = profileListFragment;
        this.container = viewGroup;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Integer) obj).getClass();
        AccountProfile accountProfile = (AccountProfile) obj2;
        MenuItem menuItem = (MenuItem) obj3;
        // A null profile or menu item fails here with an exception that names the parameter.
        Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        int itemId = menuItem.getItemId();
        ProfileListFragment profileListFragment = this.fragment;
        if (itemId == 2131296319) {
            ProfileListViewModel profileViewModel = profileListFragment.viewModel;
            if (profileViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // PORTALE profiles go through DeleteProfileJob, and LOADING is posted first to show
            // progress. All other profiles go to DeleteLocalProfileJob with no progress shown.
            if (accountProfile.source == ProfileSource.PORTALE) {
                // setValue delivers LOADING synchronously on this main-thread call, before the
                // job's later postValue. LiveData keeps only the latest of several pending posts,
                // so a posted LOADING could be swallowed by the result.
                profileViewModel.getProfilesResult().setValue(new LoadResult(LoadState.LOADING, null, null));
                CoroutineDispatcher coroutineContextType = Dispatchers.getDefault();
                // Each delete launches in a new IO-dispatched scope that is not stored anywhere,
                // so it is not tied to this screen's lifecycle.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteProfileJob(profileViewModel, null, accountProfile));
            } else {
                CoroutineDispatcher coroutineContextType2 = Dispatchers.getDefault();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteLocalProfileJob(profileViewModel, null, accountProfile));
            }
        } else if (itemId == 2131296328) {
            // The edit screen takes the list's place in container's id and goes on the back
            // stack, so Back returns to the list, which then loads again. container is the
            // list's own host container, so the transaction goes through that host's manager.
            FragmentManager childFragmentManager = profileListFragment.getParentFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            ViewGroup viewGroup = this.container;
            Intrinsics.checkNotNull(viewGroup);
            // The edit screen replaces whatever fragment sits in the container with this id.
            int id = viewGroup.getId();
            Fragment fragment = new ProfileEditFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundle_key_profilo_account", accountProfile);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(id, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        return Unit.INSTANCE;
    }
}
