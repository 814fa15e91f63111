/*
 * Holds plain fields that callers set; flowStarted starts false, and staleness may be null.
 */
package app.update;

import android.app.PendingIntent;

/** Stand-in: Play Core's AppUpdateInfo (availability 1 none, 2 available). */
public class AppUpdateInfo {
    public final int updateAvailability;
    public final int versionCode;
    public final PendingIntent pendingIntent;
    public final Integer clientVersionStalenessDays;
    public boolean flowStarted;

    public AppUpdateInfo(int updateAvailability, int versionCode, PendingIntent pendingIntent, Integer clientVersionStalenessDays) {
        this.updateAvailability = updateAvailability;
        this.versionCode = versionCode;
        this.pendingIntent = pendingIntent;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
    }
}
