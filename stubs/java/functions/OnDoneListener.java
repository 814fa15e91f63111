package functions;

/** Stand-in: Kotlin's Function0 (invoke). */
public interface OnDoneListener extends kotlin.jvm.functions.Function0<Object> {
}
