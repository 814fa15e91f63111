/*
 * Reacts to profile selection and to the two result streams of the profile list, updating the
 * fragment's views and adapter. Selection switches the app to the chosen profile: it clears the
 * session and web storage, saves the profile as the server settings, flags a restart in shared
 * preferences and resets the session state. A list result toggles the progress bar, the empty
 * message and the adapter's lists. A delete or save result toggles progress, reports errors and
 * removes a deleted profile from the adapter before reloading. Results arrive through the LiveData
 * observers registered in ProfileListFragment.
 */
package app.account;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import app.backend.SessionViewModel;
import kotlin.jvm.internal.Intrinsics;
import databinding.ProfileListBinding;
import kotlin.jvm.functions.Function1;
import app.hr.core.ErrorDialogs;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import app.settings2.TypedHolder;

/**
 * Three callbacks in one class, picked by kind. The fragment's adapter, binding and
 * models must already be set when any of them runs, or the access throws.
 */
public final class ProfileResultHandler implements Function1 {
    public final ProfileListFragment fragment;
    // 0: profile selected, 1: profile list loaded, other: delete or save result
    public final int kind;

    public ProfileResultHandler(ProfileListFragment profileListFragment, int kind) {
        this.kind = kind;
        this.fragment = profileListFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ProfileListFragment profileListFragment = this.fragment;
        Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                AccountProfile accountProfile = (AccountProfile) obj;
                Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
                TypedHolder typedHolder = new TypedHolder(profileListFragment.requireContext(), 25);
                SessionViewModel sessionViewModel = profileListFragment.mainViewModel;
                if (sessionViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // Clears the current session first; the steps below write the chosen profile's
                // settings on top of it.
                sessionViewModel.clearSession(true);
                SessionViewModel sessionViewModel2 = profileListFragment.mainViewModel;
                if (sessionViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // Removes all data stored through the web storage APIs, such as localStorage and
                // IndexedDB, so pages of the previous profile leave nothing behind.
                WebStorage.getInstance().deleteAllData();
                // Set on the profile before it is passed to saveServerSettings. A non-empty
                // password gives true and an empty one false; a null password also gives true,
                // because areEqual(null, "") is false.
                accountProfile.rememberPassword = !Intrinsics.areEqual(accountProfile.password, "");
                typedHolder.saveServerSettings(accountProfile);
                ((SharedPreferences) typedHolder.target).edit().putBoolean("imp_richiesta_restart", true).apply();
                typedHolder.setSelectedWorkRelation("");
                SessionViewModel sessionViewModel3 = profileListFragment.mainViewModel;
                if (sessionViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                // Reset last, after the new settings are stored.
                sessionViewModel3.resetSessionState();
                return unitValue;
            case 1:
                LoadResult loadResult = (LoadResult) obj;
                LoadState state = loadResult.state;
                Object data = loadResult.data;
                // Branches on the enum's declaration index: 0 shows the data, 1 reports the error
                // and 2 shows progress. Any other index throws NoWhenBranchMatchedException.
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        ProfileListBinding customTabHelper = profileListFragment.binding;
                        if (customTabHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ProgressBar) customTabHelper.progressBar).setVisibility(View.VISIBLE);
                    } else {
                        ProfileListBinding customTabHelper2 = profileListFragment.binding;
                        if (customTabHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ProgressBar) customTabHelper2.progressBar).setVisibility(View.GONE);
                        // The list stays as it was; only the error is reported.
                        ErrorDialogs.showError(profileListFragment.requireContext(), loadResult.error, null);
                    }
                } else {
                    ProfileListBinding customTabHelper3 = profileListFragment.binding;
                    if (customTabHelper3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper3.progressBar).setVisibility(View.GONE);
                    Collection collection = (Collection) data;
                    // A null or empty result hides the list and shows the empty message, and the
                    // adapter's lists are left untouched.
                    if (collection == null || collection.isEmpty()) {
                        ProfileListBinding customTabHelper4 = profileListFragment.binding;
                        if (customTabHelper4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) customTabHelper4.recyclerView).setVisibility(View.GONE);
                        ProfileListBinding customTabHelper5 = profileListFragment.binding;
                        if (customTabHelper5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) customTabHelper5.emptyText).setVisibility(View.VISIBLE);
                    } else {
                        ProfileListBinding customTabHelper6 = profileListFragment.binding;
                        if (customTabHelper6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) customTabHelper6.recyclerView).setVisibility(View.VISIBLE);
                        ProfileListBinding customTabHelper7 = profileListFragment.binding;
                        if (customTabHelper7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) customTabHelper7.emptyText).setVisibility(View.GONE);
                        ProfileAdapter profileAdapter = profileListFragment.adapter;
                        if (profileAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        ArrayList loaded = (ArrayList) data;
                        ArrayList allProfiles = profileAdapter.allProfiles;
                        // Both lists are cleared and refilled with the same items, so any earlier
                        // search narrowing is dropped. With 4 loaded profiles, both lists hold
                        // those 4.
                        allProfiles.clear();
                        ArrayList visibleProfiles = profileAdapter.visibleProfiles;
                        visibleProfiles.clear();
                        if (loaded != null) {
                            allProfiles.addAll(loaded);
                            visibleProfiles.addAll(loaded);
                        }
                        // Rebinds every row, which also moves the header and footer to the new
                        // first and last rows.
                        profileAdapter.notifyDataSetChanged();
                    }
                }
                return unitValue;
            default:
                LoadResult profileResult = (LoadResult) obj;
                Intrinsics.checkNotNullParameter(profileResult, "result");
                Object profileData = profileResult.data;
                // Again by declaration index: 1 is a failure, 0 a success and 2 in progress.
                // Branches 1 and 0 need the profile in data and throw if it is null.
                int profileOrdinal = profileResult.state.ordinal();
                if (profileOrdinal == 1) {
                    ProfileListBinding customTabHelper8 = profileListFragment.binding;
                    if (customTabHelper8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View recyclerView = (RecyclerView) customTabHelper8.recyclerView;
                    Resources resources = profileListFragment.getResources();
                    Intrinsics.checkNotNull(profileData);
                    // The announcement names the profile from the result, so a screen reader hears
                    // which one failed before the error dialog opens.
                    recyclerView.announceForAccessibility(resources.getString(2131886114, ((AccountProfile) profileData).name));
                    ProfileListBinding customTabHelper9 = profileListFragment.binding;
                    if (customTabHelper9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper9.progressBar).setVisibility(View.GONE);
                    ErrorDialogs.showError(profileListFragment.requireContext(), profileResult.error, null);
                } else if (profileOrdinal == 0) {
                    ProfileListBinding customTabHelper10 = profileListFragment.binding;
                    if (customTabHelper10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper10.progressBar).setVisibility(View.GONE);
                    ProfileListViewModel profileViewModel = profileListFragment.viewModel;
                    if (profileViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The reload starts here, and the deleted profile is also removed from the
                    // adapter right away, so its row disappears without waiting for the reload.
                    profileViewModel.fetchProfiles();
                    ProfileAdapter profileAdapter2 = profileListFragment.adapter;
                    if (profileAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.checkNotNull(profileData);
                    AccountProfile accountProfile2 = (AccountProfile) profileData;
                    // remove drops the first element equal to the profile from each list, so a
                    // filtered view loses the row too. If nothing matches, that list is unchanged.
                    profileAdapter2.allProfiles.remove(accountProfile2);
                    profileAdapter2.visibleProfiles.remove(accountProfile2);
                    profileAdapter2.notifyDataSetChanged();
                    ProfileListBinding customTabHelper11 = profileListFragment.binding;
                    if (customTabHelper11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) customTabHelper11.recyclerView).announceForAccessibility(profileListFragment.getResources().getString(2131886113, accountProfile2.name));
                } else {
                    if (profileOrdinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ProfileListBinding customTabHelper12 = profileListFragment.binding;
                    if (customTabHelper12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper12.progressBar).setVisibility(View.VISIBLE);
                }
                return unitValue;
        }
    }
}
