package W5;

/** Stand-in: Kotlin's Function0 under an obfuscated member name (a invoke). */
public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
