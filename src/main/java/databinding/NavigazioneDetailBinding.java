/*
 * Stores the detail page's views as final references supplied by the code that inflated the
 * layout. It makes no choice of its own: the code that uses these fields decides which scroll view
 * and which columns are visible, and when the empty state shows.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

/**
 * View binding of the mixed-content page (layout fragment_navigazione_dettaglio): two columns in wideScroll for wide
 * screens, one column in singleScroll otherwise, and the empty state.
 */
public final class NavigazioneDetailBinding {
    public final RelativeLayout root;
    public final LinearLayout listLayout;
    public final ConstraintLayout emptyLayout;
    public final LinearLayout wideLeftColumn;
    public final LinearLayout wideRightColumn;
    public final LinearLayout singleColumn;
    public final NestedScrollView wideScroll;
    public final NestedScrollView singleScroll;
    public final ImageView iconView;

    /**
     * Four LinearLayouts and two NestedScrollViews sit among the arguments, so swapping two of one
     * type compiles silently. The wide and single arguments in particular must not be crossed.
     */
    public NavigazioneDetailBinding(RelativeLayout root, LinearLayout listLayout, ConstraintLayout emptyLayout, LinearLayout wideLeftColumn, LinearLayout wideRightColumn, LinearLayout singleColumn, NestedScrollView wideScroll, NestedScrollView singleScroll, ImageView iconView) {
        this.root = root;
        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.wideLeftColumn = wideLeftColumn;
        this.wideRightColumn = wideRightColumn;
        this.singleColumn = singleColumn;
        this.wideScroll = wideScroll;
        this.singleScroll = singleScroll;
        this.iconView = iconView;
    }
}
