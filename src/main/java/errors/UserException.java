/*
 * Unchecked; the text passes unchanged to getMessage().
 */
package errors;

/** An error the user can act on; the message is shown as it is. */
public class UserException extends RuntimeException {
    public UserException(String message) {
        super(message);
    }
}
