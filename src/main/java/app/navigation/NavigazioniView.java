/*
 * Custom layout that shows a titled, paged strip of navigation entries with tab indicators, plus
 * shimmer and error states. The constructor inflates the layout into itself and keeps references
 * to its parts. LoadNavigationsContinuation reads limit. TabsLoadedContinuation and
 * ErrorMessageContinuation fill the adapter and switch the visibility of contentLayout,
 * errorLayout, container and shimmer. pageSelections is shared with PageChangeAnnouncer, which
 * counts the first page selection and announces later ones.
 */
package app.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import callbacks.NavigationCallback;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.functions.Function1;
import it.brarivia.hr.oggetti.core.Navigazione;
import app.listeners.NavigationAdapter;

public final class NavigazioniView extends ConstraintLayout
{
    public final ConstraintLayout container;
    public final TextView titleView;
    public final FrameLayout errorLayout;
    public final TextView errorText;
    public final ShimmerFrameLayout shimmer;
    public final NavigationAdapter adapter;
    public final ViewPager2 viewPager;
    public final ConstraintLayout contentLayout;
    public Navigazione selected;
    public Function1 onItemClick;
    /**
     * Maximum number of entries LoadNavigationsContinuation keeps; it starts at Integer.MAX_VALUE,
     * which means no cap.
     */
    public int limit;
    /**
     * Read and written by PageChangeAnnouncer: it stays 0 until the first selection raises it to
     * 1, and selections after that are spoken.
     */
    public int pageSelections;
    public final TabLayout tabLayout;
    
    public NavigazioniView(final Context context) {
        super(context, null);
        this.limit = Integer.MAX_VALUE;
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(2131493027, this, true);
        final View viewById = findViewById(2131296421);
        this.container = (ConstraintLayout)viewById;
        final View viewById2 = findViewById(2131296894);
        this.titleView = (TextView)viewById2;
        final View viewById3 = findViewById(2131296546);
        this.contentLayout = (ConstraintLayout)viewById3;
        final View viewById4 = findViewById(2131296935);
        this.viewPager = (ViewPager2)viewById4;
        final View viewById5 = findViewById(2131296469);
        this.tabLayout = (TabLayout)viewById5;
        final View viewById6 = findViewById(2131296545);
        this.errorLayout = (FrameLayout)viewById6;
        final View viewById7 = findViewById(2131296636);
        this.errorText = (TextView)viewById7;
        final View viewById8 = findViewById(2131296742);
        final ProgressBar progressBar = (ProgressBar)viewById8;
        final View viewById9 = findViewById(2131296797);
        this.shimmer = (ShimmerFrameLayout)viewById9;
        // The adapter gets a NavigationCallback bound to this view, so item actions can reach it.
        this.adapter = new NavigationAdapter(new NavigationCallback(4, this), 3);
        final ViewPager2 viewPager = this.viewPager;
        // The adapter is attached while still empty; TabsLoadedContinuation fills it later with
        // submitList.
        viewPager.setAdapter(this.adapter);
    }
    
    public final Function1 getOnItemClick() {
        return this.onItemClick;
    }
    
    public final void setOnItemClick(final Function1 onItemClick) {
        this.onItemClick = onItemClick;
    }
}
