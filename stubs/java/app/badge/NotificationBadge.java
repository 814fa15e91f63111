/*
 * Wraps a BadgeDrawable made by BadgeDrawable.create.
 */
package app.badge;

import android.content.Context;

import com.google.android.material.badge.BadgeDrawable;

/** Stand-in: Material's BadgeDrawable (wrapped: its constructor is private) under the name the code holds it by. */
public class NotificationBadge {
    public final BadgeDrawable drawable;

    protected NotificationBadge(Context context) {
        drawable = BadgeDrawable.create(context);
    }
}
