package X5;

/** Stand-in: Kotlin's kotlin.jvm.internal.Lambda (a function object of the given arity). */
public abstract class i_2 extends kotlin.jvm.internal.Lambda<Object> {
    protected i_2(int arity) {
        super(arity);
    }
}
