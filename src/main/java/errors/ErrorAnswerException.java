/*
 * Unchecked, so it passes through methods that have no throws clause. Handlers read the server's
 * code back with getMessage().
 */
package errors;

/**
 * The server's "Errore" object as an exception (see app.hr.core.ErrorParser): its message is the
 * error code, for example "PASSWORD_ERRATA".
 */
public class ErrorAnswerException extends RuntimeException {
    public static final int ERROR_CODE = 0;
    public static final int DEFAULT_FLAGS = 0;

    public ErrorAnswerException(String message) {
        super(message);
    }
}
