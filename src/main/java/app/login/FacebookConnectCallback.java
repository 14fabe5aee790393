/*
 * Links the logged-in user's account to Facebook once the Graph profile request completes, by
 * calling connectFacebook on the feed service. On success, it either stores the returned user and
 * resumes the share through the ShareCallback, or shows a connect error toast.
 */
package app.login;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ShareCallback;
import br.com.dorteria.hashcat.rest.entities.User;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import retrofit.client.Response;

public class FacebookConnectCallback implements GraphRequest.GraphJSONObjectCallback {

    /**
     * The login's token, whose string is sent to the server along with the profile id.
     */
    public final AccessToken accessToken;
    public final ShareCallback listener;

    public FacebookConnectCallback(ShareCallback listener, AccessToken accessToken) {
        this.listener = listener;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // Sends the current user's email, the Facebook id from the profile JSON, the token string
        // and the stored password. optString returns an empty string when "id" is absent.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(listener.activity)
                .connectFacebook(listener.activity.getApp().getLoggedUser().email, object.optString("id"),
                        accessToken.getToken(), listener.activity.getApp().getSessionToken(), true, new ActivityCallback(listener.activity) {
                            // Loading is hidden before the result is checked, so it goes away on
                            // both branches.
                            @Override
                            public void success(Object o, Response response) {
                                User user = (User) o;
                                listener.activity.hideLoading();
                                // A null user, or a user without an id, counts as a failed
                                // connection. Otherwise the returned user replaces the app's
                                // stored user before onShareRequested continues the share.
                                if (user == null || user.id == null) {
                                    Toast.makeText(listener.activity, listener.activity.getResources().getString(R.string.signup_or_login_toast_error_connect), Toast.LENGTH_LONG).show();
                                } else {
                                    listener.activity.getApp().setUser(user);
                                    listener.activity.onShareRequested();
                                }
                            }
                        });
    }
}
