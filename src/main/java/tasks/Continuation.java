package tasks;

/**
 * Runs after a task completes; its return value or thrown exception completes the next task.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * The body of a continuation.
     *
     * @param task The previous task being continued. A completed task is always passed
     *             to the continuation.
     * @return A value that will be the result of the continued task.
     */
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
