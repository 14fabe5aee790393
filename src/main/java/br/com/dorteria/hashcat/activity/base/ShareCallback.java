/*
 * Receives the result of the Facebook publish-permission login started by
 * ActivityBase.requestPublishPermissions. On success it asks the Graph API for the current user
 * with the new token and passes the reply to FacebookConnectCallback; cancel and error both hide
 * the loading dialog, and error also shows a toast.
 */
package br.com.dorteria.hashcat.activity.base;

import android.widget.Toast;

import app.login.FacebookConnectCallback;

import br.com.dorteria.hashcat.R;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

public class ShareCallback implements FacebookCallback<LoginResult>
{
    public final ActivityBase activity;

    public ShareCallback(ActivityBase activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult)
    {
        final AccessToken accessToken = loginResult.getAccessToken();
        final FacebookConnectCallback updateShareFacebookCallback = new FacebookConnectCallback(this, accessToken);
        final GraphRequest request = GraphRequest.newMeRequest(accessToken, updateShareFacebookCallback);
        // Only the email field is requested from the Graph API.
        request.getParameters().putString("fields", "email");
        request.executeAsync();
    }

    @Override
    public void onCancel()
    {
        activity.hideLoading();
    }

    @Override
    public void onError(FacebookException error)
    {
        Toast.makeText(activity, activity.getResources().getString(R.string.take_photo_share_fb_error), Toast.LENGTH_LONG).show();
        activity.hideLoading();
    }
}
