package app.hr.core;

public abstract class HttpMethods {
    /**
     * Only GET and HEAD count as having no body. Matching is case-sensitive, so "get" returns
     * true.
     */
    public static final boolean hasRequestBody(String method) {
        X5.h_2.e("method", method);
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }
}
