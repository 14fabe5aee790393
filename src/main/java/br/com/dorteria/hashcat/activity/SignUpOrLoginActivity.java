/*
 * Acts as the entry screen for signing up or logging in, built on FacebookLoginActivity.
 * onLoginReady resolves a push token. After a Facebook login, onFacebookLoggedIn looks up an
 * account by the Facebook id through FacebookIdLookupCallback. That callback either calls
 * loginUser or leads to signup. passwordRecover follows the same dialog flow as the login screen.
 * onActivityResult finishes this screen with RESULT_OK when request 666 comes back successful.
 */
package br.com.dorteria.hashcat.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;

import app.activity.callback.FacebookLoginCallback;
import app.login.FacebookLoginActivity;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.network.ApiClientFactory;

import com.google.firebase.iid.FirebaseInstanceId;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.FirebaseApp;

import java.util.Locale;

import retrofit.client.Response;

public class SignUpOrLoginActivity extends FacebookLoginActivity {
    /**
     * Read by loginUser, so onLoginReady must have run before a login request for the token to be
     * present.
     */
    public String pushToken;

    public SignUpOrLoginActivity() {
        super(R.layout.activity_sign_up_or_login, R.id.facebook_login_button, false, false, true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.runFinalization();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any loading indicator left over when the user returns to this screen.
        hideLoading();
    }

    @Override
    public void onLoginReady() {
        pushToken = this.getApp().getRegistrationId();
        // Falls back to the Firebase instance token when the app has no registration id or an
        // empty one.
        if (pushToken == null || pushToken.isEmpty()) {
            pushToken = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken();
        }
    }

    @Override
    public void onFacebookLoggedIn(final String username, final String password) {
        showLoading();

        // username is the Facebook id here; both credentials travel in the callback so it can log
        // in or start signup.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(SignUpOrLoginActivity.this).userIdByFacebookId(username, new FacebookIdLookupCallback(SignUpOrLoginActivity.this, SignUpOrLoginActivity.this, username, password));
    }

    @Override
    public void loadContent() {
        logEvent("SignupOrLogin - Main", null);

        // Logs a "Launch N" event only while the execution count is five or less, e.g. a count of
        // 3 logs "Launch 3".
        if(this.getApp().preferences.getExecs() <= 5)
            logEvent("Launch " + this.getApp().preferences.getExecs(), null);

        super.loadContent();
    }

    /**
     * Mirrors LoginActivity's recovery dialog but logs events under SignupOrLogin names.
     */
    public void passwordRecover(View view) {
        logEvent("SignupOrLogin - Forgot Click", null);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(this.getResources().getString(R.string.signup_or_login_dialog_title_password_recover));
        builder.iconRes(R.drawable.pata_05);
        builder.content(this.getResources().getString(R.string.signup_or_login_dialog_content_password_recover));
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        builder.positiveText(this.getResources().getString(R.string.ok));
        // The false argument forbids empty input, so a blank address should not be submitted.
        builder.input(this.getResources().getString(R.string.signup_or_login_dialog_input_email), "",false,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        SignUpOrLoginActivity.this.showLoading();
                        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(SignUpOrLoginActivity.this).passwordRecoverByEmail(Locale.getDefault().getLanguage(), Locale.getDefault().getLanguage(), input.toString(), new ActivityCallback(SignUpOrLoginActivity.this) {
                            @Override
                            public void success(Object recoverySent, Response response) {
                                // Cast to Boolean; either result is shown in a toast, and
                                // hideLoading follows both branches.
                                if ((Boolean) recoverySent) {
                                    SignUpOrLoginActivity.this.logEvent("SignupOrLogin - Forgot Ok", null);
                                    Toast.makeText(SignUpOrLoginActivity.this, SignUpOrLoginActivity.this.getResources().getString(R.string.signup_or_login_toast_password_recover_ok, input.toString()), Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    SignUpOrLoginActivity.this.logEvent("SignupOrLogin - Forgot Error", null);
                                    Toast.makeText(SignUpOrLoginActivity.this, SignUpOrLoginActivity.this.getResources().getString(R.string.signup_or_login_toast_password_recover_not_ok), Toast.LENGTH_LONG)
                                            .show();
                                }

                                SignUpOrLoginActivity.this.hideLoading();
                            }
                        });
                    }
                });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity result ends the loading state, whatever its request code.
        hideLoading();

        if (requestCode == 666) {
            // For request 666, anything other than RESULT_OK shows a generic error toast and keeps
            // this screen open.
            if (resultCode != RESULT_OK) {
                Toast.makeText(SignUpOrLoginActivity.this, getString(R.string.error), Toast.LENGTH_LONG)
                        .show();
            } else {
                // Passes success back to the caller with an empty intent before closing.
                setResult(RESULT_OK, new Intent());
                SignUpOrLoginActivity.this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        logEvent("SignupOrLogin - Back", null);
        super.onBackPressed();
    }

    /**
     * Static so callbacks holding the activity can start the login; password is also handed to the
     * callback. The push token is the one onLoginReady resolved.
     */
    public static void loginUser(final SignUpOrLoginActivity activity, final String username, final String password) {
        // Shows the indicator here as well, since this method is also entered directly from
        // FacebookIdLookupCallback.
        activity.showLoading();

        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).login(username, password, activity.pushToken, AppUtils.getDeviceName(), Locale.getDefault().getLanguage(),
                new FacebookLoginCallback(activity, activity, password));
    }
}
