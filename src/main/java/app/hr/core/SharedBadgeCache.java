/*
 * Process-wide static badge slots reused across MenuBadgeUpdater calls; each is null until
 * assigned.
 */
package app.hr.core;

import com.google.android.material.badge.BadgeDrawable;

public abstract class SharedBadgeCache {
    public static BadgeDrawable notificationsBadge;
    public static BadgeDrawable communicationsBadge;
}
