package helpers;

import android.content.Context;

/** Stand-in: a library object that the code builds and drops (its construction has no effect the app relies on). */
public final class NotificationSetup {
    public NotificationSetup(Context context) {
    }
}
