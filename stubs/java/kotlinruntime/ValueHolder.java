package kotlinruntime;

/** Stand-in: Kotlin's Ref.IntRef, handed to coroutines that take it as runtime.ViewState or app.runtime.ViewState. */
public final class ValueHolder extends app.runtime.ViewState {
}
