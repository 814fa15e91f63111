package functions;

/** Stand-in: Kotlin's Function4 (invoke). */
public interface AzioneListener extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
}
