package app.listeners;

import android.view.ViewTreeObserver;

import badge.NotificationBadge;

import app.navigation.ui.NavigazioneImageViewHolder;

import m1.h0_2;

import utils.ViewUtils;

/** A layout listener that attaches a view holder's badge to its icon view. */
public final class OnLayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // -- Fields section --

    public final int caseId;
    public final h0_2 target;

    // -- Constructor section --

    /** Class constructor. */
    public OnLayoutOnceListener(h0_2 target, int caseId) {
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
                    .removeOnGlobalLayoutListener(this);
                break;
            case 1:
                NavigazioneImageViewHolder holderFull = (NavigazioneImageViewHolder) target;
                ViewUtils.attachBadge(holderFull.imageLoader, holderFull.image);
                holderFull.image.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                break;
            default:
                app.navigation.NavigationViewHolder holderImage = (app.navigation.NavigationViewHolder) target;
                ViewUtils.attachBadge(holderImage.badge, holderImage.iconView);
                holderImage.iconView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                break;
        }
    }
}
