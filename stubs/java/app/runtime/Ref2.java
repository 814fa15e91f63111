package app.runtime;

/** Stand-in: Kotlin's Ref.LongRef (a captured long variable). */
public final class Ref2 {
    public long element;
}
