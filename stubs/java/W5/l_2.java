package W5;

/** Stand-in: Kotlin's Function1 under an obfuscated member name (h invoke). */
public interface l_2 extends callbacks.ItemClickListener {
    Object h(Object p1);

    @Override
    default Object invoke(Object p1) {
        return h(p1);
    }
}
