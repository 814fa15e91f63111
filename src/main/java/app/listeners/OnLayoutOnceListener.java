package app.listeners;

import android.view.ViewTreeObserver;

import badge.NotificationBadge;

import app.navigation.ui.NavigazioneImageViewHolder;

import navigation.NavigazioneFullViewHolder;

import recycler.BaseViewHolder;

import utils.ViewUtils;

/** A layout listener that attaches a view holder's badge to its icon view. */
public final class OnLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // -- Fields section --

    public final int caseId;
    public final BaseViewHolder target;

    // -- Constructor section --

    /** Class constructor. */
    public OnLayoutOnceListener(BaseViewHolder target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    // -- Public methods section --
    @Override
    public final void onGlobalLayout() {
        switch (caseId) {
            case 0:
                NavigationViewHolder holderNavigation = (NavigationViewHolder) target;
                NotificationBadge badgeNavigation = holderNavigation.loader;
                ViewUtils.attachBadge(badgeNavigation, holderNavigation.iconView);
                holderNavigation.iconView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(new PlaceholderLayoutListener(0));
                break;
            case 1:
                NavigazioneFullViewHolder holderFull = (NavigazioneFullViewHolder) target;
                ViewUtils.attachBadge(holderFull.badge, holderFull.iconView);
                holderFull.iconView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(new PlaceholderLayoutListener(1));
                break;
            default:
                NavigazioneImageViewHolder holderImage = (NavigazioneImageViewHolder) target;
                ViewUtils.attachBadge(holderImage.badge, holderImage.iconView);
                holderImage.iconView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(new PlaceholderLayoutListener(2));
                break;
        }
    }
}
