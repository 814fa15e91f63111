package app.functions;

/** Stand-in: Kotlin's Function2, a function of two arguments. */
public interface TwoArgCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
