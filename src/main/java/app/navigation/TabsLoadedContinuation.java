/*
 * Shows the loaded navigation entries on a NavigazioniView from a main-thread coroutine and
 * reports the outcome. With an empty list it hides the whole container and reports 0. Otherwise it
 * fills the pager adapter, links the tab strip, registers a PageChangeAnnouncer, shows the title
 * and content, and reports 1. In both cases it hides and stops the shimmer placeholder.
 */
package app.navigation;

import androidx.viewpager2.widget.ViewPager2;
import app.backend.ActionDispatcher;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import com.google.android.material.tabs.TabLayoutMediator;
import runtime.ViewState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class TabsLoadedContinuation extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final ArrayList items;
    public final NavigazioniView view;
    public final ActionDispatcher callback;
    public final int position;
    /**
     * Passed through unchanged from the loader; its current value is sent as the third callback
     * argument.
     */
    public final ViewState resultCode;
    
    public TabsLoadedContinuation(final ArrayList items, final NavigazioniView view, final ActionDispatcher callback, final int position, final ViewState resultCode, final Continuation continuation) {
        super(2, continuation);
        this.items = items;
        this.view = view;
        this.callback = callback;
        this.position = position;
        this.resultCode = resultCode;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Runs the body right away on a new copy; the body has no suspension points.
        final TabsLoadedContinuation tabsLoadedContinuation = (TabsLoadedContinuation)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        tabsLoadedContinuation.invokeSuspend(instance);
        return instance;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new TabsLoadedContinuation(this.items, this.view, this.callback, this.position, this.resultCode, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        final NavigazioniView view = this.view;
        final ViewPager2 viewPager = view.viewPager;
        final ArrayList items = this.items;
        // An empty answer shows no error message: the whole container is removed (8) and the
        // callback gets 0 with the stored result code, for example (0, 4, value) for position 4.
        if (items.isEmpty()) {
            view.container.setVisibility(8);
            this.callback.invoke(new Integer(0), new Integer(this.position), new Integer(this.resultCode.value));
        }
        else {
            // The same list object backs both the adapter and the PageChangeAnnouncer, so pager
            // positions index directly into it.
            view.adapter.submitList(items);
            final TabLayout tabLayout = view.tabLayout;
            // attaches the tabs (one dot per page) to the pager
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> { }).attach();
            final PageChangeAnnouncer pageChangeAnnouncer = new PageChangeAnnouncer(view, items);
            // From now on, page changes are spoken from this list, starting with the second
            // selection.
            viewPager.registerOnPageChangeCallback(pageChangeAnnouncer);
            view.titleView.setVisibility(0);
            view.contentLayout.setVisibility(0);
            // Success is reported with 1 as the first argument, the counterpart of the 0 used for
            // empty lists and errors.
            this.callback.invoke(new Integer(1), new Integer(this.position), new Integer(this.resultCode.value));
        }
        final ShimmerFrameLayout shimmer = view.shimmer;
        shimmer.setVisibility(8);
        shimmer.stopShimmer();
        return Unit.INSTANCE;
    }
}
