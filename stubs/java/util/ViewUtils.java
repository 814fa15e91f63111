package util;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

/** Stand-in: Material's BadgeUtils.detachBadgeDrawable(badge, toolbar, menuItemId) (newer than Material 1.2.1). */
public final class ViewUtils {
    public static void updateBadge(int menuItemId, BadgeDrawable badge, Toolbar toolbar) {
        View anchor = toolbar.findViewById(menuItemId);
        if (anchor != null) {
            BadgeUtils.detachBadgeDrawable(badge, anchor, null);
        }
    }
}
