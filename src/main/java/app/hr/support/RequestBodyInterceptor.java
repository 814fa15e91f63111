package app.hr.support;

import com.google.android.gms.internal.measurement.G1_2;

import A4.H_2;

import app.backend.ActionDispatcher;

import x.U_2;

import java.util.Arrays;

/**
 * Two behaviors are chosen by kind, and the payload's type depends on kind.
 */
public final class RequestBodyInterceptor implements r6.r_2 {

    public final Object payload;

    public final int kind;

    public RequestBodyInterceptor(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final r6.x_2 a(w6.f_2 chain) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                // Turns a body-less request into a POST carrying the held body.
                G1_2 bodyHolder = (G1_2) payload;
                U_2 request = chain.e;
                r6.m_2 body = (r6.m_2) bodyHolder.Z;
                // Rewrites only when a body is held, the request has none, and r6.m_2.c is set.
                if (!(body == null || request.e != null || r6.m_2.c == null)) {
                    X5.h_2.b(body);
                    String contentLength = Long.toString(body.d(null, true));
                    H_2 builder = request.q();
                    builder.x("Content-Type", r6.m_2.c.a);
                    X5.h_2.b(contentLength);
                    builder.x("Content-Length", contentLength);
                    r6.m_2 postBody = (r6.m_2) bodyHolder.Z;
                    X5.h_2.b(postBody);
                    builder.z("POST", postBody);
                    request = builder.n();
                }
                r6.x_2 response = chain.b(request);
                r6.q_2 url = (r6.q_2) request.b;

                Object[] formatArgs = {Integer.valueOf(response.d0), url};
                String.format("(%s) %s", Arrays.copyOf(formatArgs, formatArgs.length));

                return response;
            }
            default: {
                // Wraps the response body so that download progress is reported.
                ActionDispatcher progressListener = (ActionDispatcher) payload;
                // Progress is reported as the body is read, not when the response arrives.
                r6.x_2 response = chain.b(chain.e);
                r6.w_2 responseBuilder = response.e();
                A1.p_2 responseBody = response.g0;
                // A response without a body stays without one.
                responseBuilder.g = responseBody != null ? new ProgressResponseBody(responseBody, progressListener) : null;
                return responseBuilder.a();
            }
        }
    }
}
