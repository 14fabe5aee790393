/*
 * Receives Firebase Cloud Messaging pushes and turns them into app notifications. Pushes that
 * MobiComPushReceiver recognizes are handed to it whole. Other pushes carry a JSON payload, which
 * the Gson set up in onCreate parses into a Notification. SYSTEM notifications are shown
 * regardless of login or settings; the rest are shown only while a user is logged in and the
 * notifications setting is on. Showing runs a NotificationBuildTask: it loads a large icon off the
 * main thread, then on the main thread it raises a stored count for the action type and posts one
 * notification per action type, which later pushes of the same type replace.
 */
package br.com.dorteria.hashcat.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.NotificationsActivity;
import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.Notification;

import app.feed.AppUtils;
import app.feed.NotificationChannelType;
import app.feed.NotificationHelper;

import com.applozic.mobicomkit.api.notification.MobiComPushReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class NotificationsListenerService extends FirebaseMessagingService {
    /**
     * Created lazily on the first message and passed to each build task, which holds it only
     * weakly.
     */
    public NotificationHelper notificationHelper;

    public Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set once per service instance; onMessageReceived parses every payload with it.
        gson = AppUtils.createGson();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("TTT", "onMessageReceived " + remoteMessage);
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this);
        }
        Map<String, String> data = remoteMessage.getData();
        String payload = data.get("payload");

        // Recognized pushes are handed off before the payload is looked at, so they never reach
        // the JSON parsing below.
        if (MobiComPushReceiver.isMobiComPushNotification(data)) {
            MobiComPushReceiver.processMessageAsync(this, data);
            return;
        }

        // A message with no payload key, or an empty payload, is dropped without a notification.
        if (payload != null && !payload.isEmpty()) {
            Application application = (Application) getApplication();

            Notification notification = gson.fromJson(payload, Notification.class);

            // A null parse result skips both branches. A non-system notification also needs a
            // logged-in user.
            if ((notification != null && !ActionType.SYSTEM.equals(notification.actionType)) && (application != null && application.getLoggedUser() != null)) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                        getApplicationContext());
                // A missing setting counts as on, so non-system notifications are shown by
                // default.
                if (sharedPreferences.getBoolean(
                        getApplicationContext().getResources().getString(R.string.settings_notifications), true)) {
                    showNotification(notification);
                }

            } else if (notification != null && ActionType.SYSTEM.equals(notification.actionType)) {
                showNotification(notification);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Application application = (Application) getApplication();

        // The token is stored in preferences first; the in-memory registrationId changes only when
        // putValue returns true.
        boolean isUpdated = application.preferences.putValue("registration_id", token);

        if (isUpdated) {
            application.registrationId = token;
        }
    }

    public final void showNotification(Notification notification) {
        // execute runs doInBackground on a background thread and onPostExecute on the main thread.
        // The three null arguments are never read.
        new NotificationBuildTask(this, notification, notificationHelper).execute(new Void[]{null, null, null});
    }

    /**
     * Declared static, so the task holds no hidden reference to the service.
     */
    public static class NotificationBuildTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * Weak references keep the task from holding on to the service; get() returns null once a
         * referent has been collected. The notification is held by this task alone, so it is held
         * strongly.
         */
        public final WeakReference<Context> contextRef;
        public final Notification notification;
        public final WeakReference<NotificationHelper> helperRef;

        public NotificationBuildTask(Context context, Notification notification, NotificationHelper helper) {
            this.contextRef = new WeakReference<>(context);
            this.notification = notification;
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            Context context = contextRef.get();

            Notification notification = this.notification;

            Bitmap bitmap;

            // A profile image link takes priority. Badge artwork is used only when there is no
            // link and the badge has a trigger.
            String url = notification.profileImageLink;
            if (url == null && notification.badge != null && notification.badge.trigger != null) {
                // Trigger ordinals 2 through 5 pick the wins, likes, followers and following
                // drawables. Any other ordinal, 0 and 1 included, falls back to the
                // ranking-position drawable.
                switch (notification.badge.trigger.ordinal()) {
                    case 2: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_wins);
                    }
                    break;

                    case 3: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_likes);
                    }
                    break;

                    case 4: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_followers);
                    }
                    break;

                    case 5: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_following);
                    }
                    break;

                    default: {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.badge_ranking_position);
                    }
                    break;
                }
            } else {
                if (url != null) {
                    bitmap = null;
                    try {
                        // The image is fetched over a plain connection on this background thread.
                        // An IOException is printed and leaves the bitmap null, so the
                        // notification gets no large icon.
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With neither a link nor a badge trigger, there is no large icon.
                    bitmap = null;
                }
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap imageBitmap) {
            Context context = contextRef.get();
            Notification notification = this.notification;
            NotificationHelper helper = helperRef.get();

            NotificationManager manager = helper.getNotificationManager();

            // The action type's ordinal serves as both the pending-intent request code and the
            // notification id. Each action type therefore has one notification slot, which every
            // later push of that type replaces.
            int notificationAction = notification.actionType.ordinal();
            Intent resultIntent;
            PendingIntent resultPendingIntent;

            Application app = (Application) context.getApplicationContext();

            // Read the stored notification count and increment it
            ActionType actionType = notification.actionType;
            int storedCount;
            // SYSTEM notifications are never counted: their count is always 1, so they always take
            // the single-notification path below.
            synchronized (app) {
                if (ActionType.SYSTEM.equals(actionType)) {
                    storedCount = 0;
                } else {
                    storedCount = PreferenceManager.getDefaultSharedPreferences(app)
                            .getInt("notificationsCount" + actionType.name(), 0);
                }
            }
            // Example: if the stored value for this action type is 2, count becomes 3, and that
            // value is written back next.
            int count = storedCount + 1;

            // update actionType notification count
            synchronized (app) {
                if (!ActionType.SYSTEM.equals(actionType)) {
                    app.setNotificationsCount(new ActionType[]{actionType}, count);
                }
            }

            NotificationCompat.BigTextStyle notiStyle = null;

            // For a first notification, a tap opens the item's own screen through buildIntent. For
            // a repeat, it opens NotificationsActivity with the action type as an extra.
            if (count == 1) {
                resultIntent = NotificationHelper.buildIntent(context.getApplicationContext(), notification, true);
                resultIntent.putExtra("actionType", notification.actionType.toNotificationsActionType().name());
                if (ActionType.SYSTEM.equals(notification.actionType)) {

                    // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request
                    // code carry the new extras instead of the old ones.
                    resultPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationAction, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                } else {
                    // For non-system first notifications, FeedActivity is stacked beneath the
                    // target screen so that going back lands on the feed.
                    Intent homeIntent = new Intent(context.getApplicationContext(), FeedActivity.class);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

                    resultPendingIntent = PendingIntent.getActivities(
                            context.getApplicationContext(),
                            notificationAction,
                            new Intent[]{homeIntent, resultIntent},
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
                }

                // Only a first notification gets the expanded text style; when count is above 1,
                // notiStyle stays null.
                notiStyle = new NotificationCompat.BigTextStyle();
                notiStyle.setBigContentTitle(context.getResources().getString(R.string.app_name));
                notiStyle.bigText(notification.text);
            } else {
                resultIntent = new Intent(context.getApplicationContext(), NotificationsActivity.class);
                resultIntent.putExtra("actionType", notification.actionType.toNotificationsActionType().name());
                resultPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationAction, resultIntent, PendingIntent
                        .FLAG_UPDATE_CURRENT);
            }

            // add sound on receive
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            final Uri defaultSound;
            if (sharedPreferences.getBoolean(context.getApplicationContext().getResources().getString(R.string.settings_notifications_sound), true)) {
                defaultSound = Uri.parse(new StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")
                        .append(context.getApplicationContext().getPackageName())
                        .append("/")
                        .append(R.raw.notification)
                        .toString());
            } else {
                defaultSound = null;
            }

            // Description
            int actionTypeResId = context.getResources().getIdentifier(new StringBuilder()
                            .append("action_type_")
                            .append(notification.actionType.name().toLowerCase(Locale.US))
                            .append("_new_notification")
                            .toString(),
                    "string", context.getPackageName());
            String description;

            // Example: the third pending notification of one type shows that string formatted with
            // 3, while the first shows the push text itself.
            if (count > 1) {
                description = context.getApplicationContext().getString(actionTypeResId, count);
            } else {
                description = notification.text;
            }
            String channelId;

            // Mapped ordinals 0, 1, 2 and 5 use the likes, comments, mentions and requests
            // channel, 3 uses the ranking and badges channel, and any other ordinal uses the
            // system channel.
            switch (notification.actionType.toNotificationsActionType().ordinal()) {
                case 0:
                case 1:
                case 2:
                case 5: {
                    channelId = helper.createNotificationChannels(NotificationChannelType.LIKES_COMMENTS_MENTIONS_REQUESTS);
                }
                break;

                case 3: {
                    channelId = helper.createNotificationChannels(NotificationChannelType.RANKING_BADGES);
                }
                break;

                default: {
                    channelId = helper.createNotificationChannels(NotificationChannelType.SYSTEM);
                }
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            mBuilder.setContentText(description);
            mBuilder.setSound(defaultSound);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setStyle(notiStyle);
            // Each post is marked as the summary of a group named after its action type.
            mBuilder.setGroup(notification.actionType.name());
            mBuilder.setGroupSummary(true);

            // A large icon appears only on a first notification, never on a count summary.
            if (imageBitmap != null && count <= 1) {
                mBuilder.setLargeIcon(imageBitmap);
            }

            manager.notify(notificationAction, mBuilder.build());
        }
    }
}
