/*
 * Bundles the update manager, a settings holder, an analytics wrapper and the result dispatcher,
 * which the update callback and install listener reach through this object. Construction also
 * starts listening for install state changes.
 */
package app.hr.support;

import android.content.Context;

import it.brarivia.hr.ui.main.MainActivity;

import app.analytics.AnalyticsWrapper;
import app.backend.ActionDispatcher;
import kotlin.jvm.internal.Intrinsics;
import app.settings2.TypedHolder;
import app.update.PlayUpdateManager;

public final class AppUpdateHelper {
    public final ActionDispatcher resultCallback;
    public final InstallStateListener installListener;
    public final TypedHolder settings;
    public final AnalyticsWrapper tracker;
    public final PlayUpdateManager updateManager;

    public AppUpdateHelper(MainActivity mainActivity, ActionDispatcher actionDispatcher) {
        this.resultCallback = actionDispatcher;
        // The application context, not the activity, backs the update manager and the analytics
        // wrapper.
        PlayUpdateManager playUpdateManager = PlayUpdateManager.create(mainActivity.getApplicationContext());
        this.updateManager = playUpdateManager;
        this.settings = new TypedHolder(mainActivity, 25);
        Context applicationContext = mainActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.tracker = new AnalyticsWrapper(applicationContext);
        // Created after tracker and resultCallback are assigned, since the listener reads both
        // through this helper.
        InstallStateListener installStateListener = new InstallStateListener(this);
        this.installListener = installStateListener;
        playUpdateManager.registerListener(installStateListener);
    }
}
