package errors;

/** Stand-in: a constant the code reads and never uses. */
public final class ServerError {
    public static final int CODE = 0;
}
