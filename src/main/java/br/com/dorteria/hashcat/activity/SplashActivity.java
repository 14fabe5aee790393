/*
 * Acts as the entry screen: after a one-second pause it sends the user to the login screen or the
 * feed. With no stored user, it opens SignUpOrLoginActivity. A stored user with a live session
 * goes straight to registerVersionAndOpenFeed. A stored user without one first auto-logs in with
 * the stored email, external id and a password hash derived from the session token.
 * registerVersionAndOpenFeed reports the app's version name and registration id, and only its
 * success handler clears startingUp and opens FeedActivity.
 */
package br.com.dorteria.hashcat.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.AppUtils;
import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends ActivityBase {

   public SplashActivity() {
      super(R.layout.activity_splash, false, false, false, false);
   }

   @Override
   public void loadContent() {
      // Forces fullscreen and portrait before any routing happens.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

      try {
         // Pauses one second before choosing the route. An interrupt is only logged, and routing
         // continues.
         Thread.sleep(1000);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

          // A stored user with no live session logs in again with the stored password hash. Any
          // failure, or a reply without an id, logs out and closes the app's entry point.
          if (getApp().getLoggedUser() != null) {
	      if (!getApp().loggedIn) {
		  showLoading();
		  ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this)
		      .autologin(getApp().getLoggedUser().email, getApp().getLoggedUser().facebookId, getApp().getRegistrationId(),
				 AppUtils.getDeviceName(),
				 getApp().getLoggedUser().passwordHash(getApp().getSessionToken()),
				 Locale.getDefault().getLanguage(), new ActivityCallback<User>(SplashActivity.this) {
					 @Override
					 public void failure(RetrofitError error) {
					     Toast.makeText(SplashActivity.this,
							    getResources().getString(R.string.signup_or_login_toast_error_login),
							    Toast.LENGTH_LONG).show();
					     logout();
					     finish();
					 }

					 @Override
					 public void success(User user, Response response) {
					     // A reply counts as a login only when it carries a user id. Otherwise it
					     // is handled like a failure: toast, logout, close.
					     if (user != null && user.id != null) {
						 getApp().setUser(user);
						 // loggedIn is set before the version is registered, so a later start with
						 // this app state skips the auto-login.
						 getApp().loggedIn = true;
						 registerVersionAndOpenFeed();
						 hideLoading();
					     } else {
						 Toast.makeText(SplashActivity.this,
								getResources().getString(R.string.signup_or_login_toast_error_login),
								Toast.LENGTH_LONG).show();
						 logout();
						 finish();
					     }
					 }
				     });
	      } else {
		  registerVersionAndOpenFeed();
	      }
          } else {
	      // This screen finishes after handing over, so back from the login screen does not return
	      // here.
	      Intent intent = new Intent(this, SignUpOrLoginActivity.class);
	      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	      intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
	      startActivity(intent);
	      finish();
          }
   }

    public final void registerVersionAndOpenFeed() {
	try {
	    // Only the success handler is overridden, so the feed opens only after the server answers.
	    // If the package lookup throws, the error is logged and no request is made.
	    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	    ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this)
		.registerAppVersion(pinfo.versionName, getApp().getRegistrationId(), new ActivityCallback<Boolean>(SplashActivity.this) {
			@Override
			public void success(Boolean registered, Response response) {
			    Log.d("TTT", "Registrei? "+registered);
			    getApp().startingUp = false;
			    Intent intent = new Intent(SplashActivity.this, FeedActivity.class);
			    startActivity(intent);
			    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			    finish();
			}
		    });
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
    }
}
