package U2;

import android.content.Context;

import com.google.android.material.badge.BadgeDrawable;

/**
 * Stand-in: Material's BadgeDrawable under obfuscated names: b create, k/l/n its set-up (count limit,
 * top-end position, hidden), o setVisible, m setNumber.
 */
public class a_2 extends app.badge.NotificationBadge {
    protected a_2(Context context) {
        super(context);
    }

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    public void k() {
        drawable.setMaxCharacterCount(3);
    }

    public void l() {
        drawable.setBadgeGravity(BadgeDrawable.TOP_END);
    }

    public void n() {
        drawable.setVisible(false);
    }

    public void o(boolean visible) {
        drawable.setVisible(visible);
    }

    public void m(int number) {
        drawable.setNumber(number);
    }
}
