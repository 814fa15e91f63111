/*
 * Downloads a URL into a named file in the app's cache directory and returns that file. Before the
 * request it stores the URL, stripped of any password parameter, as a Crashlytics custom key that
 * later crash reports carry. It then sets up an HttpHelper, builds an OkHttp client with a
 * RequestBodyInterceptor tied to the given ActionDispatcher, runs the call through Firebase
 * Performance monitoring and streams the body to disk.
 */
package app.hr.core;

import android.app.Application;
import android.net.Uri;

import network.HttpHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.Set;

import app.hr.support.RequestBodyInterceptor;
import kotlin.jvm.internal.Intrinsics;
import app.backend.ActionDispatcher;
import errors.ResourceException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public abstract class FileDownloader {
    public static File downloadToCache(Application application, String url, String filename, ActionDispatcher actionDispatcher) throws IOException, ResourceException {
        Intrinsics.checkNotNullParameter(url, "url");
        // A null filename fails with a ResourceException before any network work is done.
        if (filename == null) {
            throw new ResourceException(null, 2131886352);
        }
        // If the response has no body, this File is returned untouched, so it may not exist or may
        // still hold an earlier download with the same name.
        File file = new File(application.getCacheDir(), filename);
        HttpHelper request = new HttpHelper();
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNull(uri);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // Each name is added back with getQueryParameter, which gives its first value, so a
        // repeated parameter is kept once: a?x=1&x=2&password=p is reported as a?x=1.
        Uri.Builder reportedUriBuilder = uri.buildUpon().clearQuery();
        // The reported URL leaves out the password parameter.
        for (String name : queryParameterNames) {
            if (!Intrinsics.areEqual(name, "password")) {
                reportedUriBuilder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        Uri reportedUri = reportedUriBuilder.build();
        Intrinsics.checkNotNullExpressionValue(reportedUri, "build(...)");
        String reportedUrl = reportedUri.toString();
        Intrinsics.checkNotNullExpressionValue(reportedUrl, "toString(...)");
        FirebaseCrashlytics.getInstance().setCustomKey("get_url", reportedUrl);
        request.Y = url;
        request.X = false;
        request.Z = null;
        // The client is built only after the helper's fields are set, and the interceptor is
        // appended after any interceptors the builder already holds.
        OkHttpClient.Builder clientBuilder = request.newClientBuilder();
        RequestBodyInterceptor interceptor = new RequestBodyInterceptor(1, actionDispatcher);
        clientBuilder.interceptors().add(interceptor);
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // execute blocks until the response arrives, so this must not run on the main thread;
        // network failures surface as IOException, and the status code is not inspected.
        ResponseBody body = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build())).body();
        if (body != null) {
            // Opening with false truncates the file, so an earlier download of the same name is
            // overwritten rather than appended to.
            FileOutputStream outputStream = new FileOutputStream(file, false);
            BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
            BufferedSource source = body.source();
            Intrinsics.checkNotNullParameter(source, "source");
            try {
                // Reads at most 8192 bytes at a time into the sink's buffer and writes full
                // segments out straight away, so memory use stays bounded whatever the body size;
                // read returns -1 at end of stream.
                while (source.read(sink.getBuffer(), 8192L) != -1L) {
                    sink.emitCompleteSegments();
                }
            } finally {
                // Closing the sink writes out the remaining buffered bytes and closes the file
                // stream; the body is released even when a read throws.
                sink.close();
                body.close();
            }
        }
        return file;
    }
}
