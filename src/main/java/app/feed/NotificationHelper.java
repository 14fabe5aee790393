/*
 * Builds the intents that open the screen a notification points to, and registers the app's
 * notification channels. The static buildIntent chooses the target activity from the ordinal of
 * the notification's action type and fills extras such as photoId or userId.
 * createNotificationChannels acts only on Android O and later: it registers every channel type
 * together, applies the notification sound preference, and returns the requested channel id. The
 * NotificationManager is fetched on first use and cached in a field.
 */
package app.feed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.activity.feed.NotificationsActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;
import br.com.dorteria.hashcat.rest.entities.Notification;

import com.google.gson.Gson;

public class NotificationHelper extends ContextWrapper {

    public NotificationManager notificationManager;


    public NotificationHelper(Context context) {
        super(context);
    }

    /**
     * Returns null for action ordinals with no case. A ranking notification opens the
     * notifications list.
     */
    public static Intent buildIntent(Context context, Notification notification, boolean newTask) {
        Intent intent = null;

        // cases follow the declaration order of ActionType
        switch (notification.actionType.ordinal()) {
            case 0:
                intent = new Intent(context, SinglePhotoFeedActivity.class);
                intent.putExtra("photoId", notification.photoId);
                break;
            case 1:
                // The comments screen also needs the photo owner id, taken from destination, and
                // the image link. For this action type, destination must be non-null.
                intent = new Intent(context, CommentsActivity.class);
                intent.putExtra("photoId", notification.photoId);
                intent.putExtra("photoOwnerId", notification.destination.id);
                intent.putExtra("photoUrl", notification.detailImageLink);
                break;
            case 2:
                intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", notification.fromUser);
                break;
            case 3:
                intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", notification.fromUser);
                break;
            case 4:
            // Ordinals 2, 3, 4 and 8 all open the sender's user screen using fromUser.
            case 8:
                intent = new Intent(context, UserActivity.class);
                intent.putExtra("userId", notification.fromUser);
                break;
            case 5:
                intent = new Intent(context, NotificationsActivity.class);
                break;
            case 6:
                // Badges triggered by FOLLOWING or SUPPORTING open the destination user's screen,
                // and all other badges open the profile named by destinationName. Both paths pass
                // a badge flag and the whole notification as JSON under notificationObject. badge
                // and its trigger must be non-null here.
                Gson gson = AppUtils.createGson();
                if (!notification.badge.trigger.equals(BadgeTriggerType.FOLLOWING) &&
                        !notification.badge.trigger.equals(BadgeTriggerType.SUPPORTING)
                        ) {
                    intent = new Intent(context, ProfileActivity.class);

                    intent.putExtra("username", notification.destinationName);
                    intent.putExtra("badge", true);

                    intent.putExtra("notificationObject", gson.toJson(notification));
                } else {
                    intent = new Intent(context, UserActivity.class);
                    intent.putExtra("userId", notification.destination.id);
                    intent.putExtra("badge", true);
                    intent.putExtra("notificationObject", gson.toJson(notification));
                }
                break;
            case 7:
                // Leaves the choice of app to whatever handles ACTION_VIEW for the notification's
                // link.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(notification.link));
                break;
            case 9:
            // Ordinals 9 to 12 all open the single photo feed in the same way as ordinal 0.
            case 11:
                intent = new Intent(context, SinglePhotoFeedActivity.class);
                intent.putExtra("photoId", notification.photoId);
                break;
            case 10:
            case 12:
                intent = new Intent(context, SinglePhotoFeedActivity.class);
                intent.putExtra("photoId", notification.photoId);
                break;
            default:
                break;
        }

        return intent;
    }

    /**
     * Returns the requested channel id whether or not creation ran or succeeded, so the caller
     * always gets an id it can use. Below API 26 nothing is created.
     */
    public String createNotificationChannels(NotificationChannelType channelType) {
        // Create channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channels are created when the requested one is missing, so a type added later
            // gets its channel too; sound setting changes do not reach existing channels.
            boolean channelsExists = getNotificationManager().getNotificationChannel(channelType.channelId) != null;

            if (!channelsExists) {
                for (NotificationChannelType channelTypeItem : NotificationChannelType.values()) {
                    // Each channel is handled inside its own try block, so a failure for one type
                    // is logged and the loop goes on to the next type.
                    try {
                        String channelName = AppUtils.getStringByName(NotificationHelper.this, channelTypeItem.nameResource);
                        Log.d("TTT", "Creating channel" + channelName + "...");

                        int importance = NotificationManager.IMPORTANCE_DEFAULT;

                        NotificationManager notificationManager = getNotificationManager();
                        NotificationChannel channel = new NotificationChannel(channelTypeItem.channelId, channelName, importance);
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                        // Reads the default shared preferences, using the key stored in the
                        // settings_notifications_sound resource, and treats sound as on when the
                        // key is missing.
                        boolean playSound = sharedPref.getBoolean(getApplicationContext().getResources().getString(R.string.settings_notifications_sound), true);
                        Uri soundUri;
                        if (playSound) {
                            soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.notification);
                        } else {
                            soundUri = null;
                        }
                        channel.setSound(soundUri,
                                new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .build());
                        // Checks the channel against the registered list using NotificationChannel
                        // equality. The channel is submitted only when no equal channel is found.
                        if (!notificationManager.getNotificationChannels().contains(channel)) {
                            Log.d("TTT", "Channel" + channelName + " already exists...");
                            notificationManager.createNotificationChannel(channel);
                        }
                    } catch (Exception e) {
                        Log.d("TTT", "Error creating channel" + AppUtils.getStringByName(NotificationHelper.this, channelTypeItem.nameResource) + "...");
                        e.printStackTrace();
                    }
                }
            }
        }

        return channelType.channelId;
    }

    /**
     * Looks up the system service once and then returns the same cached manager on every later
     * call.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
