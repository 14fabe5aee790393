/*
 * Logs any broadcast it receives and asks the attached feed activity to refresh its chat icon. It
 * does nothing while feedActivity is unset.
 */
package app.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;

public class ChatIconReceiver extends BroadcastReceiver {
    public FeedActivity feedActivity;

    public static final int UNSET = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TTT", "UpdateChatIconReceiver - onReceive: context = " + context + " intent = " + intent);
        if (feedActivity != null) {
            feedActivity.updateChatIcon();
        }
    }
}
