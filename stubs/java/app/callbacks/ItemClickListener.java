package app.callbacks;

/** Stand-in: Kotlin's Function1 as a task's result callback (onResult invoke). */
public interface ItemClickListener extends kotlin.jvm.functions.Function1 {
    Object onResult(Object p1);

    @Override
    default Object invoke(Object p1) {
        return onResult(p1);
    }
}
