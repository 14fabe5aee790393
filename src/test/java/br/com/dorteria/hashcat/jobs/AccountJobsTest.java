/*
 * Robolectric tests of the account flows, run end to end against the backend records in
 * server.store: splash routing, autologin, login, password recovery, Facebook login and connect,
 * sign-up, account editing, logout and an expired session. Each test drives the real activities
 * through JobTest's helpers such as launch, nextStarted, waitFor and latestDialog. It then checks
 * both the app state, such as getLoggedUser and stored preferences, and the stored backend
 * records. The helpers at the end add three things: skipping unrelated started intents, clicking
 * ButterKnife-debounced views, and swapping single feed-service calls for scripted answers through
 * a dynamic proxy.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.yalantis.ucrop.UCrop;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.function.Consumer;

import app.network.ApiClientFactory;
import backend.Store;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.LoginActivity;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.SignupActivity;
import br.com.dorteria.hashcat.activity.SplashActivity;
import br.com.dorteria.hashcat.activity.feed.FacebookConnectActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.rest.FeedServiceInterface;
import br.com.dorteria.hashcat.rest.entities.User;
import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Extends JobTest, which supplies server, app() and the other unqualified helpers these tests
 * call.
 */
public class AccountJobsTest extends JobTest {

    @Test
    public void firstStartOpensSignUpOrLogin() {
        // With no stored user, the splash screen must route to SignUpOrLoginActivity; launching
        // that intent afterwards checks the chosen screen also starts.
        launch(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(SignUpOrLoginActivity.class.getName(), next.getComponent().getClassName());
        launch(next);
    }

    @Test
    public void storedUserLogsInAgainAndOpensTheFeed() {
        // After loginAs, startAgain must name FeedActivity, meaning the stored session logged in
        // again without the user.
        loginAs("ana", "meow123");
        assertEquals(FeedActivity.class.getName(), startAgain());
        // The automatic login must have sent the app version, which the server keeps on user 1.
        assertNotNull(server.store.users.get(1L).appVersion);
        // Every line logged under the REST tag is scanned, and any line containing token= fails
        // the test with that line as its message.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("REST")) {
            assertFalse(line.msg, line.msg.contains("token="));   // the autologin's URL carries the session token
        }
    }

    @Test
    public void refusedAutologinLogsOut() {
        loginAs("bruno", "purr456");
        // The value under preference key p is the password kept at login (see the login test), so
        // overwriting it makes the next automatic login be refused.
        app().preferences.putValue("p", "changed-elsewhere");
        assertEquals(SignUpOrLoginActivity.class.getName(), startAgain());
        // A refused automatic login must also clear the logged user and show the login error
        // toast, not only route back.
        assertNull(app().getLoggedUser());
        assertEquals(str(R.string.signup_or_login_toast_error_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpOrLoginScreenOffersItsWays() {
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        // visibleTexts gathers the visible texts one per line; both the Facebook button label and
        // the forgot-password link must be among them.
        String texts = visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Continue with Facebook") && texts.contains(str(R.string.signup_or_login_label_forgot_password)));
        click(screen, R.string.signup_or_login_label_signup);
        assertEquals(SignupActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing sign-up finishes this screen, so a fresh one is launched before trying the
        // login link.
        assertTrue(screen.isFinishing());
        screen = launch(SignUpOrLoginActivity.class);
        click(screen, R.string.signup_or_login_label_login);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginWithRightWrongAndEmptyFields() {
        LoginActivity login = launch(LoginActivity.class);
        long lastLogin = server.store.users.get(1L).lastLogin;
        login.username.setText("ana");
        // Only the username is filled, so validation rejects the press locally with the
        // missing-fields toast.
        press(login.findViewById(R.id.app_login_button));
        assertEquals(str(R.string.validation_fields_missing), ShadowToast.getTextOfLatestToast());
        // waitFor with an always-true condition is used only to let pending work run before
        // lastLogin is compared.
        waitFor(() -> true);
        assertEquals(lastLogin, server.store.users.get(1L).lastLogin);   // nothing was sent

        // A wrong password does reach the server; the refusal shows as the login error toast and
        // leaves no logged user.
        login.password.setText("wrong");
        press(login.findViewById(R.id.app_login_button));
        waitFor(() -> str(R.string.signup_or_login_toast_error_login).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getLoggedUser());

        // Logging in by email instead of username also works; on success the password is kept
        // under key p for later automatic login and loggedIn is set.
        login.username.setText("ana@example.com");
        login.password.setText("meow123");
        press(login.findViewById(R.id.app_login_button));
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("ana", app().getLoggedUser().username);
        assertEquals("meow123", app().preferences.prefs().getString("p", null));
        assertTrue(app().loggedIn);
    }

    @Test
    public void loginAskedForByAnotherScreenAnswersIt() {
        // a guest sharing into the post screen is sent here for a result (TakePhotoVideoActivity, 666)
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        // With a calling activity set, the screen must forward the login choice with
        // startActivityForResult instead of a plain start.
        shadowOf(screen).setCallingActivity(new ComponentName(app(), TakePhotoVideoActivity.class));
        click(screen, R.string.signup_or_login_label_login);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // The forwarded request must carry request code 666.
        assertEquals(666, asked.requestCode);
        LoginActivity login = launch(asked.intent);
        // LoginActivity also gets a caller, so on success it finishes with RESULT_OK rather than
        // opening the feed.
        shadowOf(login).setCallingActivity(screen.getComponentName());
        login.username.setText("bruno");
        login.password.setText("purr456");
        press(login.findViewById(R.id.app_login_button));
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Robolectric hands results back only through receiveResult, so the login result is passed
        // up by hand; the chooser must then finish with RESULT_OK too.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("bruno", app().getLoggedUser().username);
    }

    @Test
    public void passwordRecoveryForKnownAndUnknownAddress() {
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        // The forgot-password link opens an input dialog that answerInput fills and confirms; the
        // success toast quotes the entered address.
        click(screen, R.string.signup_or_login_label_forgot_password);
        answerInput("ana@example.com");
        waitFor(() -> app().getString(R.string.signup_or_login_toast_password_recover_ok, "ana@example.com")
                .equals(ShadowToast.getTextOfLatestToast()));

        LoginActivity login = launch(LoginActivity.class);
        // Recovery is also reachable from LoginActivity, called directly with the login button as
        // its view; an address the store does not know gives the not-ok toast.
        login.passwordRecover(login.findViewById(R.id.app_login_button));
        answerInput("nobody@example.com");
        waitFor(() -> str(R.string.signup_or_login_toast_password_recover_not_ok).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void facebookKnownIdLogsInAndUnknownGoesToPrefilledSignUp() {
        // The first Facebook id, 100001, is tied to a stored account, so the button logs in at
        // once and opens the feed.
        FacebookSdk.setTestIdentity("100001", "Carla Reis", "Carla", "Reis", "carla@example.com", "female", "01/01/1988", "tok-carla");
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        screen.findViewById(R.id.facebook_login_button).performClick();
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("carla", app().getLoggedUser().username);

        // The second Facebook id is unknown, so sign-up opens prefilled with the email, the
        // Facebook id, the localized female label and the birthday formatted by signup.dateFormat.
        FacebookSdk.setTestIdentity("200002", "Eve Cat", "Eve", "Cat", "eve@example.com", "female", "05/17/1990", "tok-eve");
        screen = launch(SignUpOrLoginActivity.class);
        screen.findViewById(R.id.facebook_login_button).performClick();
        Intent next = nextStarted();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        SignupActivity signup = launch(next);
        assertEquals("eve@example.com", signup.email.getText().toString());
        assertEquals("200002", signup.facebookId);
        assertEquals(str(R.string.gender_female), signup.gender.getText().toString());
        // new Date(90, 4, 17) counts years from 1900 and months from zero, so it is 17 May 1990,
        // matching the 05/17/1990 birthday given above.
        assertEquals(signup.dateFormat.format(new Date(90, 4, 17)), signup.birth.getText().toString());
    }

    @Test
    public void refusedFacebookTokenIsAskedForOnce() {
        // a token kept from an earlier Facebook login that Graph no longer accepts
        AccessToken.setCurrentAccessToken(new AccessToken("tok-revoked", null, "100001", null, null, null, null, null, null, null));
        // started by hand: showing it (launch) runs the main looper until it is idle
        SignUpOrLoginActivity screen = Robolectric.buildActivity(SignUpOrLoginActivity.class).create().start().resume().get();
        // Main-looper tasks are run one by one, at most 100, so a chain that kept re-requesting
        // with the refused token would leave the looper busy and fail the idle check.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        // With the token refused, no profile JSON is kept.
        assertNull(screen.profileJson);
    }

    @Test
    public void facebookWithKnownEmailAsksThePasswordAndConnects() {
        // The Facebook id is unknown but the email matches user 1, so the app asks that account's
        // password in a MaterialDialog, then links the Facebook id to user 1 and opens the feed.
        FacebookSdk.setTestIdentity("400004", "Ana Silva", "Ana", "Silva", "ana@example.com", "female", "01/01/1990", "tok-ana");
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        screen.findViewById(R.id.facebook_login_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        answerInput("meow123");
        nextStarted(FeedActivity.class);
        assertEquals("400004", server.store.users.get(1L).facebookId);
        assertEquals("ana", app().getLoggedUser().username);
    }

    @Test
    public void facebookEmailLookupFailingFallsBackToPlainSignUp() {
        // userIdByEmail is answered with a Retrofit network error through its second argument, the
        // callback; the app must then open a bare SignupActivity with no extras and finish the
        // chooser.
        answerInstead("userIdByEmail", args -> ((Callback<?>) args[1])
                .failure(RetrofitError.networkError("https://api.example/feed/userIdByEmail", new IOException("down"))));
        FacebookSdk.setTestIdentity("500005", "Hal Cat", "Hal", "Cat", "hal@example.com", "male", "01/01/1980", "tok-hal");
        SignUpOrLoginActivity screen = launch(SignUpOrLoginActivity.class);
        screen.findViewById(R.id.facebook_login_button).performClick();
        Intent next = nextStarted();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signUpWithEmailPhotoGenderAndBirth() throws Exception {
        // Granted before launch so the screen's permission checks pass; its first intent started
        // for a result is then answered as the account picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        SignupActivity signup = launch(SignupActivity.class);
        Intent chooser = shadowOf(signup).getNextStartedActivityForResult().intent;
        // Answering with KEY_ACCOUNT_NAME fills the email field with the chosen account.
        shadowOf(signup).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "fred@example.com"));
        assertEquals("fred@example.com", signup.email.getText().toString());
        // The username is typed with a leading @, which the stored record lacks, as the check on
        // fred.username below shows.
        signup.username.setText("@fred");
        signup.password.setText("calico42");

        signup.userAvatar.performClick();
        // Item 0 of the avatar dialog picks from the gallery, which the ACTION_GET_CONTENT intent
        // checked below confirms.
        clickItem(latestDialog(), 0);
        waitFor(() -> true);
        Intent pick = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        // A sample image is copied into the cache dir and returned as a file Uri; the screen then
        // starts a crop that is to write into signup.cropUri.
        Files.copy(new File("stubs/backend/data/media/c1.jpg").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(signup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(signup).getNextStartedActivityForResult().intent;
        // the host's crop screen writes the cropped picture where it was asked to
        Files.copy(picked.toPath(), new File(signup.cropUri.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(signup).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, signup.cropUri));
        assertTrue(signup.hasAvatar);

        touch(signup.gender);
        // Gender item 1 is the one later stored as FEMALE.
        clickItem(signup.genderDialog, 1);
        waitFor(() -> true);
        touch(signup.birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1991, 2, 3) is 3 March 1991; the stored birth
        // is checked by year only, 1991 - 1900 = 91 from Date.getYear.
        picker.updateDate(1991, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> signup.birthDate != null);

        press(signup.signupButton);
        // Accepting the dialog shown after the press sends the sign-up, which then opens the feed.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        nextStarted(FeedActivity.class);
        Store.User fred = server.store.userByEmail("fred@example.com");
        assertEquals("fred", fred.username);
        assertEquals("FEMALE", fred.gender);
        assertEquals(1991 - 1900, new Date(fred.birth).getYear());
        assertNotNull(fred.media);
        // The new store record's id is boxed to Long to compare with the logged user's id.
        assertEquals(Long.valueOf(fred.id), app().getLoggedUser().id);
        assertEquals(FeedActivity.class.getName(), startAgain());           // the next start logs fred in again
    }

    @Test
    public void signUpChecksFieldsEmailPhotoAndTakenUsername() {
        SignupActivity signup = launch(SignupActivity.class);
        signup.email.setText("gil@example.com");
        // Only the email is filled, so the missing-fields toast is shown.
        press(signup.signupButton);
        assertEquals(str(R.string.validation_fields_missing), ShadowToast.getTextOfLatestToast());

        // All fields are filled but the email lacks an @, so validation fails on the email format.
        signup.email.setText("gil-at-example.com");
        signup.username.setText("@ana");
        signup.password.setText("tortie7");
        waitFor(() -> true);
        press(signup.signupButton);
        assertEquals(str(R.string.validation_invalid_email), ShadowToast.getTextOfLatestToast());

        signup.email.setText("gil@example.com");
        waitFor(() -> true);
        // With a valid email the press shows a confirmation, then a no-photo dialog; declining
        // sends without a photo, the taken name is replaced by @ana plus digits, and nothing is
        // stored.
        press(signup.signupButton);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog noPhoto = latestDialog();
        assertEquals(str(R.string.signup_dialog_title_no_photo), noPhoto.getTitleView().getText().toString());
        noPhoto.getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(() -> str(R.string.validation_username_replaced).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(signup.username.getText().toString(), signup.username.getText().toString().matches("@ana\\d+"));
        assertNull(server.store.userByEmail("gil@example.com"));

        // the server may instead answer a taken name with that name, without the "@" the field shows
        answerInstead("signup", args -> {
            // The scripted reply is a User named after the second call argument, the name as sent,
            // given to the last argument, the callback.
            User taken = new User();
            taken.username = (String) args[1];
            ((Callback<User>) args[args.length - 1]).success(taken, null);
        });
        signup.username.setText("@ana");
        waitFor(() -> true);
        press(signup.signupButton);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        // When the reply names the sent name itself, the field keeps @ana and the name-exists
        // toast is shown instead of a replacement.
        assertEquals(str(R.string.validation_username_exists), ShadowToast.getTextOfLatestToast());
        assertEquals("@ana", signup.username.getText().toString());
    }

    @Test
    public void editMyAccountFromMyUserPage() {
        User dan = loginAs("dan", "tabby000");
        // Opened on the logged user's own id, the user page shows the edit button.
        UserActivity page = launch(new Intent(app(), UserActivity.class).putExtra("userId", dan.id));
        View edit = page.findViewById(R.id.edit_button);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // Editing goes through SignupActivity, whose fields are filled from the account; the wait
        // ends once the email arrives.
        Intent next = nextStarted(SignupActivity.class);
        SignupActivity signup = launch(next);
        waitFor(() -> signup.email.getText().length() > 0);
        assertEquals("@dan", signup.username.getText().toString());
        signup.email.setText("dan.hill@example.com");
        // The password field gets the account's current password before saving.
        signup.password.setText("tabby000");
        press(signup.signupButton);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Saving returns to the user page for the same id, and both the store and the cached
        // logged user carry the new email.
        Intent shown = nextStarted(UserActivity.class);
        assertEquals(dan.id, (Long) shown.getExtras().getLong("userId"));
        assertEquals("dan.hill@example.com", server.store.users.get(dan.id).email);
        assertEquals("dan.hill@example.com", app().getLoggedUser().email);
    }

    @Test
    public void connectFacebookToMyAccount() {
        // The connect menu item opens FacebookConnectActivity; its button must link Facebook id
        // 300003 to user 4, the logged-in account, and finish.
        loginAs("dan", "tabby000");
        FacebookSdk.setTestIdentity("300003", "Dan Hill", "Dan", "Hill", "dan@example.com", "male", "02/02/1993", "tok-dan");
        FeedActivity feed = launch(FeedActivity.class);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.menu_facebook_connect));
        FacebookConnectActivity connect = launch(nextStarted(FacebookConnectActivity.class));
        connect.findViewById(R.id.facebook_login_button).performClick();
        waitFor(connect::isFinishing);
        assertEquals("300003", server.store.users.get(4L).facebookId);
        assertEquals("300003", app().getLoggedUser().facebookId);
    }

    @Test
    public void logoutClearsTheUserAndLeavesOnlySignUpOrLogin() {
        loginAs("ana", "meow123");
        FeedActivity feed = launch(FeedActivity.class);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
        Intent next = nextStarted(SignUpOrLoginActivity.class);
        // Logout must start the chooser with FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen stays
        // in the back stack.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(feed.isFinishing());
        assertNull(app().getLoggedUser());
        // The email survives logout in app().userEmail and prefills the username of the next login
        // screen.
        assertEquals("ana@example.com", app().userEmail);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("ana@example.com", login.username.getText().toString());
    }

    @Test
    public void refusedSessionTokenLogsOut() {
        // The stored token is replaced by one the server refuses; the next request, made by
        // SignupActivity opened in edit mode, must log out with the authentication_expired toast.
        User ana = loginAs("ana", "meow123");
        ana.token = "expired";
        app().setUser(ana);
        launch(new Intent(app(), SignupActivity.class).putExtra("userId", ana.id));
        nextStarted(SignUpOrLoginActivity.class);
        assertNull(app().getLoggedUser());
        assertEquals(str(R.string.authentication_expired), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private String str(int id) {
        return app().getString(id);
    }

    /** The next started activity of that class, skipping others the screen started before it. */
    private Intent nextStarted(Class<?> type) {
        Intent next;
        // Each skipped intent is consumed, including ones without a component, so later calls do
        // not see them again.
        do {
            next = nextStarted();
        } while (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private static void click(Activity activity, int textId) {
        // The view is found by its localized text, not by id.
        clickText(activity.getWindow().getDecorView(), activity.getString(textId));
    }

    /** Clicks a ButterKnife-debounced view; its re-enabling message dies with the previous test's looper queue. */
    private static void press(View view) {
        // DebouncingOnClickListener keeps a static enabled flag; setBoolean with a null target
        // works because the field is static, and forcing it true lets every press click.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails rather than
            // silently skipping the click.
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** From now on the app's feed service answers calls of that method this way, and passes the others on. */
    private void answerInstead(String methodName, Consumer<Object[]> answer) {
        // The real service is taken first, so calls to other methods still reach the backend.
        FeedServiceInterface real = ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app());
        // The proxy matches by method name only, so every overload with that name gets the
        // scripted answer.
        ApiClientFactory.InstanceHolder.INSTANCE.feedService = (FeedServiceInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FeedServiceInterface.class}, (proxy, method, args) -> {
                    if (!method.getName().equals(methodName)) {
                        return method.invoke(real, args);
                    }
                    answer.accept(args);
                    // Answered calls report through their Callback argument, so the proxy itself
                    // returns null.
                    return null;
                });
    }

    private static void answerInput(String text) {
        // Acts on whichever MaterialDialog was shown last, so it must run right after the wanted
        // dialog opens.
        MaterialDialog dialog = latestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void touch(View view) {
        // A single ACTION_UP at (1, 1) with down and event times 0, then a waitFor so any dialog
        // it opens can appear.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> true);
    }
}
