/*
 * Posts a notification that opens DailyDoseActivity when tapped, each time this receiver gets a
 * broadcast. It builds a one-shot pending intent and a big-text style, then reads the default
 * shared preferences to choose between the bundled sound and none. It posts on the channel id that
 * NotificationHelper returns for the system type. Any exception while building or posting is
 * caught, printed and reported with a short toast, so the receiver does not crash.
 */
package br.com.dorteria.hashcat.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.DailyDoseActivity;

import app.feed.NotificationChannelType;
import app.feed.NotificationHelper;

import java.util.Calendar;

public class DailyDoseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent dailyDoseIntent = new Intent(context, DailyDoseActivity.class);

            // Casting the current time in milliseconds to int keeps only its low 32 bits, so the
            // id may be negative. It is used both as the pending-intent request code and as the
            // notification id, so broadcasts a millisecond or more apart get separate
            // notifications instead of replacing each other.
            int id = (int) Calendar.getInstance().getTimeInMillis();

            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, dailyDoseIntent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
            notiStyle.setBigContentTitle(context.getResources().getString(R.string.app_name));
            notiStyle.bigText(context.getString(R.string.daily_dose_notification_text));

            // add sound on receive
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            Uri defaultSound;
            // When the sound setting is missing it counts as on, so the bundled sound plays unless
            // the user turned it off; then the notification is silent.
            if (sharedPreferences.getBoolean(context.getApplicationContext().getResources().getString(R.string.settings_notifications_sound), true)) {
                // bundled notification sound resource
                defaultSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getApplicationContext().getPackageName() + "/" + R.raw.notification);
            } else {
                defaultSound = null;
            }

            // createNotificationChannels returns the channel id the builder is tied to.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, new NotificationHelper(context).createNotificationChannels(NotificationChannelType.SYSTEM));
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
            mBuilder.setContentText("Check your daily dose of cuteness!");
            mBuilder.setSound(defaultSound);
            mBuilder.setContentIntent(pendingIntent);
            // The expanded style shows the text from the string resource, while the collapsed view
            // uses the fixed content text set above.
            mBuilder.setStyle(notiStyle);

            manager.notify(id, mBuilder.build());
        } catch (Exception error) {
            Toast.makeText(context, "There was an error somewhere, but we still received an alarm", Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        }
    }

}
