/*
 * Supplies one shared Executor that hands each command to a Handler bound to the main looper, so
 * commands are queued and run later on the UI thread rather than inline.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Provides an executor that runs commands on the main (UI) thread.
 */
public final class ExecutorProvider {
    public static final ExecutorProvider instance = new ExecutorProvider();

    public final Executor executor;

    private ExecutorProvider() {
        executor = new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
