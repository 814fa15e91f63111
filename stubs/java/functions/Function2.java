package functions;

/** Stand-in: Kotlin's Function2, a function of two arguments. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
