/*
 * Keeps the notification and communication badges on a toolbar's menu items in step with the
 * counts in a NavigationConfig. The two items are handled the same way and independently: a
 * missing menu item or navigation entry skips only that item. Badges are created only once a count
 * is positive. They are then cached in SharedBadgeCache's static fields, so later calls reuse the
 * same drawable, even for another toolbar. Attaching is posted to the toolbar instead of done
 * inline, so it runs after the current call returns.
 */
package app.hr.core;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;

import app.model.NavigationConfig;
import it.brarivia.hr.oggetti.core.Navigazione;
import ui.BadgeAttachTask;
import util.ViewUtils;
import it.brarivia.hr.R;

public abstract class MenuBadgeUpdater {
    /**
     * toolbar must not be null, because findItem is called on it at once. context is used only to
     * create a new badge.
     */
    public static void applyBadges(Context context, Toolbar toolbar, NavigationConfig configurazione) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configurazione, "configurazione");
        // Both the menu item and its navigation entry must exist. The navigation's notificationCount is
        // the count shown.
        if (toolbar.getMenu().findItem(R.id.notifiche) != null && configurazione.notificationsNavigation != null) {
            BadgeDrawable notificationBadge2 = SharedBadgeCache.notificationsBadge;
            if (notificationBadge2 != null) {
                // A cached badge is always detached, and attached again with the new count only
                // when the count is positive.
                ViewUtils.updateBadge(R.id.notifiche, notificationBadge2, toolbar);
                Navigazione navigazione = configurazione.notificationsNavigation;
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione);
                // Example: a count of 7 sets the number to 7 and posts the attach; a count of 0
                // posts nothing.
                if (navigazione.notificationCount > 0) {
                    BadgeDrawable primary = SharedBadgeCache.notificationsBadge;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(primary);
                    primary.setNumber(navigazione.notificationCount);
                    toolbar.post(new BadgeAttachTask(R.id.notifiche, primary, toolbar));
                }
            } else if (configurazione.notificationsNavigation.notificationCount > 0) {
                BadgeDrawable create = BadgeDrawable.create(context);
                Navigazione navigazione2 = configurazione.notificationsNavigation;
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione2);
                create.setNumber(navigazione2.notificationCount);
                create.setVisible(true);
                // The badge is cached before the attach is posted, so a second call made before
                // the post runs takes the cached branch instead of creating another badge.
                SharedBadgeCache.notificationsBadge = create;
                toolbar.post(new BadgeAttachTask(R.id.notifiche, create, toolbar));
            }
        }
        if (toolbar.getMenu().findItem(R.id.comunicazioni) != null && configurazione.communicationsNavigation != null) {
            // Same steps as for notifications, using the communications slot and menu item.
            BadgeDrawable notificationBadge3 = SharedBadgeCache.communicationsBadge;
            if (notificationBadge3 != null) {
                ViewUtils.updateBadge(R.id.comunicazioni, notificationBadge3, toolbar);
                Navigazione navigazione3 = configurazione.communicationsNavigation;
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione3);
                if (navigazione3.notificationCount > 0) {
                    BadgeDrawable notificationBadge = SharedBadgeCache.communicationsBadge;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(notificationBadge);
                    notificationBadge.setNumber(navigazione3.notificationCount);
                    toolbar.post(new BadgeAttachTask(R.id.comunicazioni, notificationBadge, toolbar));
                    return;
                }
                return;
            }
            if (configurazione.communicationsNavigation.notificationCount > 0) {
                BadgeDrawable create2 = BadgeDrawable.create(context);
                Navigazione navigazione4 = configurazione.communicationsNavigation;
                kotlin.jvm.internal.Intrinsics.checkNotNull(navigazione4);
                create2.setNumber(navigazione4.notificationCount);
                create2.setVisible(true);
                SharedBadgeCache.communicationsBadge = create2;
                toolbar.post(new BadgeAttachTask(R.id.comunicazioni, create2, toolbar));
            }
        }
    }
}
