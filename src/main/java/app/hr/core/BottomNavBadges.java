/*
 * Copies per-destination notification counts onto the badges of a bottom navigation bar, matching
 * each list entry to a menu item by its navigationId.
 */
package app.hr.core;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class BottomNavBadges {
    public static void applyBadges(BottomNavigationView bottomNavigationView, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            Navigazione navigazione = (Navigazione) next;
            // Entries whose id has no item in the bar's menu are skipped, so no badge is ever
            // created for them.
            if (bottomNavigationView.getMenu().findItem(navigazione.navigationId) != null) {
                BadgeDrawable badge = bottomNavigationView.getOrCreateBadge(navigazione.navigationId);
                // The badge is shown only for a positive count, while the count is stored either
                // way: 3 shows a visible 3, and 0 leaves a hidden badge.
                badge.setVisible(navigazione.notificationCount > 0);
                badge.setNumber(navigazione.notificationCount);
            }
        }
    }
}
