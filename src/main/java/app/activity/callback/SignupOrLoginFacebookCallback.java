package app.activity.callback;

import android.text.InputType;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import java.text.MessageFormat;

import app.feed.ActivityCallback;
import e.a.a.g_2;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Decides between signup and connecting Facebook to an existing account from the numeric server
 * reply.
 */
public class SignupOrLoginFacebookCallback extends ActivityCallback {
    public final SignUpOrLoginActivity.FacebookGraphCallback params;
    public final String firstName;
    public final  String lastName;
    public final String email;
    public final String gender;
    public final String birthday;

    public SignupOrLoginFacebookCallback(SignUpOrLoginActivity.FacebookGraphCallback params, ActivityBase activityBase, String firstname, String lastname, String email, String gender, String birthday) {
        super(activityBase);
        this.params = params;
        this.firstName = firstname;
        this.lastName = lastname;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
    }

    @Override
    public void success(Object o, Response response) {
        // A zero reply means no matching account, so signup starts; any other value opens the
        // password prompt. A null reply would throw here.
        if(((Long)o).longValue() == 0) {
            // The avatar URL is built from the Facebook id, e.g. id 42 gives
            // .../42/picture?type=large.
            String avatarUrl = MessageFormat.format("https://graph.facebook.com/{0}/picture?type=large", params.facebookId);
            params.activity.startSignupActivity(firstName, lastName, email, params.facebookId, params.accessToken, avatarUrl, gender, birthday);
        }
        else {
            params.activity.logEvent("SignupOrLogin - Facebook Connect", null);
            final g_2.a_2 builder = new g_2.a_2(params.activity);

            builder.b = params.activity.getResources().getString(R.string.signup_or_login_dialog_title_connect_facebook);
            builder.c(R.drawable.pata_05);
            builder.a(params.activity.getResources().getString(R.string.signup_or_login_dialog_content_connect_facebook));

            // Masks the typed text as a password.
            builder.O = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            builder.m = params.activity.getResources().getString(R.string.ok);

            // The listener keeps this callback so it can reach the email and Facebook parameters.
            builder.d(params.activity.getResources().getString(R.string.signup_or_login_dialog_input_password),
                    "",
                    false,
                    new FacebookConnectPasswordListener(this));
            builder.g();

        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On error, hide loading and fall back to the plain signup screen.
        params.activity.hideLoading();
        params.activity.showSignup(null);
    }
}
