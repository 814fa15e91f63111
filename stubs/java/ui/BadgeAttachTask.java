package ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

/** Stand-in: Material's BadgeUtils.attachBadgeDrawable(badge, toolbar, menuItemId) as the Runnable it posts. */
public final class BadgeAttachTask implements Runnable {
    private final int menuItemId;
    private final BadgeDrawable badge;
    private final Toolbar toolbar;

    public BadgeAttachTask(int menuItemId, BadgeDrawable badge, Toolbar toolbar) {
        this.menuItemId = menuItemId;
        this.badge = badge;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        View anchor = toolbar.findViewById(menuItemId);
        if (anchor != null) {
            BadgeUtils.attachBadgeDrawable(badge, anchor, null);
        }
    }
}
