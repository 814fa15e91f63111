package it.brarivia.hr.ui.navigazioni_generiche;

import databinding.WebViewBinding;

import checks.Checks;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Sets the visibility of the script-driven progress bar. Both modes run identical code, so the
 * mode value changes nothing.
 */
public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final boolean visible;

    public ProgressRunnable(int i, boolean z) {
        this.mode = i;
        this.visible = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                WebViewBinding activityMainBinding = WebViewFragment.binding;
                if (activityMainBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                boolean z = this.visible;
                ((ProgressBar) activityMainBinding.progressBarJs).setVisibility(z ? 0 : 8);
                // Showing the script bar also hides the page-load bar, so the two are never
                // visible together. Hiding the script bar leaves the page-load bar as it is.
                if (z) {
                    WebViewBinding activityMainBinding2 = WebViewFragment.binding;
                    if (activityMainBinding2 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    View view = (ProgressBar) activityMainBinding2.progressBarJs;
                    Checks.checkNotNullExpression("progressBarJs", view);
                    // This reads back the visibility set just above, so it holds whenever z is
                    // true.
                    if (view.getVisibility() == 0) {
                        WebViewBinding activityMainBinding3 = WebViewFragment.binding;
                        if (activityMainBinding3 != null) {
                            ((ProgressBar) activityMainBinding3.progressBar).setVisibility(8);
                            return;
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            default:
                WebViewBinding activityMainBinding4 = WebViewFragment.binding;
                if (activityMainBinding4 == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                boolean z2 = this.visible;
                ((ProgressBar) activityMainBinding4.progressBarJs).setVisibility(z2 ? 0 : 8);
                if (z2) {
                    WebViewBinding activityMainBinding5 = WebViewFragment.binding;
                    if (activityMainBinding5 == null) {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    View view2 = (ProgressBar) activityMainBinding5.progressBarJs;
                    Checks.checkNotNullExpression("progressBarJs", view2);
                    if (view2.getVisibility() == 0) {
                        WebViewBinding activityMainBinding6 = WebViewFragment.binding;
                        if (activityMainBinding6 != null) {
                            ((ProgressBar) activityMainBinding6.progressBar).setVisibility(8);
                            return;
                        } else {
                            Checks.throwUninitialized("binding");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
