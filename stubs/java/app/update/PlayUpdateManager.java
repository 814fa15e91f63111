/*
 * Answers at once: no update (availability 1, version 0) unless the shared static available is
 * set; unregisterListener clears any listener, not just the given one.
 */
package app.update;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in: Play Core's in-app update manager (the Play Store can't be had). No update is there
 * unless a test sets {@link #available}; completeUpdate only counts.
 */
public class PlayUpdateManager {
    public static AppUpdateInfo available;
    public static int completed;
    public final Context context;
    public Object listener;

    public PlayUpdateManager(Context context) {
        this.context = context;
    }

    public static PlayUpdateManager create(Context context) {
        return new PlayUpdateManager(context);
    }

    public void registerListener(Object installStateListener) {
        listener = installStateListener;
    }

    public void unregisterListener(Object installStateListener) {
        listener = null;
    }

    /** requestUpdateInfo, its answer handed to the callback (as addOnSuccessListener does). */
    public void requestUpdateInfo(Function1 callback) {
        callback.invoke(available != null ? available : new AppUpdateInfo(1, 0, null, null));
    }

    public void completeUpdate() {
        completed++;
    }
}
