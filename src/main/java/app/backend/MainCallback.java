/*
 * Receives one argument on behalf of MainActivity and reacts to it according to kind. Kind 0 takes
 * a loaded NavigationConfig. It resolves a pending deep link, settles and stores the app language,
 * rebuilds the bottom navigation with asynchronously loaded icons, and may show a password-expiry
 * warning and ask for the notification permission. Kind 1 reapplies badges, kinds 2 and 3 open
 * confirmation dialogs wired to MainDialogButtonListener or DialogClickListener, and kind 4 shows
 * an error. Every branch returns Unit, so the callback is used only for its effects.
 */
package app.backend;

import databinding.ActivityMainBinding;

import icons.MenuIconTarget;

import app.hr.support.ExpiryWarningClickListener;

import app.hr.core.BottomNavBadges;
import app.hr.core.ErrorDialogs;
import app.hr.core.MenuBadgeUpdater;

import app.model.NavigationConfig;

import app.settings2.TypedHolder;

import errors.ForcedLogoutException;

import com.google.android.gms.internal.measurement.H1_2;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.brarivia.hr.oggetti.core.Navigazione;
import it.brarivia.hr.ui.main.MainActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ActionMenuView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MainCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the branch in invoke; kinds outside 0 to 4 do nothing and return Unit.
     */
    public final int kind;
    /**
     * Every branch casts both source and target to MainActivity.
     */
    public final Object source;
    public final Object target;

    public MainCallback(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        // This default tag stays in place when the stored app language is "1040", because that
        // case breaks without assigning a value.
        String language = "it";
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object targetObject = this.target;
        Object sourceObject = this.source;
        // Kind 0 applies a loaded NavigationConfig to MainActivity. Kind 1 refreshes badges, kinds
        // 2 and 3 show dialogs, and kind 4 shows an error.
        switch (this.kind) {
            case 0: {
                NavigationConfig navigationConfig = (NavigationConfig) argument;
                Context context = (MainActivity) sourceObject;
                MainActivity mainActivity = (MainActivity) targetObject;
                // A deep link opened before the configuration loaded: its node becomes the pending
                // navigation, which NavigationInitCoroutine opens right after this publication.
                SessionViewModel linkViewModel = mainActivity.getViewModel();
                if (linkViewModel.pendingNavigationId != null) {
                    // Every node with the pending id is visited, so when several match, the last
                    // one becomes pendingNavigation. Each match has its badge turned off.
                    for (Object node : navigationConfig.allNavigations) {
                        if (((Navigazione) node).navigationId == linkViewModel.pendingNavigationId) {
                            ((Navigazione) node).showBadge = false;
                            linkViewModel.pendingNavigation = (Navigazione) node;
                        }
                    }
                    // The id is cleared even when no node matched, so the same deep link is not
                    // looked up again on a later configuration.
                    linkViewModel.pendingNavigationId = null;
                }
                Resources resources = context.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                Configuration configuration = resources.getConfiguration();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
                // On API 24 and above, the locale is derived from configuration.getLocales()
                // through H1_2.l. Older versions read the single configuration.locale.
                mainActivity.linguaLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? H1_2.l(configuration.getLocales()) : configuration.locale;
                TypedHolder settings = mainActivity.impostazioni;
                if (settings == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                // An empty app language means none has been chosen yet, so the device locale's
                // language, such as "it" of "it_IT", is used.
                if (settings.getAppLanguage().length() == 0) {
                    Locale locale = mainActivity.linguaLocale;
                    if (locale == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("linguaLocale");
                        throw null;
                    }
                    language = locale.getLanguage();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
                } else {
                    TypedHolder languageSettings = mainActivity.impostazioni;
                    if (languageSettings == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                        throw null;
                    }
                    String appLanguage = languageSettings.getAppLanguage();
                    // Maps numeric language codes to language tags; unknown codes fall back to English
                    switch (appLanguage.hashCode()) {
                        // Each case label is a string hash, and equals then confirms the exact
                        // code, because other strings can share a hash. For example, "1036"
                        // becomes "fr", "1040" keeps "it", and a non-matching string in the same
                        // bucket becomes "en". Every string in the bucket of "1033" becomes "en".
                        case 1507517:
                            if (appLanguage.equals("1031")) {
                                language = "de";
                                break;
                            }
                            language = "en";
                            break;
                        case 1507519:
                            appLanguage.equals("1033");
                            language = "en";
                            break;
                        case 1507522:
                            if (appLanguage.equals("1036")) {
                                language = "fr";
                                break;
                            }
                            language = "en";
                            break;
                        case 1507547:
                            if (appLanguage.equals("1040")) {
                                break;
                            }
                            language = "en";
                            break;
                        case 1567255:
                            if (appLanguage.equals("3082")) {
                                language = "es";
                                break;
                            }
                            language = "en";
                            break;
                        // A four-character code with no case, such as "2057", is longer than two
                        // characters and becomes "en".
                        default:
                            // A tag stored by an earlier run stays as it is.
                            language = appLanguage.length() == 2 ? appLanguage : "en";
                            break;
                    }
                }
                ((SharedPreferences) settings.target).edit().putString("imp_lingua_app", language).apply();
                TypedHolder compareSettings = mainActivity.impostazioni;
                if (compareSettings == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                String selectedLanguage = compareSettings.getAppLanguage();
                Locale selectedLocale = new Locale(selectedLanguage);
                Locale deviceLocale = mainActivity.linguaLocale;
                if (deviceLocale == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("linguaLocale");
                    throw null;
                }
                // Only the languages are compared: the chosen tag has none of the device locale's
                // country, so "de" matches a device locale such as "de_DE".
                if (!selectedLocale.getLanguage().equals(deviceLocale.getLanguage())) {
                    TypedHolder restartSettings = mainActivity.impostazioni;
                    if (restartSettings == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                        throw null;
                    }
                    ((SharedPreferences) restartSettings.target).edit().putBoolean("imp_richiesta_restart", true).apply();
                    mainActivity.getViewModel().resetSessionState();
                }
                TypedHolder fetchSettings = mainActivity.impostazioni;
                if (fetchSettings == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                ((SharedPreferences) fetchSettings.target).edit().remove("imp_fetch_interna").apply();
                // Makes Android recreate the options menu for the new configuration.
                mainActivity.invalidateOptionsMenu();
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                BottomNavigationView bottomNavigationView = (BottomNavigationView) activityMainBinding.bottomNav;
                ArrayList navigations = navigationConfig.bottomMenuNavigations;
                ImageLoader imageLoader = Coil.imageLoader(mainActivity);
                Menu menu = bottomNavigationView.getMenu();
                // Clearing first means a repeated kind-0 call replaces the bottom items instead of
                // appending duplicates.
                menu.clear();
                Iterator iterator = navigations.iterator();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    Navigazione navigazione = (Navigazione) next;
                    int navigationId = navigazione.navigationId;
                    // The item id is the navigation id, which lets NavigationSelected find the
                    // item again through rootNavigationId. Group and order are both 0, so items
                    // keep the list's order.
                    MenuItem menuItem = bottomNavigationView.getMenu().add(0, navigationId, 0, navigazione.title);
                    // Each item's action view carries its Navigazione as a tag, which links the
                    // view back to its entry.
                    ActionMenuView actionMenuView = new ActionMenuView(mainActivity);
                    actionMenuView.setTag(navigazione);
                    menuItem.setActionView(actionMenuView);
                    int iconId = navigazione.navigationId;
                    // Ids -99, -11 and -10 use fixed drawable resources. Any other id passes
                    // navigazione.iconName to the image loader as its data.
                    Object icon = iconId != -99 ? iconId != -11 ? iconId != -10 ? navigazione.iconName : Integer.valueOf(2131230924) : Integer.valueOf(2131230903) : Integer.valueOf(2131230899);
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(mainActivity).data(icon).crossfade(100);
                    // The loaded image goes to the menu item through MenuIconTarget, and a failed
                    // load shows a fixed error drawable instead.
                    requestBuilder.target(new MenuIconTarget(16, menuItem)).error(2131230902);
                    // enqueue loads asynchronously, so icons can arrive after the menu is built
                    // and the badges are applied.
                    imageLoader.enqueue(requestBuilder.build());
                }
                // Badges here come from bottomMenuNavigations, while kind 1 uses allNavigations.
                BottomNavBadges.applyBadges(bottomNavigationView, navigations);
                TypedHolder passwordSettings = new TypedHolder(mainActivity, 25);
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                // Time since the last expiry warning. With no stored time, the default 0 makes
                // elapsed the full current epoch time, so the check goes ahead.
                long elapsed = timeInMillis - ((SharedPreferences) passwordSettings.target).getLong("imp_DataUltimoAvvisoScadenzaPassword", 0L);
                TimeUnit timeUnit = TimeUnit.DAYS;
                // convert truncates to whole days, so the check is skipped within 24 hours of the
                // stored time. For example, 30 hours elapsed gives 1 and continues.
                if (timeUnit.convert(elapsed, TimeUnit.MILLISECONDS) != 0) {
                    long expiry = passwordSettings.loadConfig().passwordExpiry;
                    int warningDays = passwordSettings.loadConfig().passwordExpiryWarningDays;
                    // An expiry of Long.MAX_VALUE or zero warning days disables the warning.
                    if (expiry != Long.MAX_VALUE && warningDays != 0) {
                        // Whole days remaining, plus one. An expiry 36 hours away gives 1 + 1 = 2,
                        // and one 10 hours away gives 0 + 1 = 1.
                        long daysToExpiry = timeUnit.convert(expiry - timeInMillis, TimeUnit.MILLISECONDS) + 1;
                        // The warning shows only for 1 to warningDays days left. With warningDays
                        // 7, a value of 2 shows it and 9 does not.
                        if (daysToExpiry <= warningDays && daysToExpiry > 0) {
                            int days = (int) daysToExpiry;
                            // days is both the plural quantity and the two format arguments.
                            String quantityString = mainActivity.getResources().getQuantityString(2131755009, days, Integer.valueOf(days), Integer.valueOf(days));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(quantityString, "getQuantityString(...)");
                            // The button listener receives the settings holder and the same
                            // current time used for this check.
                            ErrorDialogs.showMessageDialog(mainActivity, quantityString, new ExpiryWarningClickListener(passwordSettings, timeInMillis));
                        }
                    }
                }
                // Runs only on Android 13 and above, where posting notifications needs a runtime
                // permission, and only while that permission is not granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // When Android says a rationale should be shown, a dialog explains first and
                    // its OK button runs MainDialogButtonListener kind 0. Otherwise the permission
                    // name goes straight to permissionLauncher.a.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, "android.permission.POST_NOTIFICATIONS")) {
                        new AlertDialog.Builder(mainActivity).setTitle(2131886462).setMessage(2131886449).setPositiveButton(android.R.string.ok, new MainDialogButtonListener(mainActivity, 0)).setNegativeButton(android.R.string.cancel, null).create().show();
                    } else {
                        mainActivity.permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return unit;
            }
            // Refreshes badges only. The bottom navigation uses allNavigations on source's
            // binding, and MenuBadgeUpdater then updates the toolbar with target as the activity.
            case 1: {
                MainActivity mainActivity = (MainActivity) sourceObject;
                MainActivity toolbarActivity = (MainActivity) targetObject;
                NavigationConfig navigationConfig = (NavigationConfig) argument;
                ActivityMainBinding activityMainBinding = mainActivity.binding;
                if (activityMainBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                BottomNavBadges.applyBadges((BottomNavigationView) activityMainBinding.bottomNav, navigationConfig.allNavigations);
                ActivityMainBinding toolbarBinding = mainActivity.binding;
                if (toolbarBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MenuBadgeUpdater.applyBadges(toolbarActivity, (MaterialToolbar) toolbarBinding.toolbar, navigationConfig);
                return unit;
            }
            // The message argument is not displayed. The dialog uses fixed resource strings, and
            // its buttons run MainDialogButtonListener kinds 2 and 3 on target.
            case 2: {
                MainActivity mainActivity = (MainActivity) sourceObject;
                MainActivity buttonActivity = (MainActivity) targetObject;
                String message = (String) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "it");
                // setCancelable(false) keeps Back and outside taps from closing the dialog, so one
                // of its two buttons must be used.
                new AlertDialog.Builder(mainActivity).setTitle(2131886134).setMessage(2131886519).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new MainDialogButtonListener(buttonActivity, 2))
                        .setNegativeButton(android.R.string.cancel, new MainDialogButtonListener(buttonActivity, 3)).create().show();
                return unit;
            }
            // As in kind 2, the string argument must be non-null but is not shown.
            case 3: {
                MainActivity mainActivity = (MainActivity) sourceObject;
                MainActivity restartActivity = (MainActivity) targetObject;
                String message = (String) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "it");
                // OK restarts MainActivity through DialogClickListener kind 1. Cancel has no
                // listener and only closes the dialog.
                new AlertDialog.Builder(mainActivity).setTitle(2131886201).setMessage(2131886200)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(mainActivity, 1, restartActivity))
                        .setNegativeButton(android.R.string.cancel, null).create().show();
                return unit;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) sourceObject;
                Context context = (MainActivity) targetObject;
                Throwable error = (Throwable) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "it");
                // A forced logout is shown as a new ForcedLogoutException with a localized
                // message, and its button gets MainDialogButtonListener kind 1. Any other error is
                // shown as it is, with no listener.
                if (error instanceof ForcedLogoutException) {
                    String message = context.getString(2131886243);
                    ErrorDialogs.showError(mainActivity, new ForcedLogoutException(message), new MainDialogButtonListener(mainActivity, 1));
                } else {
                    ErrorDialogs.showError(mainActivity, error, null);
                }
                return unit;
            }
            // Unknown kinds return Unit without any effect.
            default:
                return unit;
        }
    }
}
