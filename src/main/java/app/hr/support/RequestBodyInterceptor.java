/*
 * An OkHttp interceptor whose behaviour depends on kind. With kind 0 it rewrites a request that
 * has no body into a POST carrying the FormBody read from the HttpHelper payload's Z. With any
 * other kind it passes the request on and wraps the response body in ProgressResponseBody, tied to
 * the ActionDispatcher payload. The payload is cast to the type its kind needs, without a check.
 */
package app.hr.support;

import network.HttpHelper;

import java.io.IOException;

import app.backend.ActionDispatcher;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RequestBodyInterceptor implements Interceptor {

    /**
     * Must be an HttpHelper when kind is 0 and an ActionDispatcher otherwise, or the cast in
     * intercept throws ClassCastException.
     */
    public final Object payload;

    public final int kind;

    public RequestBodyInterceptor(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // Turns a body-less request into a POST carrying the held body.
                HttpHelper bodyHolder = (HttpHelper) payload;
                Request request = chain.request();
                FormBody body = (FormBody) bodyHolder.Z;
                // Rewrites only when a body is held and the request has none.
                if (!(body == null || request.body() != null)) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                    // Example: a form body encoding a=1&b=2 is 7 bytes, so Content-Length becomes
                    // 7.
                    String contentLength = Long.toString(body.contentLength());
                    Request.Builder builder = request.newBuilder();
                    // header replaces any existing value, so the request's own Content-Type and
                    // Content-Length give way to those of the form body.
                    builder.header("Content-Type", body.contentType().toString());
                    kotlin.jvm.internal.Intrinsics.checkNotNull(contentLength);
                    builder.header("Content-Length", contentLength);
                    FormBody postBody = (FormBody) bodyHolder.Z;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(postBody);
                    builder.method("POST", postBody);
                    request = builder.build();
                }
                return chain.proceed(request);
            }
            default: {
                // Wraps the response body so that download progress is reported.
                ActionDispatcher progressListener = (ActionDispatcher) payload;
                Response response = chain.proceed(chain.request());
                Response.Builder responseBuilder = response.newBuilder();
                ResponseBody responseBody = response.body();
                // A response without a body keeps a null body, so nothing reports progress for it.
                responseBuilder.body(responseBody != null ? new ProgressResponseBody(responseBody, progressListener) : null);
                return responseBuilder.build();
            }
        }
    }
}
