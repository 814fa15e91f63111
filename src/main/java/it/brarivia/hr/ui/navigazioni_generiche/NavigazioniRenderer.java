/*
 * Function that, depending on kind, either lays out a parent Navigazione's children in the detail
 * fragment or forwards a clicked item to navigation. With kind 0 it counts the children typed
 * LISTA or CAROSELLO into fragment.childCount and shows the wide or single scroll view. It then
 * builds one view per supported child, starts that view's load on an IO coroutine and places the
 * view in a column chosen by position. Kinds 1 and 2 are the click handlers it gives to those
 * views, and both pass the item to the fragment's mainViewModel. The fragment's binding must be
 * set before kind 0 runs.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import app.navigation.LoadNavigationsContinuation;
import app.navigation.NavigazioneKindSwitchMap;
import app.navigation.NavigazioniView;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinruntime.ValueHolder;
import databinding.NavigazioneDetailBinding;
import app.list.LoadNavigationCoroutine;
import app.list.SearchResultsView;
import app.model.ContentCategory;
import app.model.NavigationType;
import app.backend.ActionDispatcher;
import app.backend.SessionViewModel;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Objects;
import it.brarivia.hr.R;

public final class NavigazioniRenderer implements kotlin.jvm.functions.Function1 {
    /**
     * 0 renders the children, 1 is the click handler for NavigazioniView items, and any other
     * value, such as the 2 given to SearchResultsView, behaves like 1.
     */
    public final int kind;
    public final NavigazioneDetailFragment fragment;

    public NavigazioniRenderer(NavigazioneDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        NavigazioneDetailFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    Navigazione navigazione = (Navigazione) value;
                    Intrinsics.checkNotNullParameter(navigazione, "navigazione");
                    // A null children list leaves count null, and checkNotNull then throws, so a
                    // navigation without a children list cannot be rendered.
                    ArrayList children = navigazione.children;
                    Integer count;
                    if (children != null) {
                        int matching;
                        if (children.isEmpty()) {
                            matching = 0;
                        } else {
                            int size = children.size();
                            matching = 0;
                            int index = 0;
                            while (index < size) {
                                Object child = children.get(index);
                                index++;
                                NavigationType type = ((Navigazione) child).type;
                                // The increment sits inside the condition, so it runs only for
                                // matching types, and the negative test catches int overflow.
                                // Example: children typed LISTA, some other type and CAROSELLO
                                // give 2.
                                if ((type == NavigationType.LISTA || type == NavigationType.CAROSELLO) && ++matching < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                        count = matching;
                    } else {
                        count = null;
                    }
                    Intrinsics.checkNotNull(count);
                    fragment.childCount = count;
                    // wideLayout decides which of the two scroll containers is visible; the other
                    // is hidden so that only one set of columns shows.
                    if (fragment.wideLayout) {
                        NavigazioneDetailBinding layoutBinding = fragment.binding;
                        if (layoutBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        layoutBinding.wideScroll.setVisibility(View.VISIBLE);
                        NavigazioneDetailBinding layoutBinding2 = fragment.binding;
                        if (layoutBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        layoutBinding2.singleScroll.setVisibility(View.GONE);
                    } else {
                        NavigazioneDetailBinding layoutBinding = fragment.binding;
                        if (layoutBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        layoutBinding.wideScroll.setVisibility(View.GONE);
                        NavigazioneDetailBinding layoutBinding2 = fragment.binding;
                        if (layoutBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        layoutBinding2.singleScroll.setVisibility(View.VISIBLE);
                    }
                    // With no LISTA or CAROSELLO child, the fragment's onScrollChanged is called
                    // here directly with all zeros.
                    if (fragment.childCount == 0) {
                        fragment.onScrollChanged(0, 0, 0);
                    }
                    ArrayList children2 = navigazione.children;
                    if (children2 != null) {
                        int size = children2.size();
                        int index = 0;
                        // position starts at 1 and grows for every child, including children whose
                        // type builds no view, so placement follows each child's place in the full
                        // list.
                        int position = 1;
                        while (index < size) {
                            Object item = children2.get(index);
                            index++;
                            Navigazione child = (Navigazione) item;
                            NavigationType type = child.type;
                            int childLimit = child.childLimit;
                            int ordinal = type.ordinal();
                            // Only ordinal 1, which builds a SearchResultsView, and ordinal 4,
                            // which builds a NavigazioniView, create a view; for any other type
                            // the toString result is discarded and the child is skipped.
                            if (ordinal != 1) {
                                if (ordinal != 4) {
                                    Objects.toString(child.type);
                                } else {
                                    // requireContext throws if the fragment is no longer attached
                                    // when this runs.
                                    NavigazioniView navigazioniView = new NavigazioniView(fragment.requireContext());
                                    // Item clicks go through kind 1, and scroll reports go through
                                    // a NavigazioniLayoutListener that is wrapped in the
                                    // dispatcher below.
                                    navigazioniView.setOnItemClick(new NavigazioniRenderer(fragment, 1));
                                    NavigazioniLayoutListener layoutListener = new NavigazioniLayoutListener(fragment, 0);
                                    navigazioniView.selected = child;
                                    navigazioniView.limit = childLimit;
                                    ViewGroup.LayoutParams layoutParams = navigazioniView.contentLayout.getLayoutParams();
                                    ContentCategory contentCategory = child.childLayoutType;
                                    int dimensionPixelSize;
                                    // The switch map turns the content category into a case
                                    // number. Case 1 takes the altezza_carosello_inserzioni
                                    // height, and every other case takes the altezza_carosello
                                    // height. A null childLayoutType throws on ordinal().
                                    switch (NavigazioneKindSwitchMap.$SwitchMap$content$ContentCategory[contentCategory.ordinal()]) {
                                        case 1:
                                            dimensionPixelSize = navigazioniView.getContext().getResources()
                                                    .getDimensionPixelSize(R.dimen.altezza_carosello_inserzioni);
                                            break;
                                        default:
                                            dimensionPixelSize = navigazioniView.getContext().getResources()
                                                    .getDimensionPixelSize(R.dimen.altezza_carosello);
                                            break;
                                    }
                                    layoutParams.height = dimensionPixelSize;
                                    Navigazione selected = navigazioniView.selected;
                                    Intrinsics.checkNotNull(selected);
                                    String title = selected.title;
                                    navigazioniView.titleView.setText(title);
                                    ActionDispatcher actionDispatcher = new ActionDispatcher(2, layoutListener);
                                    ValueHolder holder = new ValueHolder();
                                    Navigazione selected2 = navigazioniView.selected;
                                    if (selected2 != null) {
                                        ShimmerFrameLayout shimmerFrameLayout = navigazioniView.shimmer;
                                        shimmerFrameLayout.startShimmer();
                                        shimmerFrameLayout.setVisibility(View.VISIBLE);
                                        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                        // The shimmer is started and shown just before the load
                                        // begins. The load runs on Dispatchers.IO in a new scope
                                        // that nothing here keeps or cancels, and it receives the
                                        // view, the dispatcher, this child's position and an empty
                                        // holder.
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNavigationsContinuation(selected2, navigazioniView, actionDispatcher, position, holder, null));
                                    }
                                    // In the wide layout even positions go to the second column
                                    if (position % 2 == 0 && fragment.wideLayout) {
                                        NavigazioneDetailBinding layoutBinding = fragment.binding;
                                        if (layoutBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        layoutBinding.wideRightColumn.addView(navigazioniView);
                                    } else {
                                        if (fragment.wideLayout) {
                                            NavigazioneDetailBinding layoutBinding = fragment.binding;
                                            if (layoutBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            layoutBinding.wideLeftColumn.addView(navigazioniView);
                                        } else {
                                            NavigazioneDetailBinding layoutBinding = fragment.binding;
                                            if (layoutBinding == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                            layoutBinding.singleColumn.addView(navigazioniView);
                                        }
                                        // columnCount counts only views placed in the left column
                                        // or the single column; right-column views leave it
                                        // unchanged. Example in the wide layout: positions 1, 2
                                        // and 3 go left, right and left, and columnCount rises by
                                        // 2.
                                        fragment.columnCount++;
                                    }
                                }
                            } else {
                                // Same steps as the ordinal 4 branch, but with a
                                // SearchResultsView, click kind 2, a listener of kind 1 and no
                                // height adjustment.
                                SearchResultsView searchResultsView = new SearchResultsView(fragment.requireContext());
                                searchResultsView.setOnItemClick(new NavigazioniRenderer(fragment, 2));
                                NavigazioniLayoutListener layoutListener = new NavigazioniLayoutListener(fragment, 1);
                                searchResultsView.selectedNavigation = child;
                                searchResultsView.maxResults = childLimit;
                                searchResultsView.headerText.setText(child.title);
                                ActionDispatcher actionDispatcher = new ActionDispatcher(4, layoutListener);
                                ValueHolder holder = new ValueHolder();
                                Navigazione selected = searchResultsView.selectedNavigation;
                                if (selected != null) {
                                    ShimmerFrameLayout shimmerFrameLayout = searchResultsView.shimmerLayout;
                                    shimmerFrameLayout.startShimmer();
                                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNavigationCoroutine(selected, searchResultsView, actionDispatcher, position, holder, null));
                                }
                                // Uses the same column rule as the NavigazioniView branch, so both
                                // view types share one alternation by position.
                                if (position % 2 == 0 && fragment.wideLayout) {
                                    NavigazioneDetailBinding layoutBinding = fragment.binding;
                                    if (layoutBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    layoutBinding.wideRightColumn.addView(searchResultsView);
                                } else {
                                    if (fragment.wideLayout) {
                                        NavigazioneDetailBinding layoutBinding = fragment.binding;
                                        if (layoutBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        layoutBinding.wideLeftColumn.addView(searchResultsView);
                                    } else {
                                        NavigazioneDetailBinding layoutBinding = fragment.binding;
                                        if (layoutBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        layoutBinding.singleColumn.addView(searchResultsView);
                                    }
                                    fragment.columnCount++;
                                }
                            }
                            position++;
                        }
                    }
                    return unit;
                }
            case 1:
                {
                    Navigazione navigazione = (Navigazione) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(navigazione, "it");
                    // mainViewModel must be set on the fragment before any item is clicked,
                    // otherwise the click throws.
                    SessionViewModel sessionViewModel = fragment.mainViewModel;
                    if (sessionViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    sessionViewModel.navigate(navigazione);
                    return unit;
                }
            // Same as kind 1; every kind other than 0 and 1 arrives here.
            default:
                {
                    Navigazione navigazione = (Navigazione) value;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(navigazione, "it");
                    SessionViewModel sessionViewModel = fragment.mainViewModel;
                    if (sessionViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
                        throw null;
                    }
                    sessionViewModel.navigate(navigazione);
                    return unit;
                }
        }
    }
}
