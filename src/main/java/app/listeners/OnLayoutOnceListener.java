/*
 * Attaches a view holder's notification badge to its icon once a global layout pass has run, then
 * unregisters itself so the attachment happens only once. The caseId picks which of three holder
 * types the target is cast to.
 */
package app.listeners;

import android.view.ViewTreeObserver;

import badge.NotificationBadge;

import app.navigation.ui.NavigazioneImageViewHolder;

import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;

/** A layout listener that attaches a view holder's badge to its icon view. */
public final class OnLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // -- Fields section --

    public final int caseId;
    public final RecyclerView.ViewHolder target;

    // -- Constructor section --

    /** Class constructor. */
    public OnLayoutOnceListener(RecyclerView.ViewHolder target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    // -- Public methods section --
    @Override
    public final void onGlobalLayout() {
        // caseId 0 means this package's NavigationViewHolder, 1 means NavigazioneImageViewHolder,
        // and any other value falls to app.navigation.NavigationViewHolder. A target of another
        // type throws ClassCastException.
        switch (caseId) {
            case 0:
                NavigationViewHolder tileHolder = (NavigationViewHolder) target;
                NotificationBadge badge = tileHolder.badge;
                ViewUtils.attachBadge(badge, tileHolder.iconView);
                // Unregistering here stops later layout passes from attaching the badge again;
                // each case does the same for its own holder's image view.
                tileHolder.iconView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
                break;
            case 1:
                NavigazioneImageViewHolder imageHolder = (NavigazioneImageViewHolder) target;
                ViewUtils.attachBadge(imageHolder.badge, imageHolder.image);
                imageHolder.image.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                break;
            default:
                app.navigation.NavigationViewHolder pageHolder = (app.navigation.NavigationViewHolder) target;
                ViewUtils.attachBadge(pageHolder.badge, pageHolder.iconView);
                pageHolder.iconView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
