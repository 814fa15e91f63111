/*
 * Screen that lists account profiles. onCreateView binds the layout by hand, gets an activity-wide
 * session model and a fragment-scoped list model, and reads the current navigation from the
 * arguments. It also wires the adapter and two observers, one for the list load and one for delete
 * and save results. onViewCreated then publishes the navigation to the session model and starts
 * the load, so results arrive only after the observers exist. Every handler reads the fields set
 * in onCreateView and throws if one is unset.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.backend.SessionViewModel;
import app.backend.ViewClickListener;
import kotlin.jvm.internal.Intrinsics;
import databinding.ProfileListBinding;
import androidx.fragment.app.Fragment;
import app.search.ProfileSearchListener;
import app.settings.ObserverAdapter;
import app.util.ViewFinder;

import it.brarivia.hr.oggetti.core.Navigazione;

public final class ProfileListFragment extends Fragment {
    public SessionViewModel mainViewModel;
    public ProfileListViewModel viewModel;
    public ProfileAdapter adapter;
    public ProfileListBinding binding;
    public Navigazione navigation;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the system never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // Clearing first drops any items already in the menu, so only this screen's items show.
        menu.clear();
        menuInflater.inflate(2131623939, menu);
        SearchView searchView = (SearchView) menu.findItem(2131296332).getActionView();
        // getActionView returns null when the item has no action view, so the search listener is
        // attached only when one exists.
        if (searchView != null) {
            searchView.setOnQueryTextListener(new ProfileSearchListener(12, this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(2131492923, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception below names the first
        // view that is absent. For example, a layout with no list names the list's id.
        int missingId = 2131296339;
        FloatingActionButton addButton = (FloatingActionButton) ViewFinder.find(view, 2131296339);
        if (addButton != null) {
            missingId = 2131296600;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, 2131296600);
            if (recyclerView != null) {
                missingId = 2131296684;
                TextView emptyText = (TextView) ViewFinder.find(view, 2131296684);
                if (emptyText != null) {
                    missingId = 2131296742;
                    ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, 2131296742);
                    if (progressBar != null) {
                        this.binding = new ProfileListBinding((ConstraintLayout) view, addButton, recyclerView, emptyText, progressBar, 16);
                        // Scoped to the activity, so this model is shared with the other screens
                        // of that activity. The list model below is scoped to this fragment and
                        // survives configuration changes.
                        this.mainViewModel = (SessionViewModel) new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
                        this.viewModel = (ProfileListViewModel) new ViewModelProvider(this).get(ProfileListViewModel.class);
                        Bundle arguments = getArguments();
                        // Without a navigation argument the field stays unset, and onViewCreated
                        // then throws.
                        if (arguments != null) {
                            Navigazione navigazione = (Navigazione) arguments.getParcelable("bundle_key_navigazione");
                            if (navigazione != null) {
                                this.navigation = navigazione;
                            }
                        }
                        // viewGroup is the container passed to onCreateView, which the menu
                        // handler and the add button keep. It can be null, and the edit action
                        // then fails its non-null check.
                        this.adapter = new ProfileAdapter(new ProfileResultHandler(this, 0), new ProfileMenuHandler(this, viewGroup));
                        ProfileListViewModel profileViewModel = this.viewModel;
                        if (profileViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        MutableLiveData loadingData = (MutableLiveData) profileViewModel.loadingState.getValue();
                        // Observing with the view's lifecycle owner stops delivery once the view
                        // is destroyed, so a recreated view does not pile up observers.
                        loadingData.observe(getViewLifecycleOwner(), new ObserverAdapter(new ProfileResultHandler(this, 1), 2));
                        ProfileListViewModel profileViewModel2 = this.viewModel;
                        if (profileViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // This is a separate stream from the list load: delete and save results
                        // arrive here and are handled by kind 2.
                        profileViewModel2.getProfilesResult().observe(getViewLifecycleOwner(), new ObserverAdapter(new ProfileResultHandler(this, 2), 2));
                        ProfileListBinding customTabHelper = this.binding;
                        if (customTabHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView recyclerView2 = (RecyclerView) customTabHelper.recyclerView;
                        ProfileAdapter profileAdapter = this.adapter;
                        if (profileAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        recyclerView2.setAdapter(profileAdapter);
                        ProfileListBinding customTabHelper2 = this.binding;
                        if (customTabHelper2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FloatingActionButton) customTabHelper2.addButton).setOnClickListener(new ViewClickListener(this, 1, viewGroup));
                        ProfileListBinding customTabHelper3 = this.binding;
                        if (customTabHelper3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ConstraintLayout constraintLayout = (ConstraintLayout) customTabHelper3.root;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                        return constraintLayout;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Navigazione navigazione = this.navigation;
        if (navigazione == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
            throw null;
        }
        SessionViewModel sessionViewModel = this.mainViewModel;
        if (sessionViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        // setValue runs on the main thread, so the session model holds the navigation before the
        // load starts.
        sessionViewModel.getCurrentNavigationState().setValue(navigazione);
        ProfileListViewModel profileViewModel = this.viewModel;
        if (profileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Runs on every view creation, including a return from the edit screen, so the list
        // reloads each time.
        profileViewModel.fetchProfiles();
    }
}
