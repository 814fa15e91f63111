package app.functions;

/** Stand-in: Kotlin's Function3 (invoke). */
public interface ActionCallback extends functions.ActionCallback {
}
