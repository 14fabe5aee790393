package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.firebase.FirebaseApp;

import app.network.ApiClientFactory;
import backend.Server;
import backend.Store;
import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.activity.SplashActivity;
import br.com.dorteria.hashcat.rest.entities.User;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Runs a job of the app under Robolectric against the backend replacement (fresh per test class). */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * Started once per class, so likes, comments and photos written by one test stay in the store
     * for later tests of the same class.
     */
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
            // A second initializeApp for the default app throws, so it only runs when none is
            // registered yet.
            FirebaseApp.initializeApp(app());
        }
    }

    @Before
    public void forgetCachedServices() {
        // the services keep the context of the first Application that built them
        ApiClientFactory factory = ApiClientFactory.InstanceHolder.INSTANCE;
        // Each service getter rebuilds its service against the current Application once its field
        // is null; a service not cleared here keeps the previous test's context.
        factory.feedService = null;
        factory.searchService = null;
        factory.gameService = null;
        factory.rankingService = null;
        factory.dailyDoseService = null;
    }

    @Before
    public void signOutOfFacebook() {
        // the stand-in's identity and current token are static and would outlive the test that set them
        FacebookSdk.clearTestIdentity();
    }

    /** The state the app keeps after a login: the stored user, its password and a live session. */
    protected User loginAs(String username, String password) {
        // On a failed login the RetrofitError reaches this assignment and throws a
        // ClassCastException rather than storing a null user.
        User user = call(cb -> ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app())
                .login(username, password, null, "test", "en", cb));
        app().setUser(user);
        app().storePassword(password);
        app().loggedIn = true;
        return user;
    }

    /** Starts the app again as a new process would (the session in memory gone, what is stored kept); the screen it opens. */
    protected String startAgain() {
        // Only the in-memory session is dropped; the stored user and password stay, and the splash
        // screen decides from them alone.
        app().loggedIn = false;
        app().sessionToken = null;
        launch(SplashActivity.class);
        return nextStarted().getComponent().getClassName();
    }

    protected Application app() {
        return (Application) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time; with 20 ms sleeps that is at most about 750
        // polls, fewer when idling takes time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs tasks posted to the main thread, including replies handed over from
            // network threads, so the condition can change between polls.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs what the step that made the condition true posted, so the caller sees
        // the screen settled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null after waiting for it. */
    protected Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so the condition keeps what it
        // polled instead of polling again and losing it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Does the host's part: creates and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            // The class comes from the intent's component; an intent without one throws a
            // NullPointerException here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() creates, starts and resumes the activity, so it is visible when returned.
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
        // A view that is not visible hides its whole subtree. Empty TextViews add nothing, not
        // even a newline.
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

    /** The first TextView under a view (itself included) that shows exactly the text, or null. */
    protected static View withText(View view, String text) {
        // Depth-first, a parent before its children; contentEquals matches a styled text by its
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view under root that shows the text; a tap lands on the nearest clickable view around it. */
    protected static void clickText(View root, String text) {
        View found = withText(root, text);
        assertNotNull(text, found);
        // Walks up to the nearest ancestor with a click listener; if none has one, the walk leaves
        // the view tree and the cast or the next call throws instead of silently not clicking.
        while (!found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /** The last list or message dialog shown (the loading dialog is another kind), or null. */
    protected static MaterialDialog latestDialog() {
        // Searched newest first; the loading dialog is skipped even when shown last.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog) {
                return (MaterialDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Taps the item at a position of a list dialog, laying its list out first if that row is not there yet. */
    protected static void clickItem(MaterialDialog dialog, int position) {
        RecyclerView list = dialog.getRecyclerView();
        // Rows exist only after a layout pass; the exact 1080×4000 size leaves room for many rows.
        // A child index equals the adapter position only while the list is scrolled to the top.
        if (list.getChildCount() <= position || list.isLayoutRequested()) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        list.getChildAt(position).performClick();
    }

    /** The reply of a call of the app's REST service, waited for; on failure, the RetrofitError instead. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Consumer<Callback<T>> request) {
        // The result and the done flag are kept apart because a successful reply may carry a null
        // body, which alone would look like no reply yet.
        Object[] reply = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                reply[0] = t;
                done[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                reply[0] = error;
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        // A failure comes back typed as T, so a caller that expects T fails with a
        // ClassCastException where the value is used as that type.
        return (T) reply[0];
    }

    /** A new photo post of a cat profile in these categories, stored on the backend; its id. */
    protected static long addPhoto(long profile, String text, Long... categories) {
        Store.Photo ph = new Store.Photo();
        ph.id = server.store.id();
        ph.profile = profile;
        ph.media = "ph1.jpg";
        ph.mediaType = "PHOTO";
        ph.text = text;
        ph.categories.addAll(Arrays.asList(categories));
        ph.date = System.currentTimeMillis();
        // The map is written under the store's monitor; a reader needs the same lock to see the
        // new photo.
        synchronized (server.store) {
            server.store.photos.put(ph.id, ph);
        }
        return ph.id;
    }
}
