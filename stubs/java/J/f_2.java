package J;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in: Play's main-thread executor: runs each task on the main looper. */
public final class f_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
