/*
 * Turns install state updates into analytics update statuses. It reaches the tracker and the
 * result callback through the helper it was built with, which registers it with the update
 * manager.
 */
package app.hr.support;

import com.google.android.play.core.install.zza;

import app.analytics.AnalyticsWrapper;

public final class InstallStateListener {
    public final AppUpdateHelper manager;

    public InstallStateListener(AppUpdateHelper appUpdateHelper) {
        this.manager = appUpdateHelper;
    }

    public final void onInstallStateUpdated(zza state) {
        AppUpdateHelper appUpdateHelper = this.manager;
        AnalyticsWrapper analyticsWrapper = appUpdateHelper.tracker;
        // Codes map as 4 to INSTALLED, 5 to FAILED, 6 to CANCELED and 11 to DOWNLOADED. Any other
        // code falls through the switch and records nothing, and the early returns keep the
        // branches exclusive.
        int status = state.a;
        if (status == 4) {
            analyticsWrapper.setUpdateStatus(UpdateStatus.INSTALLED);
            return;
        }
        if (status == 5) {
            analyticsWrapper.setUpdateStatus(UpdateStatus.FAILED);
            return;
        }
        switch (status) {
            case 6:
                analyticsWrapper.setUpdateStatus(UpdateStatus.CANCELED);
                break;
            case 11:
                // Status 11 tells resultCallback (TRUE, no exception) that the update is ready,
                // then records the download.
                appUpdateHelper.resultCallback.invoke(appUpdateHelper, Boolean.TRUE, null);
                analyticsWrapper.setUpdateStatus(UpdateStatus.DOWNLOADED);
                break;
        }
    }
}
