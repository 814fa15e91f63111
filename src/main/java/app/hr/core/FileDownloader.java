package app.hr.core;

import android.app.Application;
import android.net.Uri;

import network.HttpHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Set;

import app.hr.support.RequestBodyInterceptor;
import checks.Checks;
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
        Checks.checkParameter("url", url);
        if (filename == null) {
            throw new ResourceException(null, 2131886352);
        }
        File file = new File(application.getCacheDir(), filename);
        HttpHelper request = new HttpHelper();
        String.format("getFile in %s %s", Arrays.copyOf(new Object[]{"GET", url}, 2));
        Uri parse = Uri.parse(url);
        Checks.checkNotNullValue(parse);
        Set<String> queryParameterNames = parse.getQueryParameterNames();
        Uri.Builder builderClearQuery = parse.buildUpon().clearQuery();
        // The reported URL leaves out the password parameter.
        for (String str : queryParameterNames) {
            if (!Checks.areEqual(str, "password")) {
                builderClearQuery.appendQueryParameter(str, parse.getQueryParameter(str));
            }
        }
        Uri uriBuild = builderClearQuery.build();
        Checks.checkExpression("build(...)", uriBuild);
        String string = uriBuild.toString();
        Checks.checkExpression("toString(...)", string);
        FirebaseCrashlytics.getInstance().setCustomKey("get_url", string);
        request.Y = url;
        request.X = false;
        request.Z = null;
        OkHttpClient.Builder httpRequest = request.newClientBuilder();
        RequestBodyInterceptor interceptor = new RequestBodyInterceptor(1, actionDispatcher);
        httpRequest.interceptors().add(interceptor);
        OkHttpClient client = httpRequest.build();
        Request.Builder helper = new Request.Builder();
        helper.url(url);
        ResponseBody httpResponse = FirebasePerfOkHttpClient.execute(client.newCall(helper.build())).body();
        if (httpResponse != null) {
            File file2 = file;
            FileOutputStream outputStream = new FileOutputStream(file2, false);
            BufferedSink bufferedSinkBuffer = Okio.buffer(Okio.sink(outputStream));
            BufferedSource bufferedSourceSource = httpResponse.source();
            Checks.checkParameter("source", bufferedSourceSource);
            try {
                while (bufferedSourceSource.read(bufferedSinkBuffer.getBuffer(), 8192L) != -1L) {
                    bufferedSinkBuffer.emitCompleteSegments();
                }
            } finally {
                bufferedSinkBuffer.close();
                httpResponse.close();
            }
        }
        return file;
    }
}
