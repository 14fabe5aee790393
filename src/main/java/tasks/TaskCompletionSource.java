/*
 * Producer side of a Task: it owns a new pending task and settles it once. Unlike Task's trySet
 * methods, which return false, each setter here throws IllegalStateException when the task is
 * already completed.
 */
package tasks;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task;

    public TaskCompletionSource() {
        task = new Task<TResult>();
    }

    public void setCancelled() {
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Done inline under the task's lock because Task has no trySetError. errorHandled is reset so
     * the error counts as unread until getError is called.
     */
    public void setError(Exception error) {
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
    }

    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
