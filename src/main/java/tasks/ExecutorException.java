/*
 * Marks a failure thrown while scheduling work on an Executor.
 */
package tasks;

public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception cause) {
        super("An exception was thrown by an Executor", cause);
    }
}
