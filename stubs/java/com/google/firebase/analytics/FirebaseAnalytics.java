/*
 * One shared instance that ignores the context; a, logEvent and setUserId drop everything.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/** Stand-in: Firebase Analytics (a host service that can't be had); events are dropped. */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** logEvent under its obfuscated name. */
    public void a(String name, Bundle params) {
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }
}
