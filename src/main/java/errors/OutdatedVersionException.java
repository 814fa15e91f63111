package errors;

/** The app's version is below the minimum the server asks for. */
public class OutdatedVersionException extends RuntimeException {
}
