package coroutinejobs;

/** Stand-in: the Job that launch returns, as the code stores it. */
public class ScheduledJob extends LoadJob {
    public ScheduledJob(kotlinx.coroutines.Job job) {
        super(job);
    }
}
