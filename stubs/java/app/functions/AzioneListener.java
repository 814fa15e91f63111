package app.functions;

/** Stand-in: Kotlin's Function4, called as onAzione (which hands on to invoke). */
public interface AzioneListener extends functions.AzioneListener {
    default Object onAzione(Object p1, Object p2, Object p3, Object p4) {
        return invoke(p1, p2, p3, p4);
    }
}
