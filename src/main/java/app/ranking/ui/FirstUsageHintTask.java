/*
 * Plays a short hint on the ranking toolbar: the overflow menu opens now, closes after 500 ms,
 * opens after another 500 ms and closes after a last 500 ms, so the sequence spans 1.5 s. Each
 * step posts the next through a new Handler, so it must run on a thread with a Looper. The
 * firstUsageOfRanking preference turns false only at the final step.
 */
package app.ranking.ui;

import android.os.Handler;
import android.preference.PreferenceManager;

import br.com.dorteria.hashcat.activity.ranking.RankingActivity;

/**
 * Toggles the toolbar twice, 500 ms apart, then marks the ranking's first usage as done.
 */
public class FirstUsageHintTask implements Runnable {
    public final RankingActivity activity;

    public FirstUsageHintTask(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toolbar.showOverflowMenu();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.toolbar.hideOverflowMenu();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.toolbar.showOverflowMenu();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.toolbar.hideOverflowMenu();
                                // apply() writes the preference in the background, so this last
                                // step does not block the thread.
                                PreferenceManager.getDefaultSharedPreferences(activity.getApp()).edit().putBoolean("firstUsageOfRanking", false).apply();
                            }
                        }, 500L);
                    }
                }, 500L);
            }
        }, 500L);
    }
}
