package kotlinruntime;

/** Stand-in: Kotlin's Intrinsics under another name (see checks.Checks). */
public final class Checks extends checks.Checks {
}
