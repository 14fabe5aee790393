package tasks;

import java.util.concurrent.Executor;

/**
 * Queued on an incomplete task. On completion it hands the real continuation to the executor
 * rather than running it inside runContinuations.
 */
public class DeferredContinuation implements Continuation {

    public final TaskCompletionSource completion;
    public final Continuation continuation;
    public final Executor executor;

    public DeferredContinuation(Task task, TaskCompletionSource completion,
                                Continuation continuation, Executor executor) {
        this.completion = completion;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public Object then(Task task) throws Exception {
        final Continuation continuation = DeferredContinuation.this.continuation;
        final TaskCompletionSource taskCompletionSourceSource = DeferredContinuation.this.completion;
        try {
            executor.execute(new ContinuationRunnable(taskCompletionSourceSource, continuation, task));
        } catch (Exception e) {
            // A failed submission faults the next task instead of throwing out of
            // runContinuations.
            taskCompletionSourceSource.setError(new ExecutorException(e));
        }
        // runContinuations ignores this return value.
        return null;
    }
}
