/*
 * Opens a user's screen when a broadcast carries a userId string extra. Inside an ActivityBase,
 * the activity's own openUserProfile handles it. From any other context, a UserActivity is started
 * in a new task.
 */
package app.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.UserActivity;

public class UserOpenReceiver extends BroadcastReceiver {
    public UserOpenReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only on a non-null userId string, which must parse as a number, because
        // Long.valueOf throws NumberFormatException otherwise.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("userId") != null) {
            if (context instanceof ActivityBase) {
                ActivityBase activityBase = (ActivityBase) context;
                activityBase.openUserProfile(Long.valueOf(intent.getExtras().getString("userId")));
            } else {
                Intent userIntent = new Intent(context, UserActivity.class);
                userIntent.putExtra("userId", Long.valueOf(intent.getExtras().getString("userId")));
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                userIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(userIntent);
            }
        }
    }
}
