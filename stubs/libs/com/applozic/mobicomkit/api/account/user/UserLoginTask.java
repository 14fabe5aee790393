// Stand-in for Applozic's UserLoginTask (mobicomkit 5.x; the chat service is not rebuilt): "signs in" the chat user
// by storing it in MobiComUserPreference, then reports success to its listener on the main thread.
package com.applozic.mobicomkit.api.account.user;

import android.content.Context;
import android.os.AsyncTask;

import com.applozic.mobicomkit.api.account.register.RegistrationResponse;

public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

    public interface TaskListener {
        void onSuccess(RegistrationResponse registrationResponse, Context context);

        void onFailure(RegistrationResponse registrationResponse, Exception exception);
    }

    private final User user;
    private final TaskListener taskListener;
    private final Context context;
    private Exception exception;

    public UserLoginTask(User user, TaskListener listener, Context context) {
        this.user = user;
        this.taskListener = listener;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Applozic's task registers the account with its server, which issues the device key.
            // This one contacts nothing, ignores the password and builds the key from the user id.
            MobiComUserPreference.getInstance(context).prefs.edit()
                    .putString("user_id", user.userId)
                    .putString("display_name", user.displayName)
                    .putString("email", user.email)
                    .putString("image_link", user.imageLink)
                    .putString("device_key", "device-" + user.userId)
                    .commit();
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
            taskListener.onSuccess(new RegistrationResponse(), context);
        } else {
            taskListener.onFailure(null, exception);
        }
    }
}
