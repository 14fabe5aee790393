package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import backend.Server;

/** Starts the backend replacement, then the app on its Robolectric host (see AppHost). */
public class Start {

    public static void main(String[] args) {
        // The server is up before the app's first request.
        Server server = Server.start(443);
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // The exit status is 0 only when the host run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
