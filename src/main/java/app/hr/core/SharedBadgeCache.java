package app.hr.core;

import badge.NotificationBadge;

/**
 * These are static, so one badge of each kind is shared by every toolbar.
 */
public abstract class SharedBadgeCache {
    public static NotificationBadge primaryBadge;
    public static NotificationBadge secondaryBadge;
}
