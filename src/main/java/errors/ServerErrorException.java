/*
 * Unchecked; the code string given becomes getMessage().
 */
package errors;

/** The server is not set up for this plant (IDIMPIANTO_NON_*); the message is the code. */
public class ServerErrorException extends RuntimeException {
    public ServerErrorException(String message) {
        super(message);
    }
}
