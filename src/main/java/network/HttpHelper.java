/*
 * Performs blocking HTTP requests and exposes the request in hand through three public fields.
 * RequestBodyInterceptor is given this instance, so it can read them. fetch writes those fields
 * first, then builds a fresh client from newClientBuilder. It runs the call on the calling thread,
 * which blocks until the whole body has been read.
 */
package network;

import app.hr.support.RequestBodyInterceptor;
import app.hr.support.UserAgentInterceptor;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP helper. Y is the url and X the flag of the request in hand, Z its form body
 * (RequestBodyInterceptor kind 0 posts it). Callers also use the three fields as a plain holder.
 */
public final class HttpHelper {
    public boolean X;
    public Object Y;
    public Object Z;

    /** The client builder every request uses: the app's User-Agent, and Z posted when set. */
    public OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(new UserAgentInterceptor());
        builder.interceptors().add(new RequestBodyInterceptor(0, this));
        return builder;
    }

    /**
     * Returns the body of url. With post set (the app's own requests, which carry credentials)
     * the query goes as a form body to the url without its query; otherwise a plain GET of url
     * (the addresses that the server's data names).
     */
    public String fetch(String url, boolean post) {
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse, before any
        // field has been changed.
        HttpUrl httpUrl = HttpUrl.get(url);
        // The fields are set before the client is built and the call runs, so the interceptor sees
        // this request's values. Z is reset so that a previous form never carries over to a GET.
        Y = url;
        X = post;
        Z = null;
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            // Each query pair becomes a form field. A name without "=" has a null value and is
            // sent empty: "?a=1&b" gives a=1 and b="".
            for (int n = 0; n < httpUrl.querySize(); n++) {
                String value = httpUrl.queryParameterValue(n);
                form.add(httpUrl.queryParameterName(n), value == null ? "" : value);
            }
            Z = form.build();
            // Dropping the query keeps the parameters out of the address, so they travel only in
            // the form.
            httpUrl = httpUrl.newBuilder().query(null).build();
        }
        Request request = new Request.Builder().url(httpUrl).build();
        // try-with-resources closes the response after string() has read the body. An IOException
        // is rethrown unchecked, so callers see no checked exception.
        try (Response response = newClientBuilder().build().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
