/*
 * getToken returns an already complete Task holding the static token as read at call time.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Stand-in: Firebase Messaging (a host service that can't be had); it hands out a fixed token. */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /** The token the stand-in hands out; a test may set another. */
    public static String token = "token-stub-0001";

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new Task<>(token, null);
    }
}
