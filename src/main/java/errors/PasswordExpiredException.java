/*
 * Unchecked; the given message is returned unchanged by getMessage().
 */
package errors;

/** The password has expired (PASSWORD_SCADUTA). */
public class PasswordExpiredException extends RuntimeException {
    public PasswordExpiredException(String message) {
        super(message);
    }
}
