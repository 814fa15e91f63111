/*
 * Runs the call directly, recording no metrics.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Stand-in: Firebase Performance's OkHttp wrapper; it records nothing and just executes the call. */
public final class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
