package app.hr.support;

import android.content.Context;

import it.brarivia.hr.ui.main.MainActivity;

import app.analytics.AnalyticsWrapper;
import app.backend.ActionDispatcher;
import app.checks.Checks;
import app.provider.ManagerProvider;
import app.settings2.TypedHolder;
import app.update.PlayUpdateClient;
import app.update.PlayUpdateManager;
import app.update.UpdateManagerFactory;
import app.wrapper.ContentWrapper;

public final class AppUpdateHelper {
    public final ActionDispatcher errorLogger;
    public final InstallStateListener installListener;
    public final TypedHolder settings;
    public final AnalyticsWrapper tracker;
    public final PlayUpdateManager updateManager;

    public AppUpdateHelper(MainActivity mainActivity, ActionDispatcher actionDispatcher) {
        this.errorLogger = actionDispatcher;
        ContentWrapper contentWrapper;
        // The lock ensures one shared client per process, even if several helpers are built
        // concurrently.
        synchronized (PlayUpdateClient.class) {
            if (PlayUpdateClient.instance == null) {
                Context applicationContext = mainActivity.getApplicationContext();
                // The application context keeps the activity out of the static instance; the
                // activity is only a fallback.
                Context context = applicationContext == null ? mainActivity : applicationContext;
                PlayUpdateClient.instance = new ContentWrapper(new UpdateManagerFactory(context, (byte) 0));
            }
            contentWrapper = PlayUpdateClient.instance;
        }
        PlayUpdateManager playUpdateManager = (PlayUpdateManager) ((ManagerProvider) contentWrapper.provider).get();
        Checks.checkExpressionNotNull("create(...)", playUpdateManager);
        this.updateManager = playUpdateManager;
        this.settings = new TypedHolder(mainActivity, 25);
        Context applicationContext2 = mainActivity.getApplicationContext();
        Checks.checkExpressionNotNull("getApplicationContext(...)", applicationContext2);
        this.tracker = new AnalyticsWrapper(applicationContext2);
        // Registering with the shared manager keeps this helper reachable from it.
        InstallStateListener installStateListener = new InstallStateListener(this);
        this.installListener = installStateListener;
        playUpdateManager.registerListener(installStateListener);
    }
}
