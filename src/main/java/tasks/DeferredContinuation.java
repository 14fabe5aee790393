/*
 * Sits in a pending task's continuation list. When that task completes, then() only hands a
 * ContinuationRunnable to the executor, so the real continuation runs outside the completing
 * task's lock. A rejected execute fails the completion with ExecutorException.
 */
package tasks;

import java.util.concurrent.Executor;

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

    /**
     * Returns null because the queued entry's own result is unused; the real outcome goes to
     * completion later.
     */
    @Override
    public Object then(Task task) throws Exception {
        try {
            executor.execute(new ContinuationRunnable(completion, continuation, task));
        } catch (Exception e) {
            completion.setError(new ExecutorException(e));
        }
        return null;
    }
}
