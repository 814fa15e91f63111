package app.hr.core;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import app.model.NavigationConfig;
import badge.NotificationBadge;
import it.brarivia.hr.oggetti.core.Navigazione;
import ui.BadgeAttachTask;
import util.ViewUtils;

/**
 * Shows counts on the notifications and communications menu items. Badges are kept in
 * SharedBadgeCache so later calls reuse them instead of creating new ones.
 */
public abstract class MenuBadgeUpdater {
    public static void applyBadges(Context context, Toolbar toolbar, NavigationConfig configurazione) {
        X5.h_2.e("configurazione", configurazione);
        // Both the menu item and its navigation entry must exist. The navigation's sortOrder is
        // the count shown.
        if (toolbar.getMenu().findItem(R.id.menu_notifiche) != null && configurazione.notificationsNavigation != null) {
            NotificationBadge notificationBadge2 = SharedBadgeCache.primaryBadge;
            if (notificationBadge2 != null) {
                // A cached badge is always passed to updateBadge, but it is attached again only
                // when the count is positive.
                ViewUtils.updateBadge(R.id.menu_notifiche, notificationBadge2, toolbar);
                Navigazione navigazione = configurazione.notificationsNavigation;
                X5.h_2.b(navigazione);
                if (navigazione.sortOrder > 0) {
                    NotificationBadge primary = SharedBadgeCache.primaryBadge;
                    X5.h_2.b(primary);
                    toolbar.post(new BadgeAttachTask(R.id.menu_notifiche, primary, toolbar));
                }
            } else if (configurazione.notificationsNavigation.sortOrder > 0) {
                // A badge is created only for a positive count, so a zero count leaves the cache
                // empty.
                NotificationBadge create = NotificationBadge.create(context);
                Navigazione navigazione2 = configurazione.notificationsNavigation;
                X5.h_2.b(navigazione2);
                create.setCount(navigazione2.sortOrder);
                create.attach();
                SharedBadgeCache.primaryBadge = create;
                toolbar.post(new BadgeAttachTask(R.id.menu_notifiche, create, toolbar));
            }
        }
        if (toolbar.getMenu().findItem(R.id.menu_comunicazioni) != null && configurazione.communicationsNavigation != null) {
            NotificationBadge notificationBadge3 = SharedBadgeCache.secondaryBadge;
            if (notificationBadge3 != null) {
                ViewUtils.updateBadge(R.id.menu_comunicazioni, notificationBadge3, toolbar);
                Navigazione navigazione3 = configurazione.communicationsNavigation;
                X5.h_2.b(navigazione3);
                if (navigazione3.sortOrder > 0) {
                    NotificationBadge notificationBadge = SharedBadgeCache.secondaryBadge;
                    X5.h_2.b(notificationBadge);
                    toolbar.post(new BadgeAttachTask(R.id.menu_comunicazioni, notificationBadge, toolbar));
                    // Both returns sit in the method's last block, so they behave the same as
                    // falling through.
                    return;
                }
                return;
            }
            if (configurazione.communicationsNavigation.sortOrder > 0) {
                NotificationBadge create2 = NotificationBadge.create(context);
                Navigazione navigazione4 = configurazione.communicationsNavigation;
                X5.h_2.b(navigazione4);
                create2.setCount(navigazione4.sortOrder);
                create2.attach();
                SharedBadgeCache.secondaryBadge = create2;
                toolbar.post(new BadgeAttachTask(R.id.menu_comunicazioni, create2, toolbar));
            }
        }
    }
}
