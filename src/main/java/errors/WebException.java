/*
 * Unchecked base class; catching it covers ConnectionException, HttpErrorException and
 * InvalidUrlException.
 */
package errors;

/** A failure reaching the server (connection, HTTP status or address), as opposed to an answer. */
public class WebException extends RuntimeException {
    public WebException(String message) {
        super(message);
    }
}
