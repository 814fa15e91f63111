package W5;

/** Stand-in: Kotlin's Function2 under an obfuscated member name (g invoke). */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object g(Object first, Object second);

    @Override
    default Object invoke(Object first, Object second) {
        return g(first, second);
    }
}
