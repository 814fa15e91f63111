/*
 * Reports whether a method carries a body: false only for exact, case-sensitive GET and HEAD.
 */
package app.hr.core;

public abstract class HttpMethods {
    public static final boolean hasRequestBody(String method) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }
}
