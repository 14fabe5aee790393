/*
 * Runs a Callable on whatever thread executes it and settles a TaskCompletionSource with the
 * outcome: the returned value as the result, a CancellationException as cancellation, and any
 * other Exception as the error. Errors that are not Exceptions pass out of run().
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * Runnable that executes the callable and sets the result of the
 * TaskCompletionSource.
 */
public final class CallableRunnable implements Runnable {
    public final TaskCompletionSource completion;
    public final Callable callable;

    public CallableRunnable(TaskCompletionSource completion, Callable callable) {
        this.completion = completion;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            completion.setResult(callable.call());
        } catch (CancellationException e) {
            completion.setCancelled();
        } catch (Exception e) {
            completion.setError(e);
        }
    }
}
