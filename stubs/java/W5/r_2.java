package W5;

/** Stand-in: Kotlin's Function4 under an obfuscated member name (j invoke). */
public interface r_2 extends app.functions.AzioneListener {
    Object j(Object p1, Object p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return j(p1, p2, p3, p4);
    }
}
