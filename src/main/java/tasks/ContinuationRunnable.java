/*
 * Runs a continuation against the already completed task it was given and settles a second task's
 * completion source. The continuation's return value becomes the result, a CancellationException
 * becomes cancellation and any other Exception becomes the error, so a chain of tasks carries each
 * outcome forward.
 */
package tasks;

import java.util.concurrent.CancellationException;

/**
 * Runnable that executes the continuation and applies the result to the
 * TaskCompletionSource.
 */
public final class ContinuationRunnable implements Runnable {
    public final TaskCompletionSource completion;
    public final Continuation continuation;
    public final Task task;

    public ContinuationRunnable(TaskCompletionSource completion, Continuation continuation,
                                Task task) {
        this.completion = completion;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Object result = continuation.then(task);
            completion.setResult(result);
        } catch (CancellationException e) {
            completion.setCancelled();
        } catch (Exception e) {
            completion.setError(e);
        }
    }
}
