package functions;

/** Stand-in: Kotlin's Function3 (invoke). */
public interface ActionCallback extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
