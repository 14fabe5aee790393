/*
 * Finishes a photo or video upload started by TakePhotoVideoActivity.UploadTask. On failure, it
 * turns the activity's progress notification into an error notice. On success, it adds the photo
 * to the posting profile, cancels the progress notification and posts a completion notice that
 * opens the photo. Each path logs a photo or video event, chosen by whether the task has a video
 * path, and clears the app's uploading flag. The notification manager, builder and helper all come
 * from the activity held by uploadTask.activityRef.
 */
package app.feed.listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.feed.ActivityCallback;
import app.feed.NotificationChannelType;
import app.feed.NotificationHelper;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadCallback extends ActivityCallback {

    /**
     * Supplies the posting profile, the video path and the activity reference whose notification
     * objects are reused.
     */
    public final TakePhotoVideoActivity.UploadTask uploadTask;
    /**
     * It is also cast to ActivityBase for event logging and app state, so it has to be an
     * ActivityBase.
     */
    public final Context context;

    public UploadCallback(TakePhotoVideoActivity.UploadTask uploadTask, ActivityBase activity, Context context) {
        super(activity);
        this.uploadTask = uploadTask;
        this.context = context;
    }

    @Override
    public void failure(RetrofitError error) {
        // The base failure handling runs first. The activity's shared builder is then reused under
        // id 1, so the progress notice is replaced rather than a second notice being added.
        super.failure(error);
        NotificationManager nm = uploadTask.activityRef.get().systemNotificationManager;
        NotificationCompat.Builder builder = uploadTask.activityRef.get().notificationBuilder;

        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        bigTextStyle.bigText(context.getString(R.string.take_photo_toast_upload_error));
        builder.setStyle(bigTextStyle);
        builder.setContentText(context.getString(R.string.take_photo_toast_upload_error));
        // setProgress(0, 0, false) removes the progress bar, and turning off ongoing while
        // enabling auto-cancel lets the user dismiss the error notice.
        builder.setProgress(0, 0, false);
        builder.setOngoing(false);
        builder.setAutoCancel(true);

        builder.setSmallIcon(android.R.drawable.stat_notify_error);
        nm.notify(1, builder.build());
        Toast.makeText(context, R.string.take_photo_toast_upload_error, Toast.LENGTH_LONG).show();

        ((ActivityBase) context).logEvent(uploadTask.videoPath == null
                ? "Post - Photo Error" : "Post - Video Error", null);
        ((ActivityBase) context).getApp().setUploading(Boolean.FALSE);
    }

    @Override
    public void success(Object o, Response response) {
        // A null photo counts as failure. A posted photo is also added to the matching local
        // profile, when there is one.
        Photo photo = (Photo) o;

        if (photo != null) {
            if (uploadTask.postingProfile != null) {
                for (Profile profile : ((ActivityBase) context).getApp().getLoggedUser().profiles) {
                    // On an id match, the photos list is created when missing, and photosCount is
                    // incremented with each added photo.
                    if (profile.id.equals(uploadTask.postingProfile.id)) {
                        if (profile.photos == null) {
                            profile.photos = new ArrayList<>();
                        }
                        profile.photos.add(photo);
                        profile.photosCount++;
                    }
                }
            }

            Uri soundUri;
            SharedPreferences sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context.getApplicationContext());
            // With the sound setting on (the default is true), the bundled raw sound plays.
            // Otherwise the notice is silent.
            if (sharedPreferences.getBoolean(
                    context.getApplicationContext().getResources()
                            .getString(R.string.settings_notifications_sound), true)) {
                soundUri = Uri.parse(new StringBuilder("android.resource://")
                        .append(context.getApplicationContext().getPackageName())
                        .append("/").append(R.raw.notification).toString());
            } else {
                soundUri = null;
            }

            Intent saveIntent = new Intent(context,
                    SinglePhotoFeedActivity.class);
            saveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            saveIntent.putExtra("photoId", photo.id);
            // The current time in milliseconds, truncated to int, gives each completion notice its
            // own request code. This keeps FLAG_UPDATE_CURRENT from overwriting an earlier
            // notice's intent.
            int requestID = (int) Calendar.getInstance().getTimeInMillis();
            PendingIntent pendingIntent = PendingIntent.getActivities(
                    context.getApplicationContext(), requestID,
                    new Intent[]{saveIntent},
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager nm = uploadTask.activityRef.get().systemNotificationManager;
            NotificationHelper notificationHelper = uploadTask.activityRef.get().notificationHelper;

            // The progress notice under id 1 is cancelled before the completion notice goes out
            // under id 2, so the two never show together.
            nm.cancel(1);

            // The completion notice uses a fresh builder on the channel that
            // createNotificationChannels returns for SYSTEM, not the activity's progress builder.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                    notificationHelper.createNotificationChannels(NotificationChannelType.SYSTEM));
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setSmallIcon(R.drawable.done);
            builder.setContentText(context
                    .getString(R.string.take_photo_upload_done_notification_title));
            // A full bar, 100 of 100, marks the upload as complete.
            builder.setProgress(100, 100, false);
            builder.setSound(soundUri);
            builder.setContentIntent(pendingIntent);
            nm.notify(2, builder.build());

            ((ActivityBase) context).logEvent(uploadTask.videoPath == null
                    ? "Post - Photo Ok" : "Post - Video Ok", null);
            ((ActivityBase) context).getApp().setUploading(Boolean.FALSE);
        } else {
            ((ActivityBase) context).logEvent(uploadTask.videoPath == null
                    ? "Post - Photo Error" : "Post - Video Error", null);
            Toast.makeText(context, R.string.take_photo_toast_error,
                    Toast.LENGTH_LONG).show();
            // Nothing was posted: the progress notification goes and the upload is over.
            uploadTask.activityRef.get().systemNotificationManager.cancel(1);
            ((ActivityBase) context).getApp().setUploading(Boolean.FALSE);
        }
    }
}
