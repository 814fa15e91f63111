/*
 * Builds the detail screen for one Navigazione passed in the fragment arguments and computes a
 * wideLayout flag from orientation and screen width. onCreateView binds the views, reads the
 * Navigazione, resets the counters and calls refreshView. Only then does it store the Navigazione
 * in the fragment's own view-model state and in the activity-wide session state. refreshView
 * clears the columns and observes that state with a NavigazioniRenderer. Each onScrollChanged call
 * with phase 0 counts one item in the shared counters. Once every item is counted, it either shows
 * the empty layout with an icon for the navigation or switches the list to right-to-left.
 * onConfigurationChanged recomputes the flag and redraws.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import bindings.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import databinding.NavigazioneDetailBinding;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.backend.SessionViewModel;
import coil.ImageLoader;
import imagerequest.ChainProvider;
import app.listeners.ObserverWrapper;

import imagerequest.ImageRequestBuilder;

import it.brarivia.hr.R;
import it.brarivia.hr.oggetti.core.Navigazione;

public final class NavigazioneDetailFragment extends Fragment {
    /**
     * Activity-scoped session model, set in onCreateView.
     */
    public SessionViewModel mainViewModel;
    public NavigazioneViewModel viewModel;
    /**
     * Null until onCreateView binds the views; every access checks it and throws
     * UninitializedPropertyAccessException if it is still unset.
     */
    public NavigazioneDetailBinding binding;
    /**
     * Set only from the arguments. onCreateView and the empty-state branch of onScrollChanged
     * throw if it was never set.
     */
    public Navigazione navigazioneCorrente;
    /**
     * True in landscape or when the screen is wider than 500dp. It is recomputed on every
     * configuration change.
     */
    public boolean wideLayout;
    // Shows the empty state once all items are processed with no offset; otherwise
    // switches the list to right-to-left when the odd-position count matches.
    public final void onScrollChanged(int offset, int position, int phase) {
        // Calls with any phase other than 0 change nothing.
        if (phase == 0) {
            // offsetSum stays 0 only while every counted item reported a zero offset.
            offsetSum += offset;
            this.processedCount++;
            int processed = this.processedCount;
            int total = this.childCount;
            // && binds tighter than ||, so this reads (all items counted and no offset seen) or no
            // children at all. With childCount 0 the first call already shows the empty state.
            // Example: childCount 3 and offsets 0, 0, 0 give processed 3 and offsetSum 0 on the
            // third call, so the empty layout appears. Offsets 0, 2, 0 leave offsetSum at 2 and go
            // to the else branch.
            if (processed == total && offsetSum == 0 || total == 0) {
                NavigazioneDetailBinding binding = this.binding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                // Both scroll containers are hidden, so only the empty layout stays visible.
                binding.wideScroll.setVisibility(View.GONE);
                binding = this.binding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding.singleScroll.setVisibility(View.GONE);
                binding = this.binding;
                if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding.emptyLayout.setVisibility(View.VISIBLE);
                Navigazione navigazione = this.navigazioneCorrente;
                if (navigazione == null) Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
                int navigationId = navigazione.navigationId;
                // The ids -99, -11 and -10 each pick a bundled drawable. Any other id loads the
                // navigation's iconName through the image loader.
                if (navigationId != -99) {
                    if (navigationId != -11) {
                        if (navigationId != -10) {
                            binding = this.binding;
                            if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                            ImageView iconView = binding.iconView;
                            navigazione = this.navigazioneCorrente;
                            if (navigazione == null) Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");
                            String iconName = navigazione.iconName;
                            // The request targets iconView, and Coil's enqueue loads
                            // asynchronously, so the icon appears after this method returns.
                            ImageLoader loader = ChainProvider.obtain(iconView.getContext());
                            ImageRequestBuilder request = new ImageRequestBuilder(iconView.getContext());
                            request.data = iconName;
                            request.target(iconView);
                            loader.enqueue(request.build());
                        } else {
                            binding = this.binding;
                            if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                            ImageView iconView = binding.iconView;
                            int iconId = R.drawable.ic_menu_home;
                            ImageLoader loader = ChainProvider.obtain(iconView.getContext());
                            ImageRequestBuilder request = new ImageRequestBuilder(iconView.getContext());
                            request.data = iconId;
                            request.target(iconView);
                            loader.enqueue(request.build());

                        }
                    } else {
                        binding = this.binding;
                        if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                        ImageView iconView = binding.iconView;
                        int iconId = R.drawable.ic_menu_calendario;
                        ImageLoader loader = ChainProvider.obtain(iconView.getContext());
                        ImageRequestBuilder request = new ImageRequestBuilder(iconView.getContext());
                        request.data = iconId;
                        request.target(iconView);
                        loader.enqueue(request.build());
                    }
                } else {
                    binding = this.binding;
                    if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    ImageView iconView = binding.iconView;
                    int iconId = R.drawable.ic_menu_altro;
                    ImageLoader loader = ChainProvider.obtain(iconView.getContext());
                    ImageRequestBuilder request = new ImageRequestBuilder(iconView.getContext());
                    request.data = iconId;
                    request.target(iconView);
                    loader.enqueue(request.build());
                }
            } else {
                // This branch runs on every call where the empty condition fails, including calls
                // before all items are counted. Each zero-offset item at an odd position adds one
                // to oddCount.
                if (offset == 0 && position % 2 != 0) {
                    oddCount++;
                }
                // The direction changes only when the count is complete and columnCount equals
                // oddCount. Example: columnCount 2, with zero offsets at positions 1 and 3,
                // switches the list to right-to-left.
                if (this.processedCount == this.childCount && columnCount == oddCount) {
                    NavigazioneDetailBinding layoutBinding = this.binding;
                    if (layoutBinding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
                    layoutBinding.listLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // The flag is computed from the fragment's resources' configuration, not from newConfig.
        Configuration config = getResources().getConfiguration();
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // Example: a 411dp-wide phone in portrait is not wide, while a 600dp-wide tablet in
        // portrait is.
        wideLayout = config.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                config.screenWidthDp > 500;
        // refreshView needs binding and viewModel from onCreateView, so a configuration change
        // before that throws UninitializedPropertyAccessException.
        refreshView();
    }

    /**
     * Empties all three columns before observing again, so a redraw does not stack views on the
     * old ones. Each call replaces the observer tied to the view lifecycle.
     */
    public final void refreshView() {
        NavigazioneDetailBinding binding = this.binding;
        if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        binding.wideLeftColumn.removeAllViews();
        binding = this.binding;
        if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        binding.wideRightColumn.removeAllViews();
        binding = this.binding;
        if (binding == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        binding.singleColumn.removeAllViews();
        NavigazioneViewModel navigazioneViewModel = this.viewModel;
        if (navigazioneViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        // getValue on the lazy state yields the LiveData the renderer observes; onCreateView sets
        // the Navigazione on it.
        LiveData state = (MutableLiveData) navigazioneViewModel.state.getValue();
        LifecycleOwner owner = getViewLifecycleOwner();
        ObserverWrapper observer = new ObserverWrapper(new NavigazioniRenderer(this, 0), 3);
        // removeObservers drops every observer of this state registered with the view lifecycle
        // owner, not only the one from the previous call.
        state.removeObservers(owner);
        // LiveData delivers the latest value once the owner is at least started, so a redraw after
        // a configuration change uses the stored Navigazione.
        state.observe(owner, observer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_navigazione_dettaglio, container, false);
        // Each required view is looked up in turn and id tracks the one being sought, so a missing
        // view reaches the throw at the end with its id.
        int id = R.id.listLayout;
        LinearLayout listLayout = (LinearLayout)
                ViewFinder.findChildViewById(view, R.id.listLayout);
        if (listLayout != null) {
            id = R.id.emptyLayout;
            ConstraintLayout emptyLayout = (ConstraintLayout)
                    ViewFinder.findChildViewById(view, R.id.emptyLayout);
            if (emptyLayout != null) {
                id = R.id.firstColumn;
                LinearLayout firstColumn = (LinearLayout)
                        ViewFinder.findChildViewById(view, R.id.firstColumn);
                if (firstColumn != null) {
                    id = R.id.secondColumn;
                    LinearLayout secondColumn = (LinearLayout)
                            ViewFinder.findChildViewById(view, R.id.secondColumn);
                    if (secondColumn != null) {
                        id = R.id.thirdColumn;
                        LinearLayout thirdColumn = (LinearLayout)
                                ViewFinder.findChildViewById(view, R.id.thirdColumn);
                        if (thirdColumn != null) {
                            id = R.id.firstScroll;
                            NestedScrollView firstScroll = (NestedScrollView)
                                    ViewFinder.findChildViewById(view, R.id.firstScroll);
                            if (firstScroll != null) {
                                // The inflated root is itself the RelativeLayout that the method
                                // returns as the fragment's view.
                                RelativeLayout root = (RelativeLayout) view;
                                id = R.id.secondScroll;
                                NestedScrollView secondScroll = (NestedScrollView)
                                        ViewFinder.findChildViewById(view, R.id.secondScroll);
                                if (secondScroll != null) {
                                    id = R.id.iconView;
                                    ImageView iconView = (ImageView)
                                            ViewFinder.findChildViewById(view, R.id.iconView);
                                    if (iconView != null) {
                                        id = R.id.emptyView;
                                        TextView emptyView = (TextView) ViewFinder.findChildViewById(view, R.id.emptyView);
                                        if (emptyView != null) {
                                            this.binding = new NavigazioneDetailBinding(root, listLayout,
                                                    emptyLayout, firstColumn, secondColumn, thirdColumn,
                                                    firstScroll, secondScroll, iconView);
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            // The SessionViewModel is scoped to the activity, so
                                            // fragments of the same activity share it. The
                                            // NavigazioneViewModel is scoped to this fragment.
                                            this.mainViewModel = new ViewModelProvider(
                                                    requireActivity()).get(SessionViewModel.class);
                                            this.viewModel = new ViewModelProvider(this).get(NavigazioneViewModel.class);
                                            Bundle bundle = getArguments();
                                            if (bundle != null) {
                                                // Without a Navigazione under this key,
                                                // navigazioneCorrente stays unset and the check
                                                // below throws.
                                                Navigazione navigazione = bundle.getParcelable("bundle_key_navigazione");
                                                if (navigazione != null) this.navigazioneCorrente = navigazione;
                                            }
                                            // The counters are reset for each new view, before
                                            // onScrollChanged counts any of its items.
                                            this.childCount = 0;
                                            this.processedCount = 0;
                                            this.offsetSum = 0;
                                            this.columnCount = 0;
                                            this.oddCount = 0;
                                            // Same wide-layout rule as in onConfigurationChanged.
                                            Configuration config = getResources().getConfiguration();
                                            if (config != null) {
                                                this.wideLayout = config.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                                                        config.screenWidthDp > 500;
                                            } else Intrinsics.throwUninitializedPropertyAccessException("config");
                                            // refreshView runs before the state is set, so the
                                            // observer is already registered when the Navigazione
                                            // is stored.
                                            refreshView();
                                            Navigazione navigazione = this.navigazioneCorrente;
                                            if (navigazione == null) Intrinsics.throwUninitializedPropertyAccessException("navigazioneCorrente");

                                            NavigazioneViewModel navigazioneViewModel = this.viewModel;
                                            if (navigazioneViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            MutableLiveData state = (MutableLiveData) navigazioneViewModel.state.getValue();
                                            // The fragment's state gets the Navigazione, and the
                                            // renderer sees it once the view is started. The same
                                            // object is then published as the session's current
                                            // navigation.
                                            state.setValue(navigazione);
                                            SessionViewModel sessionViewModel = this.mainViewModel;
                                            if (sessionViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                                            sessionViewModel.getCurrentNavigationState().setValue(navigazione);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * These counters are shared across onScrollChanged calls. childCount and columnCount are the
     * targets compared against; this class only resets them to 0. processedCount counts phase-0
     * calls, offsetSum sums their offsets, and oddCount counts zero-offset items at odd positions.
     */
    public int childCount;
    public int processedCount;
    public int offsetSum;
    public int columnCount;
    public int oddCount;
}
