package app.hr.core;

import android.util.SparseArray;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;
import java.util.Iterator;

import badge.NotificationBadge;
import checks.Checks;
import navitem.NavItemView;
import navmenu.NavMenuView;

public abstract class BottomNavBadges {
    public static void applyBadges(BottomNavigationView bottomNavigationView, ArrayList arrayList) {
        Iterator iterator = arrayList.iterator();
        Checks.checkExpression("iterator(...)", iterator);
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Checks.checkExpression("next(...)", next);
            Navigazione navigazione = (Navigazione) next;
            if (bottomNavigationView.getMenu().findItem(navigazione.navigationId) != null) {
                int itemId = navigazione.navigationId;
                NavMenuView menuView = bottomNavigationView.e0;
                menuView.getClass();
                if (itemId == -1) {
                    throw new IllegalArgumentException(itemId + " is not a valid view id");
                }
                SparseArray sparseArray = menuView.badgeDrawables;
                NotificationBadge badge = (NotificationBadge) sparseArray.get(itemId);
                if (badge == null) {
                    badge = NotificationBadge.create(menuView.getContext());
                    sparseArray.put(itemId, badge);
                }
                if (itemId == -1) {
                    throw new IllegalArgumentException(itemId + " is not a valid view id");
                }
                NavItemView itemView = null;
                if (menuView.itemViews != null) {
                    int index = 0;
                    while (true) {
                        NavItemView[] itemViews = menuView.itemViews;
                        if (index >= itemViews.length) {
                            break;
                        }
                        NavItemView candidate = itemViews[index];
                        if (candidate.getId() == itemId) {
                            itemView = candidate;
                            break;
                        }
                        index++;
                    }
                }
                if (itemView != null) {
                    itemView.setBadge(badge);
                }
                badge.setVisible(navigazione.sortOrder > 0);
                badge.setNumber(navigazione.sortOrder);
            }
        }
    }
}
