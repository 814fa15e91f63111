/*
 * An OkHttp interceptor that sets User-Agent on each request passing through it to the value of
 * ErrorDialogs.getUserAgent(null), replacing any existing value, and otherwise leaves the request
 * unchanged.
 */
package app.hr.support;

import java.io.IOException;

import app.hr.core.ErrorDialogs;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userAgent = ErrorDialogs.getUserAgent(null);
        builder.header("User-Agent", userAgent);
        return chain.proceed(builder.build());
    }
}
