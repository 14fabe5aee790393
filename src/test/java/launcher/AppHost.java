package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.dorteria.hashcat.activity.SplashActivity;
import br.com.dorteria.hashcat.jobs.JobTest;

/**
 * The host's part of a start, with Robolectric as the Android host: the app's Application is
 * created, the launcher activity is shown, the main looper runs, and each activity the app starts
 * is shown in turn until the app settles. Run by {@link Start}; not a test of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        // Firebase is set up before the launcher, so the app finds a default Firebase app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The loop runs until 3000 ms pass with no new start: 60 rounds of 50 ms, with the count
        // reset to zero at each start.
        for (long quiet = 0; quiet < 3000; quiet += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
            }
            Thread.sleep(50);
        }
        System.out.println("On screen: " + current.getClass().getName());
        System.out.print(JobTest.visibleTexts(current.getWindow().getDecorView()));
    }
}
