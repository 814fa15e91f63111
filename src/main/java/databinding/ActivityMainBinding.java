/*
 * Stores the main screen's views as final references, passed in by the code that inflated the
 * layout.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of activity_main: the root, the bottom menu, the progress bar and the toolbar. */
public final class ActivityMainBinding {
    public final RelativeLayout root;
    public final BottomNavigationView bottomNav;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;

    /**
     * Each view is kept exactly as given, with no null check, so a view missing from the layout
     * only shows up when its field is used.
     */
    public ActivityMainBinding(RelativeLayout root, BottomNavigationView bottomNav, ProgressBar progressBar, MaterialToolbar toolbar, int kind) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
