/*
 * Unchecked; the message is passed through unchanged to getMessage().
 */
package errors;

/** The server ended the session (FORZA_LOGOUT). */
public class ForcedLogoutException extends RuntimeException {
    public ForcedLogoutException(String message) {
        super(message);
    }
}
