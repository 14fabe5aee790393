/*
 * Serves as the email and password login screen. loadContent prefills the username field. The
 * login button's handler is attached by the matching view binding. passwordRecover opens a dialog
 * that asks for an email, sends a recovery request, and reports the server's yes or no answer in a
 * toast.
 */
package br.com.dorteria.hashcat.activity;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import retrofit.client.Response;

public class LoginActivity extends ActivityBase {

    @BindView(R.id.username)
    public EditText username;
    @BindView(R.id.password)
    public EditText password;

    public LoginActivity() {
        super(R.layout.activity_login, false, false, true, false);
    }

    @Override
    public void loadContent() {
        // A non-null email on the logged user fills the username field first.
        if(this.getApp().getLoggedUser() != null && this.getApp().getLoggedUser().email != null)
            username.setText(this.getApp().getLoggedUser().email);

        // This runs second, so a non-empty app.userEmail overrides the logged user's email.
        if(this.getApp().userEmail != null && !this.getApp().userEmail.isEmpty())
            username.setText(this.getApp().userEmail);
    }

    @Override
    public void onBackPressed() {
        logEvent("Login - Back", null);
        super.onBackPressed();
    }

    /**
     * The View parameter is never read; it only gives the method the shape of a click handler.
     */
    public void passwordRecover(View view) {
        logEvent("Login - Forgot", null);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(this.getResources().getString(R.string.signup_or_login_dialog_title_password_recover));
        builder.iconRes(R.drawable.pata_05);
        builder.content(this.getResources().getString(R.string.signup_or_login_dialog_content_password_recover));
        // Brings up an email-style keyboard for the address.
        builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        builder.positiveText(this.getResources().getString(R.string.ok));
        // Arguments are the hint, an empty prefill and false for allowing empty input, so the
        // dialog should not submit a blank address.
        builder.input(this.getResources().getString(R.string.signup_or_login_dialog_input_email), "",false,
                new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        LoginActivity.this.showLoading();
                        // The device language is passed for both of the first two parameters, and
                        // the typed text is sent as the email.
                        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(LoginActivity.this).passwordRecoverByEmail(Locale.getDefault().getLanguage(), Locale.getDefault().getLanguage(), input.toString(), new ActivityCallback(LoginActivity.this) {
                            @Override
                            public void success(Object recoverySent, Response response) {
                                // The server's result is cast to Boolean; true shows a toast
                                // containing the email, false shows the failure toast.
                                if ((Boolean) recoverySent) {
                                    LoginActivity.this.logEvent("Login - Forgot Ok", null);
                                    Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.signup_or_login_toast_password_recover_ok, input.toString()), Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    LoginActivity.this.logEvent("Login - Forgot Error", null);
                                    Toast.makeText(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.signup_or_login_toast_password_recover_not_ok), Toast.LENGTH_LONG)
                                            .show();
                                }

                                // Reached after either branch, so the loading state ends whichever
                                // answer arrives.
                                LoginActivity.this.hideLoading();
                            }
                        });
                    }
                });
        builder.show();
    }
}
