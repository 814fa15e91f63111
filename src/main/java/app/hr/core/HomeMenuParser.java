/*
 * Builds a NavigationConfig from a home-configuration JSON object. Enabled functions are parsed
 * into navigazioni. A home entry is built either from a web page or from a list of home children.
 * The profile, password-change, communications and employment-relationship entries come from their
 * own keys, or are pulled out of navigazioni by title. Optional calendar and portal entries are
 * then added, and when appVersion is above 1 the remaining entries are split between the home menu
 * and an overflow list headed by a summary entry. allNavigations collects the parsed functions and
 * the generated home, calendar, portal and overflow entries.
 */
package app.hr.core;

import android.content.Context;

import app.model.NavigationConfig;
import app.model.NavigationType;
import app.settings2.TypedHolder;
import kotlin.collections.CollectionsKt;
import it.brarivia.hr.oggetti.core.Navigazione;
import kotlin.jvm.internal.Intrinsics;
import runtime.TypeCasts;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeMenuParser {
    /**
     * addPortalEntry appends a portal list entry to navigazioni. A JSONException is thrown when a
     * present key holds the wrong JSON type, since getJSONArray and getJSONObject do not coerce.
     */
    public static NavigationConfig parseHomeConfig(Context ctx, JSONObject json, boolean addPortalEntry) throws JSONException {
        ArrayList<Navigazione> navigazioni = new ArrayList<>();
        ArrayList<Navigazione> menuHome = new ArrayList<>();
        ArrayList<Navigazione> menuAltro = new ArrayList<>();
        ArrayList<Navigazione> allNavigations = new ArrayList<>();
        ArrayList<Navigazione> appV1Menu = new ArrayList<>();
        NavigationConfig configuration = new NavigationConfig(navigazioni, menuHome, menuAltro, appV1Menu, allNavigations, null, null, null, null, null, null, 1);
        TypedHolder settings = new TypedHolder(ctx, 25);
        // appVersion becomes 2 only when NavigazioniHome is present and not JSON null. The
        // per-function flags, the choice of home entry, the calendar entry and the menu split all
        // branch on it, so this check must come before the functions loop.
        if (json.has("NavigazioniHome") && !json.isNull("NavigazioniHome")) {
            configuration.appVersion = 2;
        }

        if (json.has("FunzioniAbilitate") && !json.isNull("FunzioniAbilitate")) {
            JSONArray functionsArray = json.getJSONArray("FunzioniAbilitate");
            int count = functionsArray.length();

            for (int i = 0; i < count; i++) {
                JSONObject navObj = functionsArray.getJSONObject(i);
                Intrinsics.checkNotNull(navObj);
                Navigazione navigazione = NavigationParser.parseNavigation(navObj);
                // For CALENDARIO, url holds a bundled asset page. The newer page is used when
                // versionCode is above 8010000.
                if (navigazione.type == NavigationType.CALENDARIO) {
                    TypedHolder cfg = new TypedHolder(ctx, 25);
                    navigazione.url = cfg.loadConfig().portalVersionInt > 8010000
                            ? "https://appassets.androidplatform.net/assets/calendario/Calendario.html"
                            : "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html";
                }

                // A function without an id takes its array index, so the fourth element with id 0
                // gets 3. The first element ends up with 0 either way.
                if (navigazione.navigationId == 0) {
                    navigazione.navigationId = i;
                }

                if (configuration.appVersion == 2) {
                    navigazione.showBadge = true;
                    // With appVersion 2 every function shows a badge and is hidden from guests,
                    // whatever the JSON said.
                    navigazione.visibleToGuests = false;
                }

                // navigazioni is the working list that the title searches below trim before the
                // split. allNavigations keeps every parsed function.
                navigazioni.add(navigazione);
                allNavigations.add(navigazione);
                // Because of the null check, sessionId ends as the first non-null sessionId in
                // array order.
                if (configuration.sessionId == null) {
                    configuration.sessionId = navigazione.sessionId;
                }
            }
        }

        Navigazione menuHomeItem;
        if (json.has("NavigazioneHomeWeb") && !json.isNull("NavigazioneHomeWeb")) {
            JSONObject webObj = json.getJSONObject("NavigazioneHomeWeb");
            Intrinsics.checkNotNullExpressionValue(webObj, "getJSONObject(...)");
            Navigazione webNav = NavigationParser.parseNavigation(webObj);
            // An explicit web home page takes precedence over the home-children list. Its title
            // comes from a string resource, and the parsed page's title becomes the subtitle.
            menuHomeItem = new Navigazione(-10, NavigationType.WEB);
            menuHomeItem.title = ctx.getString(2131886258);
            menuHomeItem.subtitle = webNav.title;
            menuHomeItem.url = webNav.url;
            menuHomeItem.reloadConfigurationOnReturn = webNav.reloadConfigurationOnReturn;
        } else {
            if (configuration.appVersion == 1) {
                menuHomeItem = new Navigazione(-10, NavigationType.HOME_APP_V1);
                menuHomeItem.title = ctx.getString(2131886258);
                menuHomeItem.subtitle = ctx.getString(2131886258);
                menuHomeItem.showBadge = true;
                menuHomeItem.visibleToGuests = false;
                menuHomeItem.showHeader = true;
            } else {
                menuHomeItem = new Navigazione(-10, NavigationType.CONTENUTO_MISTO);
                menuHomeItem.title = ctx.getString(2131886258);
                menuHomeItem.subtitle = ctx.getString(2131886258);
                menuHomeItem.children = new ArrayList<>();
                menuHomeItem.showBadge = true;
                menuHomeItem.visibleToGuests = false;
                menuHomeItem.showHeader = true;
            }

            if (json.has("NavigazioniHome") && !json.isNull("NavigazioniHome")) {
                JSONArray homeNavsArray = json.getJSONArray("NavigazioniHome");
                int count = homeNavsArray.length();

                for (int i = 0; i < count; i++) {
                    JSONObject navObj = homeNavsArray.getJSONObject(i);
                    Intrinsics.checkNotNull(navObj);
                    Navigazione child = NavigationParser.parseNavigation(navObj);
                    ArrayList<Navigazione> children = menuHomeItem.children;
                    // Only the CONTENUTO_MISTO entry gets a children list. The null check covers
                    // the HOME_APP_V1 entry, which has none.
                    if (children != null) {
                        children.add(child);
                    }
                }
            }
        }

        // The home entry is always first in menuHome, so it uses one of the five home slots in the
        // split.
        menuHome.add(menuHomeItem);
        allNavigations.add(menuHomeItem);

        Navigazione profileSection;
        // An explicit profile entry is used as given, and navigazioni is left untouched.
        if (json.has("NavigazioneProfilo") && !json.isNull("NavigazioneProfilo")) {
            JSONObject profileJson = json.getJSONObject("NavigazioneProfilo");
            Intrinsics.checkNotNullExpressionValue(profileJson, "getJSONObject(...)");
            configuration.profileNavigation = NavigationParser.parseNavigation(profileJson);
        } else {
            // Without an explicit entry, the profile is taken out of the enabled functions by its title.
            Navigazione foundProfile = null;

            // Each entry is tested for both words before moving on, so the first entry whose title
            // contains either one wins. Matching is case-sensitive, so a title containing only
            // "profilo" does not match.
            for (Navigazione navItem : navigazioni) {
                String title = navItem.title;
                if (title != null && StringsKt.contains(title, "Profilo", false)) {
                    foundProfile = navItem;
                    break;
                }

                title = navItem.title;
                if (title != null && StringsKt.contains(title, "Profile", false)) {
                    foundProfile = navItem;
                    break;
                }
            }

            profileSection = foundProfile;
            configuration.profileNavigation = foundProfile;

            // The entry leaves navigazioni so it stays out of the menu split below. It remains in
            // allNavigations.
            TypeCasts.asMutableCollection(navigazioni).remove(profileSection);
        }

        Navigazione foundPasswordSection;
        if (json.has("NavigazioneCambioPassword") && !json.isNull("NavigazioneCambioPassword")) {
            JSONObject passwordJson = json.getJSONObject("NavigazioneCambioPassword");
            Intrinsics.checkNotNullExpressionValue(passwordJson, "getJSONObject(...)");
            configuration.changePasswordNavigation = NavigationParser.parseNavigation(passwordJson);
        } else {
            Navigazione foundPassword = null;

            // Same search rule as for the profile: the first title containing either phrase,
            // matched case-sensitively.
            for (Navigazione navItem : navigazioni) {
                String title = navItem.title;
                if (title != null && StringsKt.contains(title, "Cambio password", false)) {
                    foundPassword = navItem;
                    break;
                }

                title = navItem.title;
                if (title != null && StringsKt.contains(title, "Change password", false)) {
                    foundPassword = navItem;
                    break;
                }
            }

            foundPasswordSection = foundPassword;
            configuration.changePasswordNavigation = foundPassword;

            TypeCasts.asMutableCollection(navigazioni).remove(foundPasswordSection);
        }

        // Notifications are read only from their own key. There is no title fallback, so a
        // function titled for notifications stays in navigazioni.
        if (json.has("NavigazioneNotifiche") && !json.isNull("NavigazioneNotifiche")) {
            JSONObject notifJson = json.getJSONObject("NavigazioneNotifiche");
            Intrinsics.checkNotNullExpressionValue(notifJson, "getJSONObject(...)");
            Navigazione notifications = NavigationParser.parseNavigation(notifJson);
            notifications.showBadge = true;
            configuration.notificationsNavigation = notifications;
        }

        Navigazione communications;
        if (json.has("NavigazioneComunicazioni") && !json.isNull("NavigazioneComunicazioni")) {
            JSONObject commsJson = json.getJSONObject("NavigazioneComunicazioni");
            Intrinsics.checkNotNullExpressionValue(commsJson, "getJSONObject(...)");
            configuration.communicationsNavigation = NavigationParser.parseNavigation(commsJson);
        } else {
            communications = null;

            for (Navigazione commItem : navigazioni) {
                String title = commItem.title;
                if (title != null && StringsKt.contains(title, "Comunicazioni", false)) {
                    communications = commItem;
                    break;
                }
            }

            configuration.communicationsNavigation = communications;
            TypeCasts.asMutableCollection(navigazioni).remove(communications);
        }

        // This runs after both branches, so the badge is set whether communications came from its
        // key or from the title search. It is skipped only when neither found an entry.
        communications = configuration.communicationsNavigation;
        if (communications != null) {
            communications.showBadge = true;
        }

        Navigazione foundEmploymentSection;
        if (json.has("NavigazioneSelezioneRapportoDiLavoro") && !json.isNull("NavigazioneSelezioneRapportoDiLavoro")) {
            JSONObject employmentJson = json.getJSONObject("NavigazioneSelezioneRapportoDiLavoro");
            Intrinsics.checkNotNullExpressionValue(employmentJson, "getJSONObject(...)");
            configuration.employmentRelationshipNavigation = NavigationParser.parseNavigation(employmentJson);
        } else {
            Navigazione relationshipNav = null;

            for (Navigazione relationshipNavObj : navigazioni) {
                String title = relationshipNavObj.title;
                // Only "Rapporti" is searched, case-sensitively, with no English alternative.
                if (title != null && StringsKt.contains(title, "Rapporti", false)) {
                    relationshipNav = relationshipNavObj;
                    break;
                }
            }

            foundEmploymentSection = relationshipNav;
            configuration.employmentRelationshipNavigation = relationshipNav;

            TypeCasts.asMutableCollection(navigazioni).remove(foundEmploymentSection);
        }

        // The calendar entry goes straight into menuHome before the split, so it also uses a home
        // slot. Inside this branch portalVersionInt is at most 8010001, so the newer page is
        // chosen only at exactly 8010001.
        if (configuration.appVersion > 1 && settings.loadConfig().portalVersionInt <= 8010001) {
            Navigazione calendar = new Navigazione(-11, NavigationType.WEB);
            calendar.title = ctx.getString(2131886155);
            calendar.subtitle = calendar.title;
            TypedHolder cfg = new TypedHolder(ctx, 25);
            calendar.url = cfg.loadConfig().portalVersionInt > 8010000
                    ? "https://appassets.androidplatform.net/assets/calendario/Calendario.html"
                    : "https://appassets.androidplatform.net/assets/calendario_old/Calendario.html";
            calendar.showBadge = true;
            calendar.rootNavigationId = calendar.navigationId;
            menuHome.add(calendar);
            allNavigations.add(calendar);
        }

        if (addPortalEntry) {
            int appVersion = configuration.appVersion;
            Navigazione portalNav = new Navigazione(-18, NavigationType.LISTA);
            portalNav.title = "My Portal";
            portalNav.subtitle = "My Portal";
            portalNav.url = ServiceUrls.buildNavigationUrl(ctx);
            portalNav.iconName = appVersion >= 2 ? "http://images.example/img/portal-logo-app-hr-v2.png" : "http://images.example/img/portal-logo-app-hr.png";
            portalNav.showBadge = true;
            // The portal entry is appended to navigazioni, not menuHome. It therefore goes through
            // the split last and lands in menuAltro when the home slots are full.
            navigazioni.add(portalNav);
            allNavigations.add(portalNav);
        }

        // With appVersion 1 no split happens. menuHome keeps only the home entry, and menuAltro
        // stays empty.
        if (configuration.appVersion > 1) {
            // The first five entries go to the home menu, the rest to the "other" menu.
            for (Navigazione item : navigazioni) {
                // menuHome already holds the home entry and possibly the calendar. For example,
                // with both present and six remaining entries, three fill home up to five and
                // three go to menuAltro.
                if (menuHome.size() < 5) {
                    menuHome.add(item);
                } else {
                    menuAltro.add(item);
                }
            }

            for (Navigazione homeItem : menuHome) {
                // Every item in menuHome gets its own id as its root before the last one may be
                // moved out. The moved item keeps that root in menuAltro.
                homeItem.rootNavigationId = homeItem.navigationId;
            }

            // When anything overflowed, the last home item moves to the front of menuAltro to free
            // a slot for the overflow entry. Continuing the example, home goes from five to four
            // and back to five with the overflow entry, and menuAltro holds four.
            if (menuAltro.size() > 0) {
                menuAltro.add(0, CollectionsKt.last(menuHome));
                menuHome.remove(CollectionsKt.last(menuHome));
                Navigazione altro = new Navigazione(-99, NavigationType.MENU_ALTRO);
                altro.subtitle = ctx.getString(2131886125);
                altro.title = altro.subtitle;
                int extraPriority = 0;

                for (Navigazione alt : menuAltro) {
                    // The overflow entry's count is the sum over all of menuAltro, including the
                    // item just moved there. For example, counts 2, 0 and 3 give 5.
                    extraPriority += alt.notificationCount;
                }

                altro.notificationCount = extraPriority;

                for (Navigazione homeItem : menuHome) {
                    if (homeItem.rootNavigationId == null) {
                        homeItem.rootNavigationId = homeItem.navigationId;
                    }
                }

                // The overflow entry is added last, so it is always the final home item.
                menuHome.add(altro);
                allNavigations.add(altro);
            }
        }

        return configuration;
    }

}
