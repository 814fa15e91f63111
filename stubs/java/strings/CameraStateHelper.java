package strings;

/** Stand-in: Kotlin's string template "prefix" + value + "suffix". */
public final class CameraStateHelper {
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
