package functions;

/** Stand-in: Kotlin's Function2, a function of two arguments. */
public interface SuspendFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
