/*
 * Handles the result of an app-update query. When the info reports availability 2 and carries a
 * pending intent, it logs an "hr_update_app" analytics event. If the weakly held activity is still
 * alive, it then launches the update flow once, saves requestTime to shared preferences and sets
 * the update status to REQUEST. A failed launch is reported to the helper's resultCallback with
 * FALSE and the exception. Any other availability value, or a null pending intent, changes
 * nothing.
 */
package app.hr.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsWrapper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.update.AppUpdateInfo;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class AppUpdateCallback implements Function1 {
    /**
     * Held weakly so a pending callback does not keep the activity alive; if the activity has been
     * collected by the time invoke runs, only the analytics event is logged.
     */
    public final WeakReference activityRef;
    public final AppUpdateHelper helper;
    public final long requestTime;

    public AppUpdateCallback(AppUpdateHelper appUpdateHelper, WeakReference weakReference, long requestTime) {
        this.helper = appUpdateHelper;
        this.activityRef = weakReference;
        this.requestTime = requestTime;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        AppUpdateHelper appUpdateHelper = this.helper;
        Intrinsics.checkNotNullParameter(appUpdateHelper, "this$0");
        AnalyticsWrapper analyticsWrapper = appUpdateHelper.tracker;
        WeakReference weakReference = this.activityRef;
        long requestTime = this.requestTime;
        Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
        PendingIntent pendingIntent = appUpdateInfo.pendingIntent;
        if (appUpdateInfo.updateAvailability == 2) {
            if (pendingIntent != null) {
                Bundle bundle = new Bundle();
                String lowerCase = "AVAILABLE".toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                bundle.putString("type", lowerCase);
                bundle.putInt("version_code", appUpdateInfo.versionCode);
                Integer stalenessDays = appUpdateInfo.clientVersionStalenessDays;
                // Staleness is optional, so when it is null the key is left out of the bundle.
                if (stalenessDays != null) {
                    bundle.putInt("client_version_staleness_days", stalenessDays.intValue());
                }
                ((FirebaseAnalytics) analyticsWrapper.firebase).logEvent("hr_update_app", bundle);
                try {
                    Activity activity = (Activity) weakReference.get();
                    if (activity != null) {
                        // flowStarted stops the same pending intent from being launched twice, but
                        // the preference write and REQUEST status below still run on a repeat
                        // call.
                        if (!appUpdateInfo.flowStarted) {
                            appUpdateInfo.flowStarted = true;
                            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 13, null, 0, 0, 0, null);
                        }
                        ((SharedPreferences) appUpdateHelper.settings.target).edit().putLong("data_ultima_richiesta_aggiornamento", requestTime).apply();
                        analyticsWrapper.setUpdateStatus(UpdateStatus.REQUEST);
                    }
                } catch (IntentSender.SendIntentException e) {
                    appUpdateHelper.resultCallback.invoke(appUpdateHelper, Boolean.FALSE, e);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
