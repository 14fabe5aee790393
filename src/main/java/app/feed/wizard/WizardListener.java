package app.feed.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the "tour finished" flag of one screen in the prefs "material_showcaseview_prefs", key
 * "status_" + key, where -1 means finished.
 */
public class WizardListener {
    public static final String PREFS_NAME = "material_showcaseview_prefs";
    public static final int FINISHED = -1;

    public final Activity activity;
    public final String key;

    public WizardListener(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isCompleted() {
        // Any other value, including the default 0 for a missing key, means not finished.
        return getPrefs(activity).getInt("status_" + key, 0) == FINISHED;
    }

    /**
     * Called by the builder once the last step of the tour was dismissed.
     */
    public void onComplete() {
        // apply writes to disk in the background, but later reads of these prefs see the value at
        // once.
        getPrefs(activity).edit().putInt("status_" + key, FINISHED).apply();
    }

    /**
     * Clears the flag so that the tour of this screen runs again.
     */
    public static void showHelp(Activity activity, String key) {
        // Writing 0 has the same effect as a missing key: the tour counts as not finished.
        getPrefs(activity).edit().putInt("status_" + key, 0).apply();
    }
}
