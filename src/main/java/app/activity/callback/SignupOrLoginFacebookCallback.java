/*
 * Continues the Facebook sign-in flow after a lookup request returns a Long. Zero opens the signup
 * screen prefilled with the Facebook profile data and a profile picture URL. Any other value asks
 * for a password in a dialog, and FacebookConnectPasswordListener sends the answer to
 * connectFacebook. The fields keep the profile values for those later steps.
 */
package app.activity.callback;

import android.text.InputType;
import android.view.View;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.FacebookIdLookupCallback;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;

import java.text.MessageFormat;

import app.feed.ActivityCallback;
import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignupOrLoginFacebookCallback extends ActivityCallback {
    /**
     * Supplies the activity and the Facebook username and password used in every later step; the
     * password listener also reads email from this object.
     */
    public final FacebookIdLookupCallback lookupCallback;
    public final String firstName;
    public final  String lastName;
    public final String email;
    public final String gender;
    public final String birthday;

    public SignupOrLoginFacebookCallback(FacebookIdLookupCallback lookupCallback, ActivityBase activityBase, String firstname, String lastname, String email, String gender, String birthday) {
        super(activityBase);
        this.lookupCallback = lookupCallback;
        this.firstName = firstname;
        this.lastName = lastname;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
    }

    @Override
    public void success(Object o, Response response) {
        // Only an exact zero takes the signup branch; every other value, including a negative one,
        // opens the connect dialog.
        if(((Long)o).longValue() == 0) {
            String avatarUrl = MessageFormat.format("https://graph.facebook.com/{0}/picture?type=large", lookupCallback.username);
            lookupCallback.activity.startSignupActivity(firstName, lastName, email, lookupCallback.username, lookupCallback.password, avatarUrl, gender, birthday);
        }
        else {
            lookupCallback.activity.logEvent("SignupOrLogin - Facebook Connect", null);
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(lookupCallback.activity);

            builder.title(lookupCallback.activity.getResources().getString(R.string.signup_or_login_dialog_title_connect_facebook));
            builder.iconRes(R.drawable.pata_05);
            builder.content(lookupCallback.activity.getResources().getString(R.string.signup_or_login_dialog_content_connect_facebook));

            // The input is masked as a password, and the false flag passed to input below
            // disallows an empty entry.
            builder.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.positiveText(lookupCallback.activity.getResources().getString(R.string.ok));

            builder.input(lookupCallback.activity.getResources().getString(R.string.signup_or_login_dialog_input_password),
                    "",
                    false,
                    new FacebookConnectPasswordListener(this));
            builder.show();

        }
    }

    @Override
    public void failure(RetrofitError error) {
        // On error, hide loading and fall back to the plain signup screen. showSignup reads the
        // view's id and tag, so a throwaway view without either stands in for a tap.
        lookupCallback.activity.hideLoading();
        lookupCallback.activity.showSignup(new View(lookupCallback.activity));
    }
}
