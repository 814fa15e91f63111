package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in helper: hands a coroutine's completion (kotlinx's own Continuation) on under every name the
 * coroutine classes take it by, so their create(completion, value) can be called from Kotlin's create.
 */
@SuppressWarnings("unchecked")
public final class CompletionAdapter implements continuations.Completion, continuation.Continuation, coroutines.Continuation,
        app.coroutines.Completion, app.coroutines.Continuation, app.continuation.Continuation, app.suspend.Continuation,
        kotlincoroutines.Continuation, O5.d_2, continuations.TaskContinuation {
    private final Continuation<?> completion;

    public CompletionAdapter(Continuation<?> completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        ((Continuation<Object>) completion).resumeWith(result);
    }
}
