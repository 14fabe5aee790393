/*
 * Base activity that the app's screens extend. The constructor flags choose the layout,
 * pull-to-refresh, options menu, fade transition, toolbar transparency and Facebook callback
 * handling, and onCreate applies them before calling the loadContent or restoreContent hook.
 * Shared navigation lives here too: bottom bar, menu and click handlers read ids from view tags,
 * start the target screens and log analytics events chosen by the current subclass. Session work
 * is shared as well: logout clears the user, alarm, Facebook and chat sessions, follow calls the
 * feed service, and sharing runs through showLoading, onShareRequested and the Facebook
 * publish-permission request answered by ShareCallback.
 */
package br.com.dorteria.hashcat.activity.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.AppUtils;
import app.feed.NotificationHelper;
import app.feed.wizard.WizardListener;
import app.login.FollowCallback;
import app.login.RefreshListener;
import app.network.ApiClientFactory;
import app.ui.adapter.LoadingDialog;

import br.com.dorteria.hashcat.Application;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.LoginActivity;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.activity.UserSettingsActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeProgressionsActivity;
import br.com.dorteria.hashcat.activity.feed.BadgeTypesActivity;
import br.com.dorteria.hashcat.activity.feed.CommentsActivity;
import br.com.dorteria.hashcat.activity.feed.FacebookConnectActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.FollowersOrFollowingOrLikesActivity;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.activity.feed.NotificationsActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.activity.game.GameCategoryActivity;
import br.com.dorteria.hashcat.activity.game.GameMainActivity;
import br.com.dorteria.hashcat.activity.ranking.RankingActivity;
import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.BadgeOwnerType;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;
import br.com.dorteria.hashcat.util.DailyDoseReceiver;
import br.com.dorteria.hashcat.util.Paging;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.PushNotificationTask;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserClientService;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import icepick.Icepick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Implements View.OnClickListener so views can take the activity itself as listener; onClick only
 * forwards to the onclick hook. The public methods that take a View read their ids from its tag,
 * and that tag must hold the type each method casts to.
 */
abstract public class ActivityBase extends AppCompatActivity implements View.OnClickListener
{
	/**
	 * Filled by ButterKnife.bind in onCreate, which runs after setContentView; refresh is touched
	 * only when refreshEnabled is true.
	 */
	@BindView(R.id.app_bottom_bar) public PercentRelativeLayout bottomBar;
	@BindView(R.id.toolbar) public Toolbar toolbar;
	@BindView(R.id.refresh) public SwipeRefreshLayout refresh;

	/**
	 * Set in onCreate from the system layout inflater service and null before that, so
	 * showShareDialog must not run before onCreate.
	 */
	public LayoutInflater inflater;
	/**
	 * Built on the first showShareDialog and reused afterwards, except in FeedActivity where every
	 * call rebuilds it.
	 */
	public MaterialDialog shareDialog;
	/**
	 * Shown in the share dialog's description field, as a hint when focus is requested and as
	 * editable text otherwise.
	 */
	public String shareText;
	public String editDescription;
	/**
	 * Read only while the share dialog is being built, so outside FeedActivity it must be set
	 * before the first showShareDialog.
	 */
	public Drawable shareImage;
	public NotificationHelper notificationHelper;
    public static final int DEFAULT_FLAGS = 0;

	/**
	 * Outcome of the last onActivityResult: true only when the Facebook CallbackManager consumed
	 * that result, so subclasses can skip their own handling.
	 */
	public boolean activityResultHandled;
	/**
	 * Created in onCreate; showLoading and hideLoading both tolerate it still being null.
	 */
	public LoadingDialog loadingDialog;
	/**
	 * The bundle passed to onCreate, kept for subclasses; null on a fresh start.
	 */
	public Bundle savedInstanceState;
	public Drawable placeholderImage;

    public Paging paging;
    /**
     * When true, onCreate initialises the Facebook SDK and creates callbackManager, which
     * onActivityResult and requestPublishPermissions then rely on.
     */
    public boolean useCallbackManager;
    public CallbackManager callbackManager;
    public String editUnmaskedDescription;
    /**
     * Created either by logEvent or near the end of onCreate, whichever runs first.
     */
    public AppEventsLogger eventLogger;

	/**
	 * 0 means the base never calls setContentView and leaves it to the subclass.
	 */
	public int layoutResId = 0;
	public boolean refreshEnabled;
	public boolean hasOptionsMenu;
	public boolean transitionAnimated;
	/**
	 * When true, updateToolbar keeps the primary colour but sets its alpha to 0.
	 */
	public boolean transparentToolbar;

    /**
     * Same as the full constructor with the Facebook callback manager turned off.
     */
    public ActivityBase(int layoutResId, boolean refreshEnabled, boolean hasOptionsMenu, boolean transitionAnimated, boolean transparentToolbar)
    {
        this(layoutResId, refreshEnabled, hasOptionsMenu, transitionAnimated, transparentToolbar, false);
    }

    /**
     * Stores the flags that onCreate reads later; views, dialogs and the inflater are only created
     * in onCreate.
     */
    public ActivityBase(int layoutResId, boolean refreshEnabled, boolean hasOptionsMenu, boolean transitionAnimated, boolean transparentToolbar, boolean useCallbackManager)
	{
		this.paging = new Paging();
        this.activityResultHandled = false;
        this.layoutResId = layoutResId;
		this.refreshEnabled = refreshEnabled;
		this.hasOptionsMenu = hasOptionsMenu;
		this.transitionAnimated = transitionAnimated;
		this.transparentToolbar = transparentToolbar;
		this.inflater = null;
		this.shareDialog = null;
        this.useCallbackManager = useCallbackManager;
		this.notificationHelper = new NotificationHelper(this);
	}

	/**
	 * Hook for subclasses, run by onCreate on a fresh start; the default refreshContent and
	 * restoreContent fall back to it.
	 */
	public void loadContent()
	{
	}

    /**
     * Hook run by share and by prepareFacebookShare once publishing is allowed; empty by default.
     */
    public void onShareRequested()
    {
    }

    public void refreshContent()
	{
		loadContent();
	}

	/**
	 * Called by onCreate instead of loadContent when a saved bundle exists; by default it reloads
	 * from scratch, and subclasses can override it to reuse the fields Icepick restored.
	 */
	public void restoreContent()
	{
        loadContent();
	}

	/**
	 * A non-null Follow shows the added drawable, null shows the add drawable; the application is
	 * then told about the change using the profile id held in the button tag, which must be a Long
	 * or null.
	 */
	public void updateFollowButton(Follow follow, Button button)
	{
		if(follow != null){
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_added));
		}
		else {
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_add));
		}
		getApp().updateFollowing(follow, (Long)button.getTag());
	}

	/**
	 * Called from onCreateOptionsMenu after any inflation, whether or not hasOptionsMenu is set,
	 * so subclasses can adjust the items.
	 */
	public void prepareMenu(Menu menu)
	{
	}

	/**
	 * Return true to claim the item; onOptionsItemSelected then skips its shared cases.
	 */
	public boolean handleMenuItem(MenuItem item)
	{
		return false;
	}

	/**
	 * Target of onClick; subclasses override this rather than onClick.
	 */
	public void onclick(View v)
	{
	}

	/**
	 * Blanks the toolbar's own title and writes into the custom toolbar_title TextView instead, so
	 * it needs a bound toolbar that contains that view.
	 */
	@Override
	public void setTitle(CharSequence title) {
		toolbar.setTitle("");
        TextView textView = (TextView)toolbar.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    /**
     * The badge id comes from the view tag, which must be a Long; self, username and forProfile
     * are passed through as extras.
     */
    public void startBadgeActivity(final View v, final Boolean self, final String username, final Boolean forProfile)
    {
        final Intent intent = new Intent(this, BadgeActivity.class);
        intent.putExtra("badgeId", (Long)v.getTag());
        intent.putExtra("self", self);
        intent.putExtra("username", username);
        intent.putExtra("forProfile", forProfile);
        startActivity(intent);
    }

    /**
     * Opens the single-photo screen for the Long photo id in the view tag; withHelp becomes the
     * showHelp extra.
     */
    public void openPhotoFeed(View v, boolean withHelp)
    {
        final Intent intent = new Intent(this, SinglePhotoFeedActivity.class);
        intent.putExtra("photoId", (Long)v.getTag());
        intent.putExtra("showHelp", withHelp);
        startActivity(intent);
    }

	/**
	 * With a null userId, UserActivity starts without a userId extra.
	 */
	public void openUserProfile(Long userId)
	{
		Intent intent = new Intent(this, UserActivity.class);
        if(userId != null)
        {
            intent.putExtra("userId", userId);
        }
		startActivity(intent);
	}

    /**
     * Extras are added only when at least one of email, facebookId or facebookToken is non-null;
     * with all three null the signup screen opens empty even if names are given. The token travels
     * under the accessToken key.
     */
    public void startSignupActivity(String first, String last, String email, String facebookId, String facebookToken, String avatarUrl, String gender, String birth)
    {
        final Intent intent = new Intent(this, SignupActivity.class);
        if(email != null || facebookId != null || facebookToken != null)
        {
            intent.putExtra("first", first);
            intent.putExtra("last", last);
            intent.putExtra("email", email);
            intent.putExtra("facebookId", facebookId);
            intent.putExtra("accessToken", facebookToken);
            intent.putExtra("avatarUrl", avatarUrl);
            intent.putExtra("gender", gender);
            intent.putExtra("birth", birth);
        }
        startActivity(intent);
    }

    /**
     * Logs the current user into the Applozic chat service with a UserLoginTask; on success it
     * sends the application's push registration id through a PushNotificationTask.
     */
    public void registerApplozicUser()
    {
        final UserLoginTask.TaskListener listener =  new UserLoginTask.TaskListener()
        {
            @Override
            public void onSuccess(RegistrationResponse registrationResponse, Context context)
            {
                // Created inside the login success callback, so the push registration id is sent
                // only after the chat login has succeeded.
                PushNotificationTask.TaskListener pushNotificationTaskListener = new PushNotificationTask.TaskListener()
                {
                    @Override
                    public void onSuccess(RegistrationResponse registrationResponse)
                    {
                    }

                    @Override
                    public void onFailure(RegistrationResponse registrationResponse, Exception exception)
                    {
                    }

                };

                PushNotificationTask pushNotificationTask = new PushNotificationTask(getApp().getRegistrationId(), pushNotificationTaskListener, context);
                pushNotificationTask.execute((Void) null);
            }

            @Override
            public void onFailure(RegistrationResponse registerResponse, Exception exception)
            {
            }
        };

        final User user = new User();
        // The user must be set before this is called; a null user throws here.
        user.setUserId(""+getApp().getLoggedUser().id);
        // Display name, email and avatar come from the same logged user whose numeric id, turned
        // into a string, becomes the chat user id; the password stays empty with the APPLOZIC
        // authentication type.
        user.setDisplayName(getApp().getLoggedUser().username);
        user.setEmail(getApp().getLoggedUser().email);
        user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
        user.setPassword("");
        user.setImageLink(getApp().getLoggedUser().avatarUrl);
        final UserLoginTask task = new UserLoginTask(user, listener, this);
        task.execute((Void)null);
    }

    @Override
    public void attachBaseContext(Context context)
    {
        // Wrapping the base context makes ViewPump's interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * The broadcast that DailyDoseReceiver turns into the daily-dose reminder; the feed schedules it
     * once a day while a user is logged in, and logout cancels it.
     */
    public PendingIntent dailyDoseAlarm(int flags)
    {
        // Request code 0 and an intent naming only DailyDoseReceiver identify this PendingIntent,
        // so each call matches the one already scheduled. FLAG_IMMUTABLE is always added to
        // whatever flags the caller passes.
        return PendingIntent.getBroadcast(this, 0, new Intent(this, DailyDoseReceiver.class), flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public Application getApp()
	{
		return (Application)getApplication();
	}

    /**
     * Order matters: the email is saved and the user cleared first, then notifications and the
     * daily alarm are cancelled, the Facebook and chat sessions are logged out, and only then is
     * the task cleared for the sign-up-or-login screen.
     */
    public void logout()
    {
        if(getApp().getLoggedUser() != null)
        {
            // Copied to the application before setUser(null) so the email is still there after
            // logout.
            getApp().userEmail = getApp().getLoggedUser().email;
        }
        getApp().setUser(null);
        notificationHelper.getNotificationManager().cancelAll();
        // AlarmManager.cancel removes the alarm that matches this PendingIntent, and
        // dailyDose.cancel then invalidates the PendingIntent itself.
        PendingIntent dailyDose = dailyDoseAlarm(0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(dailyDose);
        dailyDose.cancel();
        // LoginManager needs an initialised SDK, so the SDK is initialised first when nothing has
        // done so yet.
        if(FacebookSdk.isInitialized())
        {
            LoginManager.getInstance().logOut();
        }
        else
        {
            FacebookSdk.sdkInitialize(this);
            LoginManager.getInstance().logOut();
        }
        UserClientService userClientService = new UserClientService(this);
        userClientService.logout();
        Intent intent = new Intent(this, SignUpOrLoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back cannot
        // return to a logged-in screen; finish() ends this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the App Events logger on first use, so events can be logged even before onCreate
     * reaches its own creation step. Example: a 52-character id is logged as its first 40
     * characters.
     */
    public void logEvent(String id, Bundle bundle)
    {
        if(eventLogger == null)
        {
            eventLogger = AppEventsLogger.newLogger(this);
        }
        // event names are cut to 40 characters
        eventLogger.logEvent(id.substring(0, id.length() < 40 ? id.length() : 40), null);
    }

    /**
     * Class.toString gives 'class ' followed by the fully qualified name; openHelp passes this
     * string to WizardListener as the screen key.
     */
    public String getClassName()
    {
        return getClass().toString();
    }

	/**
	 * Does nothing before onCreate has created the dialog or while it is already showing, so
	 * repeated calls show it only once.
	 */
	public void showLoading()
	{
		if(loadingDialog != null && !loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Calling super first lets fragments receive the result; when the callback manager is on,
        // it sees every result and reports whether it consumed it.
        super.onActivityResult(requestCode, resultCode, data);
        if(useCallbackManager)
        {
            activityResultHandled = callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            activityResultHandled = false;
        }
    }

	/**
	 * Setup runs in a fixed order: the SDK and callback manager first, the layout before
	 * ButterKnife.bind looks up views, Icepick after binding, then toolbar, refresh and dialogs,
	 * and loadContent or restoreContent last so subclass hooks find every view and field ready.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        if(useCallbackManager)
        {
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
        }

		// Every screen built on this base is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		this.savedInstanceState = savedInstanceState;

		if(transitionAnimated) {
			// Fade animations are used for the transition into this activity.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}

		if (layoutResId != 0)
		{
			setContentView(layoutResId);
		}

		ButterKnife.bind(this);
		// Restores the @State fields written by onSaveInstanceState; a null bundle restores
		// nothing.
		Icepick.restoreInstanceState(this, savedInstanceState);

		if(toolbar != null) {
			setSupportActionBar(toolbar);
			// Shows the up arrow; onOptionsItemSelected turns its android.R.id.home click into
			// onBackPressed.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			updateToolbar();
		}

		if(refreshEnabled) {
			// The spinner cycles through three theme colours and, with scaling on, appears between
			// 0 and 100 px from the top.
			refresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColorDark, R.color.accentColor);
			refresh.setProgressViewOffset(true, 0, 100);
			refresh.setOnRefreshListener(new RefreshListener(this));
		}

		loadingDialog = new LoadingDialog(this);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Highlights the current tab: all three indicators are reset to white, then the one
		// matching this screen's class gets the primary colour. Profile and user screens land in
		// empty branches and keep all three white.
		if(findViewById(R.id.app_bottom_bar) != null) {
			View homeMenu = findViewById(R.id.toolbar_home_selected);
			View searchMenu = findViewById(R.id.toolbar_search_selected);
			View notificationsMenu = findViewById(R.id.toolbar_notifications_selected);

			homeMenu.setBackgroundColor(Color.WHITE);
			searchMenu.setBackgroundColor(Color.WHITE);
			notificationsMenu.setBackgroundColor(Color.WHITE);

			// FriendsAddActivity highlights the home tab too.
			if(this instanceof FeedActivity || this instanceof FriendsAddActivity) {
				homeMenu.setBackgroundColor(getResources().getColor(R.color.primaryColor));
			}
			else if(this instanceof SearchActivity)
			{
				searchMenu.setBackgroundColor(getResources().getColor(R.color.primaryColor));
			}
			else if(this instanceof NotificationsActivity)
			{
				notificationsMenu.setBackgroundColor(getResources().getColor(R.color.primaryColor));
			}
			else if(this instanceof ProfileChooseActivity || this instanceof ProfileActivity)
			{}
			else if(this instanceof UserActivity)
			{
			}
		}

		// An actionType extra in the launch intent resets that action type's notification count to
		// 0. Enum.valueOf throws IllegalArgumentException when the name matches no
		// NotificationsActionType constant.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("actionType") != null)
		{
			NotificationsActionType notificationsActionType = NotificationsActionType.valueOf(getIntent().getExtras().getString("actionType"));
			getApp().setNotificationsCount(ActionType.fromNotificationsActionType(notificationsActionType), 0);
		}
		// Creates the logger only if logEvent has not already done so during setup.
		if(eventLogger == null)
        {
            eventLogger = AppEventsLogger.newLogger(this);
        }

		// A null bundle means a fresh start; otherwise saved state exists and restoreContent gets
		// the chance to reuse it.
		if (savedInstanceState == null)
		{
			loadContent();
		}
		else
		{
			restoreContent();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Re-applies toolbar colour and transparency on every resume, except in FeedActivity and
		// SignupActivity.
		if(!(this instanceof FeedActivity) && !(this instanceof SignupActivity))
		{
			updateToolbar();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		Log.d("Lifecycle", String.valueOf(getClass()) + " onSaveInstanceState = " + savedInstanceState);
		super.onSaveInstanceState(outState);
		// Runs after super so Icepick writes its @State fields into the same bundle that onCreate
		// reads later.
		Icepick.saveInstanceState(this, outState);
	}

	/**
	 * Sets the primary colour, then the alpha of that same background drawable: 0 makes the
	 * toolbar fully transparent, 255 fully opaque.
	 */
	public void updateToolbar()
	{
		if(toolbar != null) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));
            toolbar.getBackground().setAlpha(transparentToolbar ? 0 : 255);
        }
	}

	@Override
	public void onClick(View v) {
		this.onclick(v);
	}

	/**
	 * With hasOptionsMenu set, one menu is inflated, chosen by the first matching instanceof test,
	 * so branch order matters for classes that extend one another; menu_main is the fallback.
	 * Returning true keeps the menu enabled even when only prepareMenu ran.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		if(hasOptionsMenu)
		{
			if(this instanceof RankingActivity)
			{
				getMenuInflater().inflate(R.menu.menu_ranking, menu);
			}
			else if(this instanceof ProfileActivity)
			{
				getMenuInflater().inflate(R.menu.menu_profile, menu);
			}
			else if(this instanceof UserActivity)
			{
				getMenuInflater().inflate(R.menu.menu_user, menu);
			}
			else if(this instanceof GameCategoryActivity || this instanceof GameMainActivity)
			{
				getMenuInflater().inflate(R.menu.menu_play, menu);
			}
			else if(this instanceof BadgeActivity)
			{
				getMenuInflater().inflate(R.menu.menu_share, menu);
			}
			else if(this instanceof FriendsAddActivity)
			{
				getMenuInflater().inflate(R.menu.menu_friends_add, menu);
			}
			else if(this instanceof ProfileAddActivity)
			{
				getMenuInflater().inflate(R.menu.menu_profile_add, menu);
			}
			else if(this instanceof NotificationsActivity)
			{
				getMenuInflater().inflate(R.menu.menu_notifications, menu);
			}
			else if(this instanceof SearchActivity)
			{
				getMenuInflater().inflate(R.menu.menu_search, menu);
			}
			else if(this instanceof ProfileChooseActivity)
			{
				getMenuInflater().inflate(R.menu.menu_profile_choose, menu);
			}
			else if(this instanceof SignupActivity)
			{
				getMenuInflater().inflate(R.menu.menu_signup, menu);
			}
			else if(this instanceof BadgeTypesActivity)
			{
				getMenuInflater().inflate(R.menu.menu_badge_types, menu);
			}
			else if(this instanceof BadgeProgressionsActivity)
			{
				getMenuInflater().inflate(R.menu.menu_badge_progressions, menu);
			} else if(this instanceof BadgeActivity) {
				getMenuInflater().inflate(R.menu.menu_badge, menu);
			} else if(this instanceof TakePhotoVideoActivity) {
				getMenuInflater().inflate(R.menu.menu_take_photo_video, menu);
			} else if(this instanceof FeedActivity) {
				getMenuInflater().inflate(R.menu.menu_feed, menu);
			}
			else if(this instanceof CommentsActivity) {
				getMenuInflater().inflate(R.menu.menu_comments, menu);
			} else {
				getMenuInflater().inflate(R.menu.menu_main, menu);
			}
			prepareMenu(menu);
		}
		else {
			prepareMenu(menu);
		}

		return true;
	}

	/**
	 * Subclasses see each item first through handleMenuItem; only unclaimed items reach the shared
	 * cases. Home returns true at once, while the other shared cases still return super's result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(!handleMenuItem(item))
		{
			switch(item.getItemId())
			{
				case android.R.id.home:
					onBackPressed();
					return true;
				case R.id.menu_badges:
					logEvent("Feed - Options Badges", null);
					showBadgeTypes(null);
					break;
				case R.id.menu_facebook_connect:
					logEvent("Feed - Options Connect", null);
					showFacebookConnect(null);
					break;
				case R.id.menu_feedback:
				{
					logEvent("Feed - Options Email", null);
					// A SENDTO intent with a mailto URI limits the chooser to email apps; the body
					// carries the app version info from AppUtils.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
					intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - Cat Photos");
					intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppVersionInfo(this));
					startActivity(Intent.createChooser(intent, getString(R.string.email_activity_title)));
					break;
				}
				case R.id.menu_friends:
					logEvent("Feed - Options Friends", null);
					openFriendsActivity(true);
					break;
				case R.id.menu_friends_suggestions:
					logEvent("Feed - Options Suggestions", null);
					// false opens the suggestions view rather than friends; the flag becomes the
					// facebook extra.
					openFriendsActivity(false);
					break;
				case R.id.menu_help:
					logEvent("Feed - Options Help", null);
					openHelp(true);
					break;
				case R.id.menu_logout:
					logEvent("Feed - Options Logout", null);
					logout();
					break;
				case R.id.menu_settings:
					logEvent("Feed - Options Settings", null);
					startActivity(new Intent(this, UserSettingsActivity.class));
					break;
				case R.id.menu_share:
					logEvent("Feed - Options Invite", null);
					shareApp();
					break;
				default:
					break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Takes a View so a click can close the dialog; the view itself is ignored.
	 */
	public void dismissShareDialog(View v)
	{
		hideShareDialog();
	}

	public void hideShareDialog()
	{
		if (shareDialog != null && shareDialog.isShowing())
		{
			shareDialog.dismiss();
		}
	}

	/**
	 * Stops the pull-to-refresh spinner when refresh is enabled and closes a visible loading
	 * dialog; any exception thrown while doing so is caught and ignored.
	 */
	public void hideLoading()
	{
		try
		{
			if(refreshEnabled) {
				refresh.setRefreshing(false);
			}
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			//do nothing
		}
	}

	/**
	 * Logs an event chosen by the id of the tapped view (game button or ranking image), then opens
	 * the photo from its Long tag without help.
	 */
	public void showPhoto(View v)
	{
		if(v.getId() == R.id.game_view_button)
		{
			logEvent("Play - Main Feed", null);
		}
		else if(v.getId() == R.id.image)
		{
			logEvent("Ranking - Main Feed", null);
		}
		openPhotoFeed(v, false);
	}

	/**
	 * finish() makes the feed replace this screen instead of stacking on it; a null view only
	 * skips the analytics event.
	 */
	public void showFeedHome(View v) {
		if (v != null && v.getId() == R.id.toolbar_home) {
			logEvent("Feed - Home Click", null);
		}
		final Intent intent = new Intent(this, FeedActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * The play item's visibility decides the direction. Visible means the menu is open and now
	 * closes: the icon turns back to 0° and the items slide down and end invisible. Otherwise it
	 * opens: the icon turns to 90° and the items slide up and stay visible. All three items
	 * animate together for 350 ms with no offset.
	 */
	public void toggleMenuMoreOption(View v)
	{
		PercentRelativeLayout home = (PercentRelativeLayout) findViewById(R.id.app_bottom_bar);

		ImageView play = (ImageView) home.findViewById(R.id.toolbar_play);
		ImageView ranking = (ImageView) home.findViewById(R.id.toolbar_rankings);
		ImageView profile = (ImageView) home.findViewById(R.id.toolbar_profile);
		ImageView moreOptions = (ImageView) home.findViewById(R.id.toolbar_more_options);

		boolean expanded = play.getVisibility() == View.VISIBLE;
		moreOptions.animate().rotation(expanded ? 0f : 90f).setListener(new BorderAnimationListener(this, expanded, moreOptions));
		animateView(play, 0L, 350L, expanded);
		animateView(ranking, 0L, 350L, expanded);
		animateView(profile, 0L, 350L, expanded);
	}

	/**
	 * fadeOut picks the top-to-bottom slide with an accelerating curve and drops the final
	 * animated state; otherwise the bottom-to-top slide decelerates and keeps its end state
	 * through fillAfter.
	 */
	public final void animateView(final ImageView view, Long startOffset, Long duration, final boolean fadeOut)
	{
		Animation animFade = AnimationUtils.loadAnimation(this, fadeOut ? R.anim.slide_top_to_bottom : R.anim.slide_bottom_to_top);
		animFade.setStartOffset(startOffset);
		animFade.setDuration(duration);
		animFade.setFillAfter(!fadeOut);
		if(fadeOut)
		{
			animFade.setInterpolator(new AccelerateInterpolator());
		}
		else
		{
			animFade.setInterpolator(new DecelerateInterpolator());
		}
		// Made visible first so a view hidden by an earlier close can be seen while it slides; the
		// end listener then sets the final visibility.
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animFade);
		animFade.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				view.setVisibility(fadeOut ? View.INVISIBLE : View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
		});
	}

	/**
	 * The Long profile id in the tag is optional; without it the add screen gets no profileId
	 * extra.
	 */
	public void showProfileAdd(View v)
	{
		final Intent intent = new Intent(this, ProfileAddActivity.class);
		if(v.getTag() != null)
		{
			intent.putExtra("profileId", (Long) v.getTag());
		}
		startActivity(intent);
	}

	/**
	 * A tag equal to the string '1' makes the bottom bar's more-options menu toggle before
	 * leaving. A Long tag opens that profile and logs an event chosen by the current screen; any
	 * other tag, including null, goes to the profile chooser.
	 */
	public void showProfile(View v)
	{
		if(bottomBar != null && v != null && v.getTag() != null && v.getTag().equals("1"))
		{
			toggleMenuMoreOption(v);
		}

		final Intent intent = new Intent(this, ProfileActivity.class);
		if (v.getId() == R.id.toolbar_profile)
		{
			logEvent("Feed - ProfileChoose Click", null);
		}
		if (v.getTag() != null && v.getTag() instanceof Long)
		{
			intent.putExtra("profileId", (Long) v.getTag());
			if(this instanceof GameMainActivity)
			{
				logEvent("Play - Main Profile", null);
			}
			else if(this instanceof RankingActivity)
			{
				logEvent("Ranking - Main Profile", null);
			}
			else if(this instanceof FriendsAddActivity)
			{
				// The event name ends in Friends or Suggestions, depending on the facebook field
				// of FriendsAddActivity.
				logEvent("FriendsSuggestion - Profile " + (((FriendsAddActivity)this).facebook ? "Friends" : "Suggestions"), null);
			}
			else if(this instanceof SearchActivity)
			{
				logEvent("Search - Profiles Suggestions Profile", null);
			}

			startActivity(intent);
		}
		else
		{
			showProfileChoose(v);
		}
	}

	public void showProfileChoose(View v)
	{
		final Intent intent = new Intent(this, ProfileChooseActivity.class);
		startActivity(intent);
	}

	/**
	 * When a bottom bar is bound, its more-options menu is toggled before the game categories
	 * open; showRanking does the same before the ranking.
	 */
	public void showPlay(View v)
	{
		if(bottomBar != null)
		{
			toggleMenuMoreOption(v);
		}
		final Intent intent = new Intent(this, GameCategoryActivity.class);
		startActivity(intent);
	}

	public void showRanking(View v)
	{
		if(bottomBar != null){
			toggleMenuMoreOption(v);
		}
		final Intent intent = new Intent(this, RankingActivity.class);
		startActivity(intent);
	}

	public void showBadgeTypes(View v)
	{
		final Intent intent = new Intent(this, BadgeTypesActivity.class);
		startActivity(intent);
	}

	public void showFacebookConnect(View v)
	{
		final Intent intent = new Intent(this, FacebookConnectActivity.class);
		startActivity(intent);
	}

	/**
	 * The tag must be an Integer ordinal of BadgeTriggerType; it is mapped to the constant and
	 * back, and that ordinal becomes the extra.
	 */
	public void showBadgeProgressions(View v)
	{
		final Intent intent = new Intent(this, BadgeProgressionsActivity.class);
		intent.putExtra("badgeTriggerType", BadgeTriggerType.getByOrdinal((Integer)v.getTag()).ordinal());
		startActivity(intent);
	}

	public void showBadge(View v)
	{
		startBadgeActivity(v, false, null, false);
	}

	/**
	 * getCallingActivity is non-null only when this screen was started for a result; login then
	 * also starts for a result under request code 666, otherwise it just starts.
	 */
	public void showLogin(View v)
	{
		logEvent("SignupOrLogin - Login Email Click", null);
		final Intent intent = new Intent(this, LoginActivity.class);
		if(getCallingActivity() != null)
		{
			startActivityForResult(intent, 666);
		}
		else
		{
			startActivity(intent);
		}
	}

	/**
	 * The tag is cast to Long and sent as photoId, so it must be a Long or null.
	 */
	public void showNotifications(View v)
	{
		if(v.getId() == R.id.toolbar_notifications)
		{
			logEvent("Feed - Notifications Click", null);
		}
		final Intent intent = new Intent(this, NotificationsActivity.class);
		intent.putExtra("photoId", (Long) v.getTag());
		startActivity(intent);
	}

	/**
	 * Same tag rule as showNotifications: a Long or null, sent as photoId.
	 */
	public void showSearch(View v)
	{
		if(v.getId() == R.id.toolbar_search)
		{
			logEvent("Feed - Search Click", null);
		}
		final Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("photoId", (Long) v.getTag());
		startActivity(intent);
	}

	/**
	 * FORWARD_RESULT hands the signup's result to whoever started this activity for a result, and
	 * finish() takes this screen off the stack.
	 */
	public void showSignup(View v)
	{
		if(v.getId() == R.id.app_signup_button)
		{
			logEvent("SignupOrLogin - Signup Click", null);
		}
		final Intent intent = new Intent(this, SignupActivity.class);
		if(v.getTag() != null)
		{
			intent.putExtra("userId", (Long) v.getTag());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
        this.finish();
	}

	/**
	 * A null view is allowed; a non-null tag must be a String and is passed as username.
	 */
	public void showUploadPhoto(View v) {
        if(v != null && v.getId() == R.id.toolbar_camera) {
            logEvent("Feed - Post Click", null);
        }
		final Intent intent = new Intent(this, TakePhotoVideoActivity.class);
		if(v != null && v.getTag() != null) {
			intent.putExtra("username", (String)v.getTag());
		}
		startActivity(intent);
	}

    /**
     * Example: a String tag 'x,42' opens user 42, and Long.parseLong throws if that part is not
     * numeric. Any other non-null tag must be a Long; a null tag opens nothing.
     */
    public void showUser(View v)
    {
        if(this instanceof ProfileChooseActivity)
        {
            logEvent("ProfileChoose - User", null);
        }
        else if(this instanceof ProfileActivity)
        {
            logEvent("Profile - Details User Click", null);
        }
        if(v.getTag() != null)
        {
            if(v.getTag() instanceof String)//text tag is comma-separated with the id second
            {
                openUserProfile(Long.parseLong(((String)v.getTag()).split(",")[1]));
            }
            else
            {
                openUserProfile((Long)v.getTag());
            }
        }
    }

    /**
     * The Long tag is the photo whose likes are listed; forLikes sets the mode of the shared list
     * screen.
     */
    public void showLikes(View v)
	{
		if(this instanceof FeedActivity)
		{
			logEvent("Feed - Likes Text Click", null);
		}
		final Intent intent = new Intent(this, FollowersOrFollowingOrLikesActivity.class);
		intent.putExtra("forLikes", true);
		intent.putExtra("photoId", (Long) v.getTag());
		startActivity(intent);
	}

	/**
	 * forFollowers here and forFollowing below set the list screen's mode; the tag must be a Long
	 * profile or user id.
	 */
	public void showFollowers(View v)
	{
		logEvent("Profile - Followers", null);
		final Intent intent = new Intent(this, FollowersOrFollowingOrLikesActivity.class);
		intent.putExtra("forFollowers", true);
		intent.putExtra("profileOrUserId", (Long) v.getTag());
		startActivity(intent);
	}

	public void showFollowing(View v)
	{
		logEvent("UserProfile - Following", null);
		final Intent intent = new Intent(this, FollowersOrFollowingOrLikesActivity.class);
		intent.putExtra("forFollowing", true);
		intent.putExtra("profileOrUserId", (Long) v.getTag());
		startActivity(intent);
	}

	/**
	 * The dialog is built when none is cached, or on every call in FeedActivity, using the current
	 * shareImage and shareText. With focus the text is only a hint and the field starts empty;
	 * without it the text is editable with the cursor at its end.
	 */
	public void showShareDialog(boolean focus, BadgeOwnerType badgeOwnerType)
	{
		if(shareDialog == null || this instanceof FeedActivity)
		{
            View confirmView = inflater.inflate(R.layout.dialog_share, null, false);
            ImageView shareImageView = (ImageView) confirmView.findViewById(R.id.share_image);
			shareImageView.setImageDrawable(shareImage);
            EditText shareDescription = (EditText) confirmView.findViewById(R.id.share_description);
            if(focus)
            {
                shareDescription.setHint(shareText);
            }
            else {
                shareDescription.setText(shareText);
                shareDescription.setSelection(shareDescription.getText().length());
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(confirmView, false);
			shareDialog = builder.build();
		}
		
		// Analytics run only outside the feed. Badge shares tell profile badges from user badges
		// by badgeOwnerType, and a null type counts as a user badge because PROFILE.equals(null)
		// is false.
		if(!(this instanceof FeedActivity)) {
			if (this instanceof UserActivity)
			{
				logEvent("UserProfile - Badge Share", null);
			} else if (this instanceof ProfileActivity)
			{
				logEvent("Profile - Badge Share", null);
			} else if (this instanceof BadgeActivity)
			{
				if(BadgeOwnerType.PROFILE.equals(badgeOwnerType)) {
					logEvent("Badge Details - Profile Badge Share", null);
				}
				else {
					logEvent("Badge Details - User Badge Share", null);
				}
			}
		}
        shareDialog.show();
	}

	public void openFriendsActivity(boolean facebook)
	{
		final Intent intent = new Intent(this, FriendsAddActivity.class);
		intent.putExtra("facebook", facebook);
		startActivity(intent);
	}

	/**
	 * Help is shown only when force is true, keyed by this screen's class name.
	 */
	public void openHelp(boolean force)
	{
		if(force)
		{
			WizardListener.showHelp(this, getClassName());
		}
	}

	/**
	 * Limits the share sheet to an allow-list of packages. Every app that handles a plain-text
	 * SEND is queried, and each one whose lowercased package or parent activity name is on the
	 * list gets its own intent pinned to that package. The first intent becomes the chooser's main
	 * target and the rest are added as initial intents; any exception is printed and no chooser
	 * opens.
	 */
	public void shareApp()
	{
		final ArrayList<String> allowedApps = new ArrayList<String>();
		allowedApps.add("com.facebook.katana");
		allowedApps.add("com.whatsapp");
		allowedApps.add("com.google.android.apps.plus");
		allowedApps.add("org.telegram.messenger");
		allowedApps.add("com.twitter.android.mainactivity");
		String shareHashcatMessage = getResources().getString(R.string.share_message);
		try
		{
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
			if (!resInfo.isEmpty())
			{
				for (ResolveInfo resolveInfo : resInfo)
				{
					Intent intent;
					// Packages whose name contains this substring get a VIEW intent on a web URL
					// carrying the URL-encoded message, rather than a SEND intent.
					if (resolveInfo.activityInfo.packageName.contains("twitter"))
					{
						String encodedMessage;
						// UTF-8 support is required of every Java platform, so this catch only
						// wraps a checked exception.
						try
						{
							encodedMessage = URLEncoder.encode(shareHashcatMessage, "UTF-8");
						}
						catch (UnsupportedEncodingException e)
						{
							throw new RuntimeException("URLEncoder.encode() failed for " + shareHashcatMessage);
						}
						String url = String.format("https://twitter.com/intent/tweet?text=%s", encodedMessage);
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					}
					else
					{
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
					}
					if (allowedApps.contains(resolveInfo.activityInfo.packageName.toLowerCase()) || (resolveInfo.activityInfo.parentActivityName != null && allowedApps.contains(resolveInfo.activityInfo.parentActivityName.toLowerCase())))
					{
						intent.putExtra(Intent.EXTRA_TEXT, shareHashcatMessage);
						intent.setPackage(resolveInfo.activityInfo.packageName.toLowerCase());
						targetedShareIntents.add(intent);
					}
				}

				// remove(0) takes the first allowed intent out of the list so it is not offered
				// twice.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.share_title));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
				startActivity(chooserIntent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shows the loading dialog, then hands over to the subclass's onShareRequested.
	 */
	public void share(View v)
	{
		showLoading();
		onShareRequested();
	}

    /**
     * Shares at once when the logged user has Facebook linked and the current token holds
     * publish_actions; otherwise it asks for that permission first. getLoggedUser must not be null
     * here.
     */
    public void prepareFacebookShare()
    {
        if(getApp().getLoggedUser().hasFacebook() && AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions"))
        {
            onShareRequested();
        }
        else
        {
            requestPublishPermissions();
        }
        hideLoading();
    }

    /**
     * Uses callbackManager, so only activities built with useCallbackManager true can call it; the
     * login result reaches ShareCallback through onActivityResult. The audience for posts is set
     * to friends.
     */
    public final void requestPublishPermissions()
    {
        showLoading();
        LoginManager.getInstance().registerCallback(callbackManager, new ShareCallback(this));
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        Collection<String> permissions = Arrays.asList("publish_actions");
        loginManager.logInWithPublishPermissions(this, permissions);
    }

	/**
	 * Only a logged user who owns at least one profile can follow. The Long tag is the target
	 * profile: one of the user's own profiles gets a toast, and any other goes to the feed service
	 * with a FollowCallback that receives the view. Without such a user, a dialog offers sign-up
	 * or login instead.
	 */
	public void follow(View v)
	{
		if(getApp().getLoggedUser() != null && getApp().getLoggedUser().hasAnyProfile())
        {
            if(getApp().getLoggedUser().hasProfile((Long) v.getTag()))
            {
                Toast.makeText(this, getResources().getString(R.string.feed_toast_already_follow), Toast.LENGTH_LONG).show();
            }
            else
            {
                if (this instanceof GameMainActivity)
                {
                    logEvent("Play - Main Follow", null);
                }
                else if (this instanceof FriendsAddActivity)
                {
                    logEvent("FriendsSuggestion - Follow " + (((FriendsAddActivity)this).facebook ? "Friends" : "Suggestions"), null);
                }
                else if (this instanceof SearchActivity)
                {
                    logEvent("Search - Profiles Suggestions Follow", null);
                }
                showLoading();
                ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).follow((Long) v.getTag(), new FollowCallback(this, this, v));
            }
        }
        else {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getText(R.string.no_user_dialog_title));
            builder.iconRes(R.drawable.pata_05);
            builder.content(getResources().getString(R.string.no_user_dialog_content));
            builder.positiveText(getResources().getString(R.string.no_user_dialog_positive));
            builder.negativeText(getResources().getString(R.string.no_user_dialog_negative));
            // Positive opens the sign-up-or-login screen with FORWARD_RESULT; negative only closes
            // the dialog.
            builder.callback(new MaterialDialog.ButtonCallback()
                    {
                        @Override
                        public void onPositive(MaterialDialog dialog)
                        {
                            final Intent intent = new Intent(ActivityBase.this, SignUpOrLoginActivity.class);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog)
                        {
                        }
                    });
            builder.show();
        }
	}
}
