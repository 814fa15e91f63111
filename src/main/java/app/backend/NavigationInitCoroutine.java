/*
 * Publishes the view model's cachedData to one of two LiveData holders, then picks at most one
 * navigation and passes it to SessionViewModel.navigate. The pick order is a pendingNavigation set
 * beforehand, then the first autoStart entry, then the first entry with id -10; a refresh only
 * ever uses an existing pendingNavigation. A notification entry is filled in from the config's
 * notificationsNavigation before navigating, and pendingNavigation is cleared afterwards.
 */
package app.backend;

import app.model.NavigationConfig;
import app.model.NavigationType;

import androidx.lifecycle.MutableLiveData;

import it.brarivia.hr.oggetti.core.Navigazione;

import java.util.ArrayList;

/**
 * Publishes the cached navigation config, then navigates once to a pending or default entry.
 * refresh is true when a configuration was already loaded (startSessionCheck's second load).
 */
public final class NavigationInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean refresh;
    public final SessionViewModel viewModel;

    /**
     * refresh and viewModel are carried into each copy that create makes.
     */
    public NavigationInitCoroutine(boolean refresh, SessionViewModel sessionViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.refresh = refresh;
        this.viewModel = sessionViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        NavigationInitCoroutine navigationInitCoroutine = (NavigationInitCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        navigationInitCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new NavigationInitCoroutine(this.refresh, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(result);
        SessionViewModel sessionViewModel = this.viewModel;
        boolean refresh = this.refresh;
        // A refresh publishes to refreshedConfigState (MainCallback kind 1, the badges only) and a first
        // load to sessionState (kind 0, the menus); both receive the same cachedData.
        if (refresh) {
            ((MutableLiveData) sessionViewModel.refreshedConfigState.getValue()).setValue(sessionViewModel.cachedData);
        } else {
            ((MutableLiveData) sessionViewModel.sessionState.getValue()).setValue(sessionViewModel.cachedData);
        }
        NavigationConfig navigationConfig = sessionViewModel.cachedData;
        Navigazione pendingNavigation = sessionViewModel.pendingNavigation;
        // Scan position for the second search, the one for id -10.
        int index = 0;
        // A first load without a pending navigation picks the first entry with autoStart.
        // Failing that, it picks the first entry with id -10. A refresh never gets a default.
        if (pendingNavigation == null && !refresh) {
            Navigazione navigazione;
            if (navigationConfig != null) {
                ArrayList allNavigations = navigationConfig.allNavigations;
                int size = allNavigations.size();
                int position = 0;
                // Scans from the start and stops at the first autoStart entry. Reaching the end
                // yields null, which then overwrites pendingNavigation.
                while (true) {
                    Object candidate;
                    if (position < size) {
                        candidate = allNavigations.get(position);
                        position++;
                        if (!((Navigazione) candidate).autoStart) {
                            continue;
                        }
                    } else {
                        candidate = null;
                    }
                    navigazione = (Navigazione) candidate;
                    break;
                }
            } else {
                navigazione = null;
            }
            sessionViewModel.pendingNavigation = navigazione;
        }
        // Entered only when no pendingNavigation existed and no autoStart entry was found. With
        // entries of ids 5, -10 and -10, the first -10 is picked.
        if (sessionViewModel.pendingNavigation == null && !refresh) {
            Navigazione navigazione;
            if (navigationConfig != null) {
                ArrayList allNavigations = navigationConfig.allNavigations;
                int size = allNavigations.size();
                while (true) {
                    Object candidate;
                    if (index < size) {
                        candidate = allNavigations.get(index);
                        index++;
                        if (((Navigazione) candidate).navigationId != -10) {
                            continue;
                        }
                    } else {
                        candidate = null;
                    }
                    navigazione = (Navigazione) candidate;
                    break;
                }
            } else {
                navigazione = null;
            }
            sessionViewModel.pendingNavigation = navigazione;
        }
        Navigazione targetNavigation = sessionViewModel.pendingNavigation;
        // On a refresh with no pendingNavigation this is null, and nothing is navigated.
        if (targetNavigation != null) {
            // Notification entries take type, title and subtitle from the config's
            // notificationsNavigation. The url is a plain string concatenation: "A" and "B" give
            // "AB", and a null part is appended as "null".
            if (targetNavigation.type == NavigationType.NAVIGAZIONE_NOTIFICA) {
                Navigazione notification;
                NavigationType type;
                if (navigationConfig != null && (notification = navigationConfig.notificationsNavigation) != null) {
                    type = notification.type;
                } else {
                    type = null;
                }
                // A notification entry needs both the config and its notificationsNavigation. If
                // either is null, checkNotNull throws here before the entry is changed.
                kotlin.jvm.internal.Intrinsics.checkNotNull(type);
                targetNavigation.type = type;
                // navigationConfig is known to be non-null here, because the check above would
                // otherwise have thrown.
                Navigazione notificationsNavigation = navigationConfig.notificationsNavigation;
                targetNavigation.title = notificationsNavigation != null ? notificationsNavigation.title : null;
                targetNavigation.subtitle = notificationsNavigation != null ? notificationsNavigation.subtitle : null;
                StringBuilder sb = new StringBuilder();
                Navigazione colorSource = navigationConfig.notificationsNavigation;
                targetNavigation.url = sb.append(colorSource != null ? colorSource.url : null).append(targetNavigation.url).toString();
            }
            // pendingNavigation is cleared only after navigate returns, so a later run does not
            // open the same entry again. If navigate throws, the entry stays pending.
            sessionViewModel.navigate(targetNavigation);
            sessionViewModel.pendingNavigation = null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
