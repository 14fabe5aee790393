// Stand-in for Applozic's PushNotificationTask (mobicomkit 5.x; the chat service is not rebuilt): stores the push
// token in MobiComUserPreference and reports success to its listener on the main thread.
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.os.AsyncTask;

import com.applozic.mobicomkit.api.account.register.RegistrationResponse;

public class PushNotificationTask extends AsyncTask<Void, Void, Boolean> {

    public interface TaskListener {
        void onSuccess(RegistrationResponse registrationResponse);

        void onFailure(RegistrationResponse registrationResponse, Exception exception);
    }

    private final String pushNotificationId;
    private final TaskListener taskListener;
    private final Context context;
    private Exception exception;

    public PushNotificationTask(String pushNotificationId, TaskListener listener, Context context) {
        this.pushNotificationId = pushNotificationId;
        this.taskListener = listener;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Applozic's task sends the token to its chat server. This one only writes it to the
            // local preferences, so it fails only if that write throws.
            MobiComUserPreference.getInstance(context).prefs.edit()
                    .putString("push_token", pushNotificationId).commit();
            return true;
        } catch (Exception e) {
            exception = e;
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (taskListener == null) {
            return;
        }
        if (result) {
            taskListener.onSuccess(new RegistrationResponse());
        } else {
            taskListener.onFailure(null, exception);
        }
    }
}
