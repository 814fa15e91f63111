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
import app.checks.Checks;
import databinding.ProfileListBinding;
import app.functions.ItemClickListener;
import app.hr.core.ErrorDialogs;
import app.lang.UnitValue;
import app.map.stub.UnknownLoadStateException;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import app.settings2.TypedHolder;

/**
 * Three callbacks in one class, picked by switching_field. The fragment's adapter, binding and
 * models must already be set when any of them runs, or the access throws.
 */
public final class ProfileResultHandler implements ItemClickListener {
    public final ProfileListFragment fragment;
    // 0: profile selected, 1: profile list loaded, other: delete or save result
    public final int switching_field;

    public ProfileResultHandler(ProfileListFragment profileListFragment, int kind) {
        this.switching_field = kind;
        this.fragment = profileListFragment;
    }

    @Override // app.functions.ItemClickListener
    public final Object invoke(Object obj) {
        ProfileListFragment profileListFragment = this.fragment;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.switching_field) {
            case 0:
                // Order matters when switching profile. The old session is cleared and web storage
                // is wiped before the new server settings are written. The session state is reset
                // only after they are saved.
                AccountProfile accountProfile = (AccountProfile) obj;
                Checks.checkNotNullParameter("profiloAccount", accountProfile);
                TypedHolder typedHolder = new TypedHolder(profileListFragment.requireContext(), 25);
                SessionViewModel sessionViewModel = profileListFragment.mainViewModel;
                if (sessionViewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                sessionViewModel.clearSession(true);
                SessionViewModel sessionViewModel2 = profileListFragment.mainViewModel;
                if (sessionViewModel2 == null) {
                    Checks.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                WebStorage.getInstance().deleteAllData();
                // A profile whose password is empty is saved with remembering off. Any other value
                // turns it on.
                accountProfile.rememberPassword = !Checks.areEqual(accountProfile.password, "");
                typedHolder.saveServerSettings(accountProfile);
                ((SharedPreferences) typedHolder.target).edit().putBoolean("imp_richiesta_restart", true).apply();
                // The selected work relation is emptied so none from the previous profile carries
                // over.
                typedHolder.setSelectedWorkRelation("");
                SessionViewModel sessionViewModel3 = profileListFragment.mainViewModel;
                if (sessionViewModel3 == null) {
                    Checks.throwUninitializedPropertyAccessException("mainViewModel");
                    throw null;
                }
                sessionViewModel3.resetSessionState();
                return unitValue;
            case 1:
                LoadResult loadResult = (LoadResult) obj;
                LoadState state = loadResult.state;
                Object data = loadResult.data;
                // Branches on LoadState declaration order: 0 is the loaded list, 1 a failure, 2
                // loading. Reordering the enum constants changes which branch runs, and any added
                // constant throws.
                int ordinal = state.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new UnknownLoadStateException();
                        }
                        ProfileListBinding customTabHelper = profileListFragment.binding;
                        if (customTabHelper == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ProgressBar) customTabHelper.progressBar).setVisibility(0);
                    } else {
                        ProfileListBinding customTabHelper2 = profileListFragment.binding;
                        if (customTabHelper2 == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((ProgressBar) customTabHelper2.progressBar).setVisibility(8);
                        ErrorDialogs.showError(profileListFragment.requireContext(), loadResult.error, null);
                    }
                } else {
                    ProfileListBinding customTabHelper3 = profileListFragment.binding;
                    if (customTabHelper3 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper3.progressBar).setVisibility(8);
                    Collection collection = (Collection) data;
                    // Null or empty data only swaps the list for the empty text. The adapter keeps
                    // whatever lists it held before.
                    if (collection == null || collection.isEmpty()) {
                        ProfileListBinding customTabHelper4 = profileListFragment.binding;
                        if (customTabHelper4 == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) customTabHelper4.recyclerView).setVisibility(8);
                        ProfileListBinding customTabHelper5 = profileListFragment.binding;
                        if (customTabHelper5 == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) customTabHelper5.emptyText).setVisibility(0);
                    } else {
                        ProfileListBinding customTabHelper6 = profileListFragment.binding;
                        if (customTabHelper6 == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RecyclerView) customTabHelper6.recyclerView).setVisibility(0);
                        ProfileListBinding customTabHelper7 = profileListFragment.binding;
                        if (customTabHelper7 == null) {
                            Checks.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) customTabHelper7.emptyText).setVisibility(8);
                        ProfileAdapter profileAdapter = profileListFragment.adapter;
                        if (profileAdapter == null) {
                            Checks.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Both lists are cleared and refilled with the same items, so any
                        // narrowing by the filter is lost on each load.
                        ArrayList arrayList = (ArrayList) data;
                        ArrayList arrayList2 = profileAdapter.allProfiles;
                        arrayList2.clear();
                        ArrayList arrayList3 = profileAdapter.visibleProfiles;
                        arrayList3.clear();
                        if (arrayList != null) {
                            arrayList2.addAll(arrayList);
                            arrayList3.addAll(arrayList);
                        }
                        profileAdapter.notifyDataSetChanged();
                    }
                }
                return unitValue;
            default:
                LoadResult loadResult2 = (LoadResult) obj;
                Checks.checkNotNullParameter("result", loadResult2);
                Object obj2 = loadResult2.data;
                // Result of a delete or save on one profile, with the same ordinal mapping as the
                // list load.
                int ordinal2 = loadResult2.state.ordinal();
                if (ordinal2 == 1) {
                    ProfileListBinding customTabHelper8 = profileListFragment.binding;
                    if (customTabHelper8 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View recyclerView = (RecyclerView) customTabHelper8.recyclerView;
                    Resources resources = profileListFragment.getResources();
                    Checks.checkNotNull(obj2);
                    recyclerView.announceForAccessibility(resources.getString(2131886114, ((AccountProfile) obj2).name));
                    ProfileListBinding customTabHelper9 = profileListFragment.binding;
                    if (customTabHelper9 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper9.progressBar).setVisibility(8);
                    ErrorDialogs.showError(profileListFragment.requireContext(), loadResult2.error, null);
                } else if (ordinal2 == 0) {
                    ProfileListBinding customTabHelper10 = profileListFragment.binding;
                    if (customTabHelper10 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper10.progressBar).setVisibility(8);
                    ProfileListViewModel profileViewModel = profileListFragment.viewModel;
                    if (profileViewModel == null) {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A fresh fetch starts, and the profile also leaves both lists at once.
                    // ArrayList.remove drops only the first element equal to it. The fetched list
                    // replaces both lists again when it arrives.
                    profileViewModel.fetchProfiles();
                    ProfileAdapter profileAdapter2 = profileListFragment.adapter;
                    if (profileAdapter2 == null) {
                        Checks.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Checks.checkNotNull(obj2);
                    AccountProfile accountProfile2 = (AccountProfile) obj2;
                    profileAdapter2.allProfiles.remove(accountProfile2);
                    profileAdapter2.visibleProfiles.remove(accountProfile2);
                    profileAdapter2.notifyDataSetChanged();
                    ProfileListBinding customTabHelper11 = profileListFragment.binding;
                    if (customTabHelper11 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RecyclerView) customTabHelper11.recyclerView).announceForAccessibility(profileListFragment.getResources().getString(2131886113, accountProfile2.name));
                } else {
                    if (ordinal2 != 2) {
                        throw new UnknownLoadStateException();
                    }
                    ProfileListBinding customTabHelper12 = profileListFragment.binding;
                    if (customTabHelper12 == null) {
                        Checks.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ProgressBar) customTabHelper12.progressBar).setVisibility(0);
                }
                return unitValue;
        }
    }
}
