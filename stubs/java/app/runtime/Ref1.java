package app.runtime;

/** Stand-in: Kotlin's Ref.ObjectRef (a captured variable). */
public final class Ref1 {
    public Object element;
}
