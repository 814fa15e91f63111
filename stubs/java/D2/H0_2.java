package D2;

/** Stand-in: AndroidX Preconditions.checkArgument (f). */
public final class H0_2 {
    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
