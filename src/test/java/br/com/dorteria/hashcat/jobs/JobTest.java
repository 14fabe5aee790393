package br.com.dorteria.hashcat.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.google.firebase.FirebaseApp;

import app.network.ApiClientFactory;
import backend.Server;
import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.rest.entities.User;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Runs a job of the app under Robolectric against the backend replacement (fresh per test class). */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static Server server;

    @BeforeClass
    public static void startBackend() {
        server = Server.start(443);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void startProviders() {
        // on a device the system starts the manifest's FirebaseInitProvider; Robolectric does not
        if (FirebaseApp.getApps(app()).isEmpty()) {
            FirebaseApp.initializeApp(app());
        }
    }

    @Before
    public void forgetCachedServices() {
        // the services keep the context of the first Application that built them
        ApiClientFactory factory = ApiClientFactory.InstanceHolder.INSTANCE;
        factory.feedService = null;
        factory.searchService = null;
        factory.gameService = null;
        factory.rankingService = null;
        factory.dailyDoseService = null;
    }

    /** The state the app keeps after a login: the stored user, its password and a live session. */
    protected User loginAs(String username, String password) {
        User[] user = new User[1];
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app()).login(username, password, null, "test", "en",
                new Callback<User>() {
                    @Override
                    public void success(User u, Response response) {
                        user[0] = u;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw error;
                    }
                });
        waitFor(() -> user[0] != null);
        app().setUser(user[0]);
        app().preferences.putValue("p", password);
        app().loggedIn = true;
        return user[0];
    }

    protected Application app() {
        return (Application) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null after waiting for it. */
    protected Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Does the host's part: creates and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The texts of the visible TextViews under a view, joined by newlines. */
    public static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
