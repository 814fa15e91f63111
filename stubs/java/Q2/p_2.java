package Q2;

/**
 * Stand-in: Play's Task under an obfuscated name, always already complete: k isSuccessful, i
 * getResult, h getException, b addOnCompleteListener (the listener runs at once), e addOnSuccessListener and d
 * addOnFailureListener (each listener runs on the executor given).
 */
public class p_2 {
    private final Object result;
    private final Exception exception;

    public p_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean k() {
        return exception == null;
    }

    public Object i() {
        return result;
    }

    public Exception h() {
        return exception;
    }

    /**
     * Runs the listener at once on this thread; Play posts it to the main thread.
     */
    public p_2 b(d_2 listener) {
        listener.l(this);
        return this;
    }

    public p_2 e(java.util.concurrent.Executor executor, final listeners.SuccessListener listener) {
        if (exception == null) {
            executor.execute(() -> listener.a(result));
        }
        return this;
    }

    public p_2 d(java.util.concurrent.Executor executor, final callbacks.FileResultCallback listener) {
        if (exception != null) {
            executor.execute(() -> listener.a(exception));
        }
        return this;
    }
}
