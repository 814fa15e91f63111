package functions;

/** Stand-in: Kotlin's Function0 as a lazy value's initializer (create invoke). */
public interface Factory extends kotlin.jvm.functions.Function0<Object> {
    Object create();

    @Override
    default Object invoke() {
        return create();
    }
}
