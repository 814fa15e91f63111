package coroutinejobs;

import java.util.concurrent.CancellationException;

/** Stand-in: a kotlinx Job as the code keeps it (cancel). */
public class LoadJob {
    protected final kotlinx.coroutines.Job job;

    public LoadJob(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
