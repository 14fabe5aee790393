/*
 * Holds the single outcome of an asynchronous operation: a result, an error or cancellation. All
 * of this state is guarded by lock. Completion sets completed exactly once, wakes any waiters on
 * lock and runs the continuations queued so far. continueWith queues a DeferredContinuation while
 * the task is pending, or schedules the continuation at once if the task is already done; call()
 * starts a task from a Callable on a given executor. TaskCompletionSource is the producer side
 * that settles these tasks.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Represents the result of an asynchronous operation.
 *
 * @param <TResult> The type of the result of the task.
 */
public class Task<TResult> {

    /**
     * Taken from TaskExecutors when the class loads; continueWith schedules every continuation on
     * it.
     */
    public static final Executor executor;

    public final Object lock = new Object();
    public boolean completed;
    public boolean cancelled;
    public TResult result;
    public Exception error;
    /**
     * Filled only while the task is pending and set to null once runContinuations has drained it.
     */
    public List<Continuation<TResult, Void>> continuations =
            new ArrayList<Continuation<TResult, Void>>();
    /**
     * Set back to false whenever an error is stored, and set to true when getError returns a
     * non-null error.
     */
    public boolean errorHandled;

    static {
        TaskExecutors executors = TaskExecutors.instance;
        executor = executors.executor;
        Executor providedExecutor = ExecutorProvider.instance.executor;
        cachedNullTask = new Task<>(null);
        trueTask = new Task<>(Boolean.TRUE);
        falseTask = new Task<>(Boolean.FALSE);
        new Task<>(true);
    }

    /**
     * The returned task is settled by CallableRunnable on the executor. If execute itself throws,
     * the task fails at once with an ExecutorException wrapping that throw.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable,
                                               Executor executor) {
        final TaskCompletionSource tcs = new TaskCompletionSource();
        try {
            executor.execute(new CallableRunnable(tcs, callable));
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
        return tcs.task;
    }

    /**
     * Reading a non-null error marks it as handled, so isFaulted marks it handled too because it
     * goes through here.
     */
    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorHandled = true;
            }
            return error;
        }
    }

    /**
     * Builds a fresh task and completes it with the error inline, using the same steps as
     * TaskCompletionSource.setError.
     */
    public static <TResult> Task<TResult> forError(Exception error) {
        Task<TResult> task = new Task<>();
        boolean set = false;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = error;
                task.errorHandled = false;
                task.lock.notifyAll();
                task.runContinuations();
                set = true;
            }
        }
        if (!set) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
        return task;
    }

    public boolean isFaulted() {
        synchronized (lock) {
            // Java monitors are reentrant, so getError can lock again while this thread already
            // holds lock.
            return getError() != null;
        }
    }

    /**
     * Shared pre-completed tasks, created when the class is loaded.
     */
    public static Task<?> cachedNullTask;

    public static Task<Boolean> trueTask;
    public static Task<Boolean> falseTask;

    /**
     * Creates a new unresolved Task.
     */
    public Task() {
    }

    /**
     * Creates a Task that is already completed with the specified result.
     */
    public Task(TResult result) {
        // Completes at construction; runContinuations finds the list empty and sets it to null.
        trySetResult(result);
    }

    /**
     * Creates a Task that is already cancelled, or completed with a null result.
     */
    @SuppressWarnings("unchecked")
    public Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult((TResult) null);
        }
    }

    /**
     * Adds a continuation that will be scheduled using Task.executor when this task completes.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        // The completed flag is read and the entry is queued under the same lock that completion
        // takes, so a continuation is either queued before completion and run by runContinuations,
        // or it sees completed and is scheduled below. No continuation is lost in between.
        boolean completed;
        Executor runExecutor = executor;
        final TaskCompletionSource completion = new TaskCompletionSource();
        synchronized (lock) {
            completed = this.completed;
            if (!completed) {
                continuations.add(new DeferredContinuation(this, completion, continuation, runExecutor));
            }
        }
        if (completed) {
            try {
                // Scheduled outside the lock, so a slow or inline executor does not hold this
                // task's lock.
                runExecutor.execute(new ContinuationRunnable(completion, continuation, this));
            } catch (Exception e) {
                completion.setError(new ExecutorException(e));
            }
        }
        return completion.task;
    }

    /**
     * Marks a task as the cancelled state.
     */
    public boolean trySetCancelled() {
        // Returns false without touching result or error when the task is already settled, so the
        // first outcome always wins.
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Marks a task as the completed with the given result.
     */
    public boolean trySetResult(TResult result) {
        // Same single-settle rule as trySetCancelled: a second call returns false and keeps the
        // first result.
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Runs the queued continuations once and then drops the list.
     */
    public final void runContinuations() {
        // Every caller holds lock and has just set completed, so this runs at most once per task.
        // Checked exceptions from an entry are rethrown wrapped in RuntimeException.
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }
}
