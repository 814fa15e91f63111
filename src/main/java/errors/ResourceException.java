/*
 * The two constructors are told apart by resId, which is -1 only when a message is given.
 */
package errors;

/**
 * An error whose text is the string resource resId (-1: the message itself), with optional
 * details shown under it.
 */
public class ResourceException extends RuntimeException {
    public final String details;
    public final int resId;

    public ResourceException(String message) {
        super(message);
        this.details = null;
        this.resId = -1;
    }

    /**
     * This form passes no message to the superclass, so getMessage() returns null and only resId
     * and details carry the error.
     */
    public ResourceException(String details, int resId) {
        this.details = details;
        this.resId = resId;
    }
}
