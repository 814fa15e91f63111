/*
 * Passes no custom parent, so the badge uses the anchor's overlay.
 */
package app.common;

import android.view.View;

import com.google.android.material.badge.BadgeUtils;

/** Stand-in: Material's BadgeUtils.attachBadgeDrawable (the badge drawn over the anchor's overlay). */
public class ViewUtils {
    public static void attachBadge(app.badge.NotificationBadge badge, View anchor) {
        BadgeUtils.attachBadgeDrawable(badge.drawable, anchor, null);
    }
}
