package util;

/** Stand-in: Kotlin's Intrinsics (see checks.Checks). */
public final class Checks extends checks.Checks {
}
