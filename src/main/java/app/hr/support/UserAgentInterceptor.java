package app.hr.support;

import A4.H_2;

import app.hr.core.ErrorDialogs;

import x.U_2;

/**
 * Adds the app's User-Agent to every outgoing request.
 */
public final class UserAgentInterceptor implements r6.r_2 {

    @Override
    public final r6.x_2 a(w6.f_2 chain) {
        U_2 request = chain.e;
        H_2 builder = request.q();
        String userAgent = ErrorDialogs.getUserAgent(null);
        builder.x("User-Agent", userAgent);
        r6.x_2 response = chain.b(builder.n());
        return response;
    }
}
