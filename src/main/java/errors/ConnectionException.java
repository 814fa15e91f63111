/*
 * Carries the address and a code alongside the message. Being a WebException, it is also caught by
 * handlers written for WebException.
 */
package errors;

/** The server could not be reached or is unavailable. */
public class ConnectionException extends WebException {
    public final String url;
    public final String code;

    public ConnectionException(String message, String url, String code) {
        super(message);
        this.url = url;
        this.code = code;
    }
}
