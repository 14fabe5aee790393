/*
 * Runs one screen that either creates an account or edits an existing profile, and loadContent
 * picks the mode from the launching intent's extras. A "userId" extra loads the profile through
 * SignupProfileCallback. An "email" extra prefills fields from an external login. Otherwise the
 * device account picker supplies the email. SignupActivity_ViewBinding binds the fields, and its
 * button handler validates them and shows a confirmation dialog. submitSignup builds the request,
 * compressing the cropped avatar on a background task when there is one, and signupCallback reads
 * the reply; the editing flag set in loadContent steers the button label, back behavior, help tour
 * and post-success navigation.
 */
package br.com.dorteria.hashcat.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Gender;
import br.com.dorteria.hashcat.rest.entities.User;
import br.com.dorteria.hashcat.view.UsernameEditText;

import butterknife.BindView;

import app.activity.callback.ReminderHideRunnable;
import app.activity.callback.SignupProfileCallback;
import app.activity.callback.BirthPickerTouchListener;
import app.activity.callback.BirthDateSetListener;
import app.activity.callback.GenderChoiceListener;
import app.activity.callback.GenderDialogTouchListener;
import app.activity.callback.GenderDialogEditorActionListener;
import app.activity.callback.BirthPickerEditorActionListener;
import app.camera.MediaPickerActivity;
import app.feed.AppUtils;
import app.feed.ActivityCallback;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.network.ApiClientFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.AccountPicker;

import icepick.State;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit.mime.TypedFile;

public class SignupActivity extends MediaPickerActivity {

   @BindView(R.id.terms)
   public TextView terms;
   @BindView(R.id.email)
   public EditText email;
   @BindView(R.id.username)
   public UsernameEditText username;
   @BindView(R.id.password)
   public EditText password;
   @BindView(R.id.gender)
   public EditText gender;
   @BindView(R.id.birth)
   public EditText birth;
   @BindView(R.id.user_avatar_imageview)
   public SimpleDraweeView userAvatar;
   @BindView(R.id.app_signup_button)
   public Button signupButton;
   @BindView(R.id.reminder)
   public TextView reminder;
   /**
    * Both stay null unless the launching intent carries them, and submitSignup passes them to
    * signup as they are.
    */
   public String facebookId = null;
   public String accessToken = null;
   /**
    * Set in loadContent: true only when a "userId" extra is present. It is read by the button
    * label, onBackPressed, submitSignup, the success callback and the help tour.
    */
   public Boolean editing = false;
   /**
    * Turns true when an "avatarUrl" extra is shown or a crop succeeds with a non-null URI.
    */
   public boolean hasAvatar = false;
   /**
    * The locale's short date format both writes the birth field and parses it back in
    * submitSignup, so the shown text and the parsed value use one pattern.
    */
   public DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
   /**
    * The "birth" extra is tried against these three patterns in order. For example, "07/14/1990"
    * parses with the full pattern. "07/14" fails there and parses as month/day with the year left
    * at SimpleDateFormat's default of 1970. "1990" fails both and parses as January 1 of that
    * year.
    */
   @SuppressLint("SimpleDateFormat")
   public SimpleDateFormat fullDateFormat = new SimpleDateFormat("MM/dd/yyyy");
   @SuppressLint("SimpleDateFormat")
   public SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd");
   @SuppressLint("SimpleDateFormat")
   public SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
   /**
    * Icepick saves and restores this value with the instance state, so the edited user's id
    * survives recreation.
    */
   @State
   public Long userId;
   public User user;
   /**
    * When the screen is not editing and this is non-null, submitSignup sends its time instead of
    * parsing the birth text.
    */
   public Date birthDate;
   /**
    * Built once in loadContent from the localized gender list.
    */
   public MaterialDialog genderDialog;
   /**
    * Both callbacks are created lazily and then reused for every later request.
    */
   public ActivityCallback<User> userCallback;
   public Callback<User> signupCallback;
   public static final String[] PERMISSIONS_GET_ACCOUNTS = {
           Manifest.permission.GET_ACCOUNTS,};

   public SignupActivity() {
      super(R.layout.activity_signup, false, true, true, false);
   }

   // Opens the birth date picker, starting eighteen years before today
   public static void showBirthPicker(SignupActivity activity) {
      Calendar calendar = Calendar.getInstance();
      // Calendar months are zero-based, as DatePickerDialog expects, so the month and day are
      // passed unchanged and only the year is shifted.
      new DatePickerDialog(activity, R.style.DialogTheme, new BirthDateSetListener(activity),
                           calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH),
                           calendar.get(Calendar.DAY_OF_MONTH)).show();
   }

   @Override
   public void loadContent() {
      terms.setMovementMethod(LinkMovementMethod.getInstance());
      // The modes are checked in order, so a "userId" extra wins even when an "email" extra is
      // also present.
      if (getIntent().getExtras() != null && getIntent().getExtras().get("userId") != null) {
         logEvent("Signup - Main Edit", null);
         userId = getIntent().getExtras().getLong("userId");
         editing = true;
         signupButton.setText(getString(R.string.signup_button_edit));
         showLoading();
         // Reuses the callback on repeated loadContent calls. The profile request is sent with
         // editing already true.
         if (userCallback == null) {
            userCallback = new SignupProfileCallback(this, this);
         }
         ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this)
                 .user(userId, null, Locale.getDefault().getLanguage(), editing, userCallback);
      } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("email") != null) {
         if (getIntent().getExtras() != null) {
            logEvent("Signup - Main Facebook", null);
            email.setText(getIntent().getExtras().getString("email") != null ?
                    getIntent().getExtras().getString("email") :
                    "");
            facebookId = getIntent().getExtras().getString("facebookId") != null ?
                    getIntent().getExtras().getString("facebookId") :
                    null;
            accessToken = getIntent().getExtras().getString("accessToken") != null ?
                    getIntent().getExtras().getString("accessToken") :
                    null;

            if (getIntent().getExtras().get("avatarUrl") != null) {
               userAvatar.setImageURI(Uri.parse(getIntent().getExtras().getString("avatarUrl")));
               hasAvatar = true;
            }

            // The incoming text is mapped to a Gender and shown as that gender's localized
            // description, the same form submitSignup maps back with getByDescription.
            if (getIntent().getExtras().getString("gender") != null) {
               Gender gender = Gender
                       .getByDescription(getIntent().getExtras().getString("gender"), this);
               this.gender.setText(gender.getDescription(this));
            }

            if (getIntent().getExtras().getString("birth") != null) {
               String birth = getIntent().getExtras().getString("birth");
               // If none of the three patterns parses the value, the birth field is left
               // unchanged.
               try {
                  this.birth.setText(dateFormat.format(fullDateFormat.parse(birth)));
               } catch (Exception e) {
                  try {
                     this.birth.setText(dateFormat.format(monthDayFormat.parse(birth)));
                  } catch (Exception e1) {
                     try {
                        this.birth.setText(dateFormat.format(yearFormat.parse(birth)));
                     } catch (Exception e2) {
                     }
                  }
               }
            }
         }
      } else {
         logEvent("Signup - Main Email", null);
         editing = false;
         signupButton.setText(getString(R.string.signup_button_signup));
         // No external data arrived, so the email is taken from a device account chosen through
         // pickAccount.
         pickAccount();
      }

      // New accounts get a blinking reminder. It waits 500 ms, then plays four 500 ms passes (in,
      // out, in, out) for about 2.5 s in total, and ReminderHideRunnable runs after 20 s.
      if (!editing) {
         Animation anim = new AlphaAnimation(0.0f, 1.0f);
         anim.setDuration(500); //You can manage the blinking time with this parameter
         anim.setStartOffset(500);
         anim.setRepeatMode(Animation.REVERSE);
         anim.setRepeatCount(3);
         reminder.startAnimation(anim);
         reminder.setVisibility(View.VISIBLE);
         reminder.postDelayed(new ReminderHideRunnable(this), 20000);
      }

      birth.setOnTouchListener(new BirthPickerTouchListener(this));

      // The gender list dialog is built once per loadContent call and kept in genderDialog rather
      // than rebuilt on each touch.
      MaterialDialog.Builder genderDialogBuilder = new MaterialDialog.Builder(this);
      genderDialogBuilder.title(getString(R.string.signup_dialog_title_gender));
      genderDialogBuilder.items(Gender.genders(this));
      genderDialogBuilder.itemsCallback(new GenderChoiceListener(this));
      genderDialogBuilder.positiveText(android.R.string.ok);
      genderDialog = genderDialogBuilder.build();

      gender.setOnTouchListener(new GenderDialogTouchListener(this));

      // Pressing the editor action on password moves on to the gender dialog; the action on gender
      // moves on to the birth picker.
      password.setOnEditorActionListener(new GenderDialogEditorActionListener(this));
      gender.setOnEditorActionListener(new BirthPickerEditorActionListener(this));

      toolbar.setBackground(getDrawable(R.drawable.app_bar_logo));
   }

   @Override
   public void onBackPressed() {
      // In signup mode, back clears the session with logout and closes the screen. In edit mode
      // the base class handles it.
      if (!editing) {
         logEvent("Signup - Back", null);
         logout();
         finish();
      } else {
         super.onBackPressed();
      }

   }

   /**
    * Opens the media source dialog. The cropped result comes back through onCropSuccess.
    */
   public void selectPhoto(View view) {
      logEvent("Signup - Thumbnail Click", null);
      showMediaSourceDialog();
   }

   @Override
   public void onCropSuccess(Uri uri) {
      // A null URI leaves both the avatar and hasAvatar as they were.
      if (uri != null) {
         AppUtils.loadImage(userAvatar, uri.toString(), R.drawable.ic_hashcat_silhouete_30, true);
         hasAvatar = true;
      }
   }

   /**
    * Reads the form into request values, then sends them through the feed service's signup call,
    * once from this thread or, when a camera photo exists, after compressing it in an AsyncTask.
    * The reply is handled by signupCallback, which is built once and reused.
    */
   public final void submitSignup() {
      if (signupCallback == null) {
         signupCallback = new ActivityCallback<User>(this) {
            @Override
            public void failure(RetrofitError error) {
               logEvent("Signup - Error Other", null);
               super.failure(error);
            }

            @Override
            public void success(final User user, final Response response) {
               // The reply's fields encode the outcome. An id means success. A username means a
               // name conflict or suggestion. An email means that address is taken. Anything else
               // is treated as a wrong password.
               if (user != null && user.id != null) {
                  logEvent("Signup - Ok", null);
                  getApp().setUser(user);
                  // After an edit, the app opens the user's profile and closes this screen.
                  // showUser takes a view, so a temporary TextView tagged with the user id is
                  // passed to it.
                  if (editing) {
                     registerApplozicUser();
                     TextView tempView = new TextView(SignupActivity.this);
                     tempView.setTag(user.id);
                     SignupActivity.this.showUser(tempView);
                     finish();
                  } else {
                     // As after a login, the password is stored and the session counts as live.
                     getApp().storePassword(password.getText().toString());
                     getApp().loggedIn = true;
                     showFeedHome(null);
                  }
               } else if (user != null && user.username != null && !user.username.isEmpty()) {

                  // If the server returns the name that was typed, without its "@", it is taken. A
                  // different name is the server's suggestion, shown with the leading "@".
                  if (user.username.equalsIgnoreCase(username.getText().toString().replace("@", ""))) {
                     logEvent("Signup - Error Username Exists", null);
                     AppUtils.showToastRepeatedly(SignupActivity.this,
                                                  R.string.validation_username_exists);
                  } else {
                     logEvent("Signup - Error Username Replaced", null);
                     SignupActivity.this.username
                             .setText("@" + user.username);
                     AppUtils.showToastRepeatedly(SignupActivity.this,
                                                  R.string.validation_username_replaced);
                  }
                  username.requestFocus();
                  // The selection starts at 1 to skip the leading "@": with "@bob" only "bob" is
                  // selected.
                  username.setSelection(1, username.getText().length());
               } else if (user != null && user.email != null && !user.email.isEmpty()) {
                  logEvent("Signup - Error Email Exists", null);
                  AppUtils.showToastRepeatedly(SignupActivity.this,
                                               editing ?
                                               R.string.validation_email_exists_edit :
                                               R.string.validation_email_exists);
                  email.requestFocus();
                  email.setSelection(0);
               } else {
                  logEvent("Signup - Error Wrong Password", null);
                  Toast.makeText(SignupActivity.this,
                                 getResources().getString(R.string.validation_wrong_password),
                                 Toast.LENGTH_LONG).show();
                  password.requestFocus();
               }
               // Each branch of the reply handling ends here, so the loading indicator is hidden
               // for every answered request.
               hideLoading();
            }
         };
      }

      String email = this.email.getText().toString();
      String password = this.password.getText().toString();
      // Every "@" is removed before sending. For example, "@bob" becomes "bob", the same
      // comparison form the reply handler uses.
      String username = this.username.getText().toString().replace("@", "");
      // First and last names come only from intent extras and are null when there are no extras.
      String firstname = getIntent().getExtras() != null ?
                         getIntent().getExtras().getString("first") :
                         null;
      String lastname = getIntent().getExtras() != null ?
                        getIntent().getExtras().getString("last") :
                        null;
      // An empty gender field is sent as PREFER_NOT_TO_SAY.
      Gender gender = AppUtils.isAnyEmpty(this.gender) ?
                      Gender.PREFER_NOT_TO_SAY :
                      Gender.getByDescription(this.gender.getText().toString(), this);
      Long birth = null;

      // An empty or unparsable birth field throws ParseException, which is only logged, so birth
      // stays null and the request goes out without it.
      try {
         if (!editing && birthDate != null) {
            birth = birthDate.getTime();
         } else if (this.birth.getText() != null) {
            birth = dateFormat.parse(this.birth.getText().toString()).getTime();
         }
      } catch (ParseException e) {
         e.printStackTrace();
      }

      String country = AppUtils.getCountryCode(this);

      // fromCamera comes from the media picker base. The image is compressed in doInBackground,
      // and signup is called from onPostExecute on the UI thread.
      if (fromCamera) {
         // The anonymous task captures these values through final locals.
         final String finalFirstname = firstname;
         final String finalLastname = lastname;
         final Long finalBirth = birth;
         new AsyncTask<Void, Void, TypedFile>() {
            @Override
            public TypedFile doInBackground(Void... data) {
               // If compression or file wrapping throws, photo stays null and signup still runs
               // without a photo.
               TypedFile photo = null;
               try {
                  AppUtils.compressImage(cropUri.getPath(), 160);
                  photo = new TypedFile("image/*", new File(cropUri.getPath()));

               } catch (Exception e) {
                  e.printStackTrace();
               }
               return photo;
            }

            @Override
            public void onPostExecute(TypedFile photo) {
               ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(SignupActivity.this)
                       .signup(email,
                               username,
                               password,
                               facebookId,
                               accessToken,
                               finalFirstname,
                               finalLastname,
                               country,
                               photo,
                               editing,
                               null,
                               getApp().getRegistrationId(),
                               AppUtils.getDeviceName(),
                               Locale.getDefault().getLanguage(),
                               gender,
                               finalBirth,
                               signupCallback);
            }
         }.execute(null, null, null);
      } else {

         // Without a camera photo, the photo argument is null.
         ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this)
                 .signup(email,
                         username, password, facebookId,
                         accessToken,
                         firstname,
                         lastname, country, null, editing,
                         null,
                         getApp().getRegistrationId(),
                         AppUtils.getDeviceName(),
                         Locale.getDefault().getLanguage(),
                         gender,
                         birth,
                         signupCallback);
      }
   }

   /**
    * With the GET_ACCOUNTS permission, this opens a chooser limited to "com.google" accounts under
    * request code 123, and the choice arrives in onActivityResult. Without it, the permission is
    * requested under code 124, and onPermissionsGranted calls pickAccount again once it is given.
    * A missing chooser activity is logged. Any other exception is dropped silently.
    */
   public final void pickAccount() {
       try {
	   String[] perms = PERMISSIONS_GET_ACCOUNTS;
	   if (EasyPermissions.hasPermissions(this, perms)) {
	       try {
		   Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
		   intent.putExtra("overrideTheme", 1);
		   intent.putExtra("overrideCustomTheme", 0);
		   startActivityForResult(intent, 123);
	       } catch (ActivityNotFoundException e) {
		   e.printStackTrace();
	       }
	   } else {
	       EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_accounts), 124, perms);
	   }
       } catch (Exception e) {
	   
       }

   }

   @Override
   public void onPermissionsDenied(final int requestCode, final List<String> perms) {
      super.onPermissionsDenied(requestCode, perms);
      // Only a refused account permission (code 124) produces a toast. Other codes get only the
      // base handling.
      switch (requestCode) {
         case 124:
            AppUtils.showToastRepeatedly(this, R.string.permissions_request_accounts_canceled);
            break;
      }
   }

   @Override
   public void onPermissionsGranted(final int requestCode, final List<String> perms) {
      // Code 124 retries the account picker after the permission is granted. Code 123 opens the
      // media source dialog.
      switch (requestCode) {
      case 123:
         showMediaSourceDialog();
         break;
          case 124:
         pickAccount();
         break;
      }    
   }

   @Override
   public boolean handleMenuItem(MenuItem item) {
      // The help item forces the tour. Returning false for any other item leaves it to the caller.
      switch (item.getItemId()) {
         case R.id.menu_help:
            openHelp(true);
            return true;
      }

      return false;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // A chosen account fills the email field with the account name. Any other result, including
      // a cancelled picker, goes to the base class, which handles the media picker results.
      if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
         email.setText(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
      } else {
         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void openHelp(boolean force) {
      // A forced call first shows help through WizardListener before the tour is built.
      if (force) {
         WizardListener.showHelp(this, getClassName());
      }

      // singleUse makes the tour run whenever help is opened. The tour items are added in the
      // order they are shown.
      final WizardBuilder wizard = new WizardBuilder(this);
      wizard.singleUse = true;
      wizard.listener = new WizardListener(this, getClassName());

      // A completed wizard shows nothing. Otherwise the keyboard is hidden and the scroll view
      // jumps to the top without animation before the items are added.
      if (!wizard.isCompleted()) {
         InputMethodManager inputMgr = (InputMethodManager) this
                 .getSystemService(Context.INPUT_METHOD_SERVICE);
         if (inputMgr.isActive() && getCurrentFocus() != null) {
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
         }

         final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
         scrollView.setSmoothScrollingEnabled(false);
         scrollView.fullScroll(View.FOCUS_UP);

         // The first item is anchored on a new, unattached View with shape NONE, so it appears
         // with no highlighted field.
         WizardItem item = AppUtils
                 .showTutorial(new View(this), R.string.wizard_label_signup_intro,
                               AppUtils.TutorialShape.NONE, this);
         wizard.items.add(item);

         item = AppUtils
                 .showTutorial(findViewById(R.id.user_avatar_imageview), R.string.wizard_label_signup_photo,
                               AppUtils.TutorialShape.RECTANGLE, this);
         wizard.items.add(item);

         item = AppUtils
                 .showTutorial(findViewById(R.id.email), R.string.wizard_label_signup_email,
                               AppUtils.TutorialShape.RECTANGLE, this);
         wizard.items.add(item);

         item = AppUtils
                 .showTutorial(findViewById(R.id.username), R.string.wizard_label_signup_username,
                               AppUtils.TutorialShape.RECTANGLE, this);
         wizard.items.add(item);

         // Only the password text differs between signup and edit modes.
         if (!editing) {
            item = AppUtils
                    .showTutorial(findViewById(R.id.password), R.string.wizard_label_signup_password,
                                  AppUtils.TutorialShape.RECTANGLE, this);
            wizard.items.add(item);
         } else {
            item = AppUtils.showTutorial(findViewById(R.id.password),
                                         R.string.wizard_label_signup_password_editing,
                                         AppUtils.TutorialShape.RECTANGLE, this);
            wizard.items.add(item);
         }

         item = AppUtils
                 .showTutorial(findViewById(R.id.gender), R.string.wizard_label_signup_gender,
                               AppUtils.TutorialShape.RECTANGLE, this);
         // When the gender step appears, the view scrolls to the bottom so the gender and birth
         // fields are on screen. If the item has no listener list, no scroll happens.
         final ShowcaseListener scrollListener = new ShowcaseListener() {
            @Override
            public void onShow(WizardItem item) {
               scrollView.fullScroll(View.FOCUS_DOWN);
            }

            @Override
            public void onDismiss(WizardItem item) {
            }
         };
         if (item.listeners != null) {
            item.listeners.add(scrollListener);
         }
         wizard.items.add(item);

         item = AppUtils
                 .showTutorial(findViewById(R.id.birth), R.string.wizard_label_signup_birth,
                               AppUtils.TutorialShape.RECTANGLE, this);
         wizard.items.add(item);

         wizard.show();
      }
   }
}
