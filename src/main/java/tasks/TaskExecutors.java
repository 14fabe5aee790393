package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executors of the tasks: a thread pool for background work and an executor that runs
 * a command at once on the calling thread.
 */
public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();

    public final ExecutorService executorService;
    public final Executor executor;

    private TaskExecutors() {
        // Threads are created on demand and idle ones are reused, with no upper bound on how many
        // run at once.
        executorService = Executors.newCachedThreadPool();
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs inline. The caller blocks until the command ends, and any exception it
                // throws reaches the caller.
                command.run();
            }
        };
    }
}
