package app.hr.core;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.internal.measurement.G1_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.logging.Logger;

import analytics.AnalyticsSession;
import app.hr.support.RequestBodyInterceptor;
import app.net.HttpClient;
import app.net.HttpRequest;
import checks.Checks;
import app.backend.ActionDispatcher;
import errors.ResourceException;
import helpers.AnalyticsEvent;
import helpers.CustomTabHelper;
import http.HttpResponse;
import reporting.FirebaseProvider;
import shared.SinkFactory;
import E6.Buffer2;
import E6.SinkWrapper;

public abstract class FileDownloader {
    public static File downloadToCache(Application application, String url, String filename, ActionDispatcher actionDispatcher) throws FileNotFoundException, ResourceException {
        Checks.checkParameter("url", url);
        if (filename == null) {
            throw new ResourceException(null, 2131886352);
        }
        File file = new File(application.getCacheDir(), filename);
        G1_2 request = new G1_2();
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
        AnalyticsSession session = FirebaseProvider.getInstance().session;
        session.analytics.events.post(new AnalyticsEvent(session, "get_url", string, 18));
        request.Y = url;
        request.X = false;
        request.Z = null;
        HttpRequest httpRequest = request.h();
        RequestBodyInterceptor interceptor = new RequestBodyInterceptor(1, actionDispatcher);
        httpRequest.interceptors.add(interceptor);
        HttpClient client = new HttpClient(httpRequest);
        CustomTabHelper helper = new CustomTabHelper(14);
        helper.setUrl(url);
        HttpResponse httpResponse = FirebasePerfOkHttpClient.execute(client.newCall(helper.build())).body;
        if (httpResponse != null) {
            File file2 = file;
            Logger logger = E6.w_2.a;
            FileOutputStream outputStream = new FileOutputStream(file2, false);
            Buffer2 buffer = new Buffer2();
            E6.B_2 bufferedSinkBuffer = SinkFactory.buffer(new SinkWrapper(outputStream, 1, buffer));
            E6.J_2 bufferedSourceSource = httpResponse.source();
            Checks.checkParameter("source", bufferedSourceSource);
            while (bufferedSourceSource.x(8192L, bufferedSinkBuffer.Y) != -1L) {
                bufferedSinkBuffer.a();
            }
            bufferedSinkBuffer.close();
        }
        return file;
    }
}
