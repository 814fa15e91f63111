/*
 * Both setters drop their arguments.
 */
package com.google.firebase.crashlytics;

/** Stand-in: Firebase Crashlytics (a host service that can't be had); keys are dropped. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setUserId(String id) {
    }
}
