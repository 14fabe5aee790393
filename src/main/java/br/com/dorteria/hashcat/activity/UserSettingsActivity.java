/*
 * Runs the settings screen and the password-change dialog. loadContent puts a SettingsFragment
 * into the content frame and gives it this activity. The dialog's buttons reach changePassword and
 * cancelChangePassword as click handlers that receive the clicked view. changePassword checks the
 * form and sends the change through the feed service. On leaving the screen, onBackPressed reads
 * three notification flags. It stores the chat-sound flag in a private preferences file and sends
 * the other two flags to the server with this device's registration id.
 */
package br.com.dorteria.hashcat.activity;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.fragment.settings.SettingsFragment;
import app.network.ApiClientFactory;

import retrofit.client.Response;

public class UserSettingsActivity extends ActivityBase{

    /**
     * Both handlers below dismiss this dialog, and so does the server reply in changePassword, so
     * it must be assigned before either handler runs; this class never assigns it.
     */
    public Dialog passwordDialog;

    public UserSettingsActivity(){
        super(R.layout.activity_user_settings, false, false, false, false);
    }

    public void cancelChangePassword(View view){
        passwordDialog.dismiss();
    }

    /**
     * Checks the form in two steps before any request is sent. If any field is empty, it shows a
     * missing-fields toast. If the new passwords differ, it shows a differs toast. Otherwise it
     * sends the logged user's email with the old and new passwords. Any exception raised on this
     * path, such as from a form nested differently than expected, is caught and shown as a generic
     * error toast.
     */
    public void changePassword(View view){
        try {
            // The clicked button must sit exactly two levels below the view that contains all
            // three fields. With any other nesting, the lookups below search the wrong view.
            View passwordForm = (View) view.getParent().getParent();

            EditText oldPassword = passwordForm.findViewById(R.id.oldPassword);
            EditText newPassword = passwordForm.findViewById(R.id.newPassword);
            EditText newPasswordConfirmation = passwordForm.findViewById(R.id.newPasswordConfirmation);

            if (AppUtils.isAnyEmpty(oldPassword, newPassword, newPasswordConfirmation)) {
                Toast.makeText(this, this.getResources().getString(R.string.validation_fields_missing), Toast.LENGTH_LONG).show();
            }
            else
            {
                // The strings must match exactly, character for character, including spaces. The
                // old password is not compared with the new one.
                if (newPassword.getText().toString().equals(newPasswordConfirmation.getText().toString())) {
                    showLoading();

                    // Reading this field makes sure the client factory class is initialized.
                    ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).
                            changePassword(getApp().getLoggedUser().email, oldPassword.getText().toString(), newPassword.getText().toString(), new ActivityCallback<User>(this) {

                                @Override
                                public void success(User user, Response response) {
                                    // A returned user with a non-null id counts as a changed
                                    // password. The app then replaces its user and stored
                                    // password. Any other reply shows the not-changed toast.
                                    if (user != null && user.id != null) {
                                        UserSettingsActivity.this.getApp().setUser(user);
                                        UserSettingsActivity.this.getApp().storePassword(newPassword.getText().toString());
                                        Toast.makeText(UserSettingsActivity.this, UserSettingsActivity.this.getResources().getString(R.string.change_password_toast_changed), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(UserSettingsActivity.this, UserSettingsActivity.this.getResources().getString(R.string.change_password_toast_not_changed), Toast.LENGTH_LONG).show();
                                    }
                                    // Both branches end here, so the loading indicator is hidden
                                    // and the dialog is closed whether or not the change was
                                    // accepted.
                                    UserSettingsActivity.this.hideLoading();
                                    UserSettingsActivity.this.passwordDialog.dismiss();
                                }
                            });

                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.change_password_toast_differs), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(this, this.getResources().getString(R.string.oops_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void loadContent() {
        setTitle(getResources().getString(R.string.settings_settings));
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        SettingsFragment settingsFragment = new SettingsFragment();
        // Gives the fragment a direct back-reference to this activity before the fragment is
        // committed.
        settingsFragment.activity = this;
        transaction.replace(R.id.content_frame, settingsFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first, and the flags are then read and sent while
        // the screen is closing.
        super.onBackPressed();

        // Each flag is read from the default preferences under a key taken from a string resource.
        // A flag that was never set counts as true.
        Boolean notificationsEnabled = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean(getApplicationContext().getResources().getString(R.string.settings_notifications), true);
        Boolean meowEnabled = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean(getApplicationContext().getResources().getString(R.string.settings_notifications_sound), true);
        Boolean chatMeowOn  = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getBoolean(getApplicationContext().getResources().getString(R.string.settings_notifications_chat_sound), true);

        // Only the chat-sound flag is copied into the private "lp" file. commit writes it at once
        // and blocks until the write finishes.
        SharedPreferences preferences = getSharedPreferences("lp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("chatMeowOn", chatMeowOn);
        editor.commit();

        // Reading this field makes sure the client factory class is initialized.
        // The server receives the notification and sound flags, but not the chat sound flag.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).
                switchMeowAndNotifications(getApp().getRegistrationId(), meowEnabled, notificationsEnabled, new ActivityCallback<Boolean>(this) {
                    @Override
                    public void success(Boolean result, Response response) {
                        // The Boolean reply is unboxed here. A true reply shows the saved toast,
                        // and a false reply shows the not-saved toast.
                        if (result) {
                            Toast.makeText(UserSettingsActivity.this, R.string.settings_saved, Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(UserSettingsActivity.this, R.string.settings_not_saved, Toast.LENGTH_LONG).show();
                        }
                    }

                });

    }


}
