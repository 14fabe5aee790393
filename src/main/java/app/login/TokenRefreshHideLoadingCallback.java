package app.login;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

/**
 * Holds an activity reference; once the token refresh ends, the loading shown by the share toggle
 * is hidden.
 */
public class TokenRefreshHideLoadingCallback implements AccessToken.AccessTokenRefreshCallback {

    public final ActivityBase activity;

    public TokenRefreshHideLoadingCallback(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        activity.hideLoading();
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        // A failed refresh hides loading too, so loading ends on both outcomes of the refresh.
        activity.hideLoading();
    }
}
