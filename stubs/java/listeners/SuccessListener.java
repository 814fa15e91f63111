package listeners;

import kotlin.jvm.functions.Function1;

/** Stand-in: Play's OnSuccessListener as the ML Kit scanner wraps a callback (a onSuccess hands the result to it). */
public final class SuccessListener {
    public final int kind;
    public final Function1<Object, ?> callback;

    public SuccessListener(int kind, Function1<Object, ?> callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void a(Object result) {
        callback.invoke(result);
    }
}
