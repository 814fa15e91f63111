package W5;

/** Stand-in: Kotlin's Function3 under an obfuscated member name (e invoke). */
public interface q_2 extends kotlin.jvm.functions.Function3 {
    Object e(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return e(p1, p2, p3);
    }
}
