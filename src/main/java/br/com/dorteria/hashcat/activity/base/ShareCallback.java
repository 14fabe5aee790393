package br.com.dorteria.hashcat.activity.base;

import android.widget.Toast;

import app.login.FacebookConnectCallback;

import br.com.dorteria.hashcat.R;

import e.d.a_2;
import e.d.j_2;
import e.d.l_2;
import e.d.t;
import e.d.u;
import e.d.x0.v;

/**
 * Facebook login result for a publish request. On success the token's email is fetched and passed
 * to FacebookConnectCallback. Cancel and error both hide the loading dialog, and error also shows
 * a toast.
 */
public class ShareCallback implements j_2
{
    public final ActivityBase activity;

    public ShareCallback(ActivityBase activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(Object o)
    {
        final a_2 accessToken = ((v) o).a;
        final FacebookConnectCallback updateShareFacebookCallback = new FacebookConnectCallback(this, accessToken);
        final t graphCallback = new t(updateShareFacebookCallback);
        final u request = new u(accessToken, "me", null, null, graphCallback);
        // Only the email field is asked for from the "me" graph request.
        request.f.putString("fields", "email");
        request.e();
    }

    @Override
    public void b()
    {
        activity.hideLoading();
    }

    @Override
    public void c(l_2 error)
    {
        Toast.makeText(activity, activity.getResources().getString(R.string.take_photo_share_fb_error), Toast.LENGTH_LONG).show();
        activity.hideLoading();
    }
}
