/*
 * create and from both make a new badge; setup and applyStyle call k, start and applyPosition l,
 * refresh and applyVisibility n.
 */
package badge;

import android.content.Context;

/** Stand-in: Material's BadgeDrawable under the names the holders call (see U2.a_2). */
public class NotificationBadge extends U2.a_2 {
    protected NotificationBadge(Context context) {
        super(context);
    }

    public static NotificationBadge create(Context context) {
        return new NotificationBadge(context);
    }

    public static NotificationBadge from(Context context) {
        return new NotificationBadge(context);
    }

    public void applyStyle() {
        k();
    }

    public void applyPosition() {
        l();
    }

    public void applyVisibility() {
        n();
    }

    public void setup() {
        k();
    }

    public void start() {
        l();
    }

    public void refresh() {
        n();
    }
}
