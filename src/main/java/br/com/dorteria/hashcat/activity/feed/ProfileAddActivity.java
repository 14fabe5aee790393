/*
 * Drives a form that creates a new cat profile or edits an existing one, and sends the result to
 * the feed service. loadContent chooses the mode from the "profileId" extra and, when editing,
 * starts loading that profile. It also builds the gender dialog and the breed and country pickers,
 * either at once or through callbacks once the lists arrive, and wires the keyboard's next
 * actions. addProfile checks the required fields and may ask about a missing photo. saveProfile
 * then gathers the fields, compresses the cropped image off the main thread when fromCamera is
 * set, and calls addProfile on the service. saveCallback updates the logged user's profiles and
 * opens ProfileActivity. The pickers and listeners write shared state (breedId, countryId,
 * birthDate, editing), and saveProfile reads it.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.FeedServiceInterface;
import br.com.dorteria.hashcat.rest.entities.Country;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.ProfileGender;
import br.com.dorteria.hashcat.view.UsernameEditText;

import butterknife.BindView;

import app.camera.MediaPickerActivity;

import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.AppUtils.TutorialShape;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;

import app.feed.listeners.BirthDateListener;
import app.feed.listeners.ProfileAddGenderTouchListener;
import app.feed.listeners.PickerTouchListener;
import app.feed.listeners.ProfileAddBreedsCallback;
import app.feed.listeners.ProfileAddNextToBreedListener;
import app.feed.listeners.ProfileAddGenderListener;
import app.feed.listeners.ProfileAddNextToCountryListener;
import app.feed.listeners.ProfileAddNextToBirthDateListener;
import app.feed.listeners.ProfileAddCountriesCallback;
import app.feed.listeners.ProfileLoadCallback;

import app.network.ApiClientFactory;

import com.facebook.drawee.view.SimpleDraweeView;

import com.afollestad.materialdialogs.MaterialDialog;

import icepick.State;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ProfileAddActivity extends MediaPickerActivity {

    public static final int DEFAULT_INDEX    = 0;
    /**
     * Uses a short date format in the default locale. In edit mode saveProfile parses the birth
     * field with it, so text in any other format leaves the birth time null.
     */
    public DateFormat  dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Survives activity recreation through Icepick. It is read from the intent in loadContent and
     * passed to the service so an edit targets this profile.
     */
    @State
    public Long        profileId;
    /**
     * setupCountryPicker prefills the country from this profile, but only in edit mode and only
     * when it is already set.
     */
    public Profile     profile;
    @BindView(R.id.cat_avatar_imageview)
    public SimpleDraweeView catAvatar;
    @BindView(R.id.username)
    public UsernameEditText username;
    @BindView(R.id.name)
    public EditText    name;
    @BindView(R.id.breed)
    public EditText    breed;
    @BindView(R.id.gender)
    public EditText    gender;
    @BindView(R.id.media_description)
    public EditText    description;
    @BindView(R.id.birth)
    public EditText    birth;
    @BindView(R.id.country)
    public EditText    country;
    @BindView(R.id.add_edit_button)
    public Button      addEditButton;
    /**
     * Each dialog is built once by loadContent or a setup method and is shown again by the touch
     * listener of its field.
     */
    public MaterialDialog genderDialog;
    public MaterialDialog breedDialog;
    public MaterialDialog countryDialog;
    /**
     * Used for the birth time only when creating a profile. If it is still null, the getTime call
     * throws inside saveProfile's try block and the birth time is sent as null.
     */
    public Date        birthDate;
    /**
     * Stays -1 until a country is detected or picked, and is sent to the service unchanged either
     * way.
     */
    public Long        countryId = (long) -1;

    /**
     * Also kept across recreation, so a recreated screen still knows it is editing.
     */
    @State
    public Boolean     editing   = false;
    /**
     * Stays -1 until a breed is picked from the dialog.
     */
    public Long        breedId   = (long) -1;
    /**
     * Both callbacks are created on first use and reused by later loads and saves.
     */
    public ActivityCallback<Profile>
        profileCallback,
        saveCallback;

    public ProfileAddActivity() {
        super(R.layout.activity_profile_add, false,
            true, false, false);
    }

    @Override
    public void onCropSuccess(Uri result) {
        // A null crop result leaves the current avatar image in place.
        if(result != null) {
            AppUtils.loadImage(catAvatar, result.toString(), R.drawable.ic_hashcat_silhouete_30, true);
        }
    }

    public final void saveProfile() {
        // Every early return below calls hideLoading, so the indicator never stays on after a
        // rejected save.
        showLoading();

        if(saveCallback == null) {
            saveCallback = new ActivityCallback<Profile>(this) {
                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);

                    // After the base failure handling, the screen switches to the profile choice
                    // and closes instead of keeping the form open.
                    logEvent("ProfileAdd - Error Other", null);

                    showProfileChoose(null);
                    finish();
                }

                @Override
                public void success(Profile profile, Response response) {
                    // A profile without id means the username was not accepted
                    if(profile == null || profile.id == null) {
                        // When the server returns a username, it replaces the typed one, shown
                        // with the "@" prefix the field uses. Without one, the name is reported as
                        // already taken.
                        if(profile != null && profile.username != null && !profile.username.isEmpty()) {
                            logEvent("ProfileAdd - Error Username Replaced", null);

                            username.setText(new StringBuilder("@").append(profile.username).toString());
                            AppUtils.showToastRepeatedly(ProfileAddActivity.this, R.string.profile_add_toast_username_replaced);
                        } else {
                            logEvent("ProfileAdd - Error Username Exists", null);
                            AppUtils.showToastRepeatedly(ProfileAddActivity.this, R.string.profile_add_toast_username_exists);
                        }

                        username.requestFocus();
                        // Starting the selection at 1 leaves the "@" out. For "@tom" (length 4),
                        // characters 1 to 4 select "tom", so typing replaces just the name.
                        username.setSelection(1, username.getText().length());
                        hideLoading();
                        return;
                    }

                    // The list is created on demand so that the add below cannot fail on a user
                    // with no profiles yet.
                    if(getApp().getLoggedUser().profiles == null) {
                        getApp().getLoggedUser().profiles = new ArrayList<>();
                    }

                    // A new profile is appended and the user is stored again with setUser. An
                    // edited profile goes through updateProfile instead.
                    if(!editing) {
                        logEvent("ProfileAdd - Ok", null);

                        getApp().getLoggedUser().profiles.add(profile);
                        getApp().setUser(getApp().getLoggedUser());
                    } else {
                        getApp().getLoggedUser().updateProfile(profile);
                    }

                    hideLoading();

                    Activity activity = ProfileAddActivity.this;
                    String profileUsername = profile.username;
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    // The username extra is added only when the saved profile has one.
                    if(profileUsername != null) {
                        intent.putExtra("username", profileUsername);
                    }
                    activity.startActivity(intent);
                    finish();
                }
            };
        }

        final String name = this.name.getText()
            .toString();
        // Every "@" is removed, so "@tom" becomes "tom" before validation and sending.
        final String username = this.username.getText()
            .toString().replace("@", "");

        // A blank username or an empty gender stops the save with a toast and turns off the
        // loading indicator.
        if(username == null || username.trim().isEmpty() || AppUtils.isAnyEmpty(gender)) {
            Toast.makeText(this, getResources().getString(R.string.validation_fields_missing), Toast.LENGTH_LONG).show();
            hideLoading();
            return;
        }

        final String descriptionString = this.description.getText()
            .toString();

        final Long idBreed = breedId;

        ProfileGender profileGender;
        if(AppUtils.isAnyEmpty(gender)) {
            profileGender = null;
        } else {
            // Maps the displayed gender text back to a ProfileGender value.
            profileGender = ProfileGender.getByDescription(this.gender.getText()
                .toString(), this);
        }

        Long birthTime;
        try {
            // Editing parses the birth field text, and creating uses the date chosen in the
            // picker. An unparseable text or a null date ends up in the catch block, and the
            // profile is then sent without a birth time.
            birthTime = editing ?
                (birth.getText() != null ? dateFormat.parse(birth.getText()
                    .toString()).getTime() : null) :
                birthDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();

            birthTime = null;
        }

        final Long userId = getApp().getLoggedUserId();

        final Long idCountry = countryId;

        // The values are copied into final locals so the anonymous task can use them.
        if(fromCamera) {
            final Long selectedBirthTime = birthTime;
            final ProfileGender selectedGender = profileGender;
            AsyncTask<Void, Void, TypedFile> compressTask = new AsyncTask<Void, Void, TypedFile>() {
                @Override
                protected TypedFile doInBackground(Void... params) {
                    // Compression and file wrapping run in doInBackground, off the main thread.
                    TypedFile mediaTypedFile = null;

                    try {
                        // The file at the same path is then wrapped for upload, so the request
                        // sends whatever compressImage left there.
                        AppUtils.compressImage(cropUri.getPath(), 160);

                        mediaTypedFile = new TypedFile("image/*",
                            new File(cropUri.getPath()));
                    } catch (Exception e) {
                        // Any failure here keeps the file null, and the profile is still sent,
                        // just without an image.
                        e.printStackTrace();
                    }

                    return mediaTypedFile;
                }

                @Override
                protected void onPostExecute(TypedFile result) {
                    final FeedServiceInterface fsi = ApiClientFactory.InstanceHolder.INSTANCE
                        .getFeedService(ProfileAddActivity.this);
                    // onPostExecute runs on the main thread and makes the same call as the path
                    // without a photo, adding the compressed file.
                    fsi.addProfile(username, name, descriptionString, idBreed, selectedBirthTime, result, userId, editing,
                        profileId, idCountry, selectedGender, Locale.getDefault()
                            .getLanguage(), saveCallback);
                }
            };

            compressTask.execute(null, null, null);
        } else {
            final FeedServiceInterface fsi = ApiClientFactory.InstanceHolder.INSTANCE
                .getFeedService(this);
            // Without a camera image, the image argument is null.
            fsi.addProfile(username, name, descriptionString, idBreed, birthTime, null,
                userId, editing, profileId, idCountry, profileGender, Locale.getDefault()
                    .getLanguage(), saveCallback);
        }
    }

    public final void setupBreedPicker() {
        // Requires getApp().breeds to be loaded. The names keep the list order so that a dialog
        // index maps straight back to the same entry.
        CharSequence[] breeds = new CharSequence[getApp().breeds.size()];

        for (int index = 0; index < getApp().breeds.size(); index++) {
            breeds[index] = getApp().breeds.get(index).name;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(getResources().getString(R.string.profile_add_dialog_select_breed));
        builder.items(breeds);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Picking index 2, for example, stores breeds.get(2).id and shows that breed's
                // name.
                breedId = getApp().breeds.get(which).id;
                breed.setText(breeds[which]);
            }
        });
        builder.positiveText(android.R.string.ok);

        breedDialog = builder.build();

        breed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the finger lifting opens the dialog. Returning true consumes the tap, so
                // the field's own touch handling does not run.
                if(event.getAction() != MotionEvent.ACTION_UP) return false;

                breedDialog.show();

                return true;
            }
        });
    }

    public final void setupCountryPicker() {
        // If the profile has not loaded yet, the device country is used instead. If that code is
        // empty or has no known country, the field stays blank and countryId stays -1.
        if(editing && profile != null && profile.country != null) {
            this.country.setText(profile.country.name);
            this.countryId = profile.country.id;
        } else {
            String countryCode = AppUtils.getCountryCode(this);
            if (countryCode != null && !countryCode.isEmpty()) {
                Country country = getApp().getCountryByCode(countryCode);
                if (country != null) {
                    this.country.setText(country.name);
                    this.countryId = country.id;
                }
            }
        }

        // Built in list order so that countries.get(which) matches the picked row.
        CharSequence[] countries = new CharSequence[getApp().countries.size()];

        for (int index = 0; index < getApp().countries.size(); index++) {
            countries[index] = getApp().countries.get(index).name;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(getResources().getString(R.string.profile_add_dialog_select_country));
        builder.items(countries);
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                countryId = getApp().countries.get(which).id;
                country.setText(countries[which]);
            }
        });
        builder.positiveText(android.R.string.ok);

        countryDialog = builder.build();

        country.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The touch is handled as in the breed picker: it opens the dialog on lift and
                // consumes the event.
                if(event.getAction() != MotionEvent.ACTION_UP) return false;

                countryDialog.show();

                return true;
            }
        });
    }

    public void addProfile(View view) {
        // All five of these fields are required. Description and birth date may stay empty.
        if(AppUtils.isAnyEmpty(name, username, breed, gender, country)) {
            Toast.makeText(this, getResources()
                .getString(R.string.validation_fields_missing), Toast.LENGTH_LONG)
                .show();

            return;
        }

        // A photo or edit mode saves at once. Otherwise a dialog asks first: the positive button
        // opens the photo source choice without saving, and the negative button saves with no
        // photo.
        if(fromCamera || editing) {
            saveProfile();
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

            builder.title(getResources().getString(R.string.profile_add_dialog_title_no_photo));
            builder.iconRes(R.drawable.pata_05);

            builder.content(getResources().getString(R.string.profile_add_dialog_content_no_photo));
            builder.positiveText(getResources().getString(R.string.profile_add_dialog_choose_one));
            builder.negativeText(getResources().getString(R.string.profile_add_dialog_im_sure));

            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onNegative(MaterialDialog dialog) {
                    logEvent("ProfileAdd - No Photo Alert Continue", null);

                    saveProfile();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    logEvent("ProfileAdd - No Photo Alert Choose", null);

                    showMediaSourceDialog();
                }
            });

            builder.show();
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        final int itemId = item.getItemId();

        // The help item forces the tutorial open. Any other item returns false and is left to
        // default handling.
        if(itemId == R.id.menu_help) {
            openHelp(true);

            return true;
        }

        return false;
    }

    @Override
    public void loadContent() {
        // Edit mode needs the "profileId" key present with a non-null value. A missing key or a
        // null value means create mode.
        if(getIntent()
            .getExtras() != null &&
            getIntent()
                .getExtras()
                .get("profileId") != null) {
            logEvent("ProfileAdd - Main Edit", null);

            profileId = getIntent()
                .getExtras()
                .getLong("profileId");

            editing = true;

            setTitle(getString(R.string.profile_add_title_edit));
            addEditButton.setText(getString(R.string.profile_add_button_edit));

            // Loading stays on while ProfileLoadCallback fetches the profile.
            showLoading();

            if(profileCallback == null) {
                profileCallback = new ProfileLoadCallback(this, this);
            }

            final FeedServiceInterface fsi = ApiClientFactory.InstanceHolder.INSTANCE
                .getFeedService(this);
            fsi.profile(profileId, null, Locale.getDefault()
                .getLanguage(), profileCallback);
        } else {
            logEvent("ProfileAdd - Main", null);

            editing = false;

            addEditButton.setText(getString(R.string.profile_add_button_create));
            setTitle(getString(R.string.profile_add_title_create));
        }

        // When breeds are missing, the picker is built later by the breeds callback; otherwise it
        // is built now.
        if(getApp().breeds == null) {
            final FeedServiceInterface fsi = ApiClientFactory.InstanceHolder.INSTANCE
                .getFeedService(this);
            fsi.breeds(Locale.getDefault()
                .getLanguage(), new ProfileAddBreedsCallback(this, this));
        } else {
            setupBreedPicker();
        }

        birth.setOnTouchListener(new PickerTouchListener(this));

        // The gender dialog is rebuilt each time loadContent runs and is opened by
        // ProfileAddGenderTouchListener.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.title(getString(R.string.signup_dialog_title_gender));
        builder.items(ProfileGender.genders(this));
        builder.itemsCallback(new ProfileAddGenderListener(this));
        builder.positiveText(android.R.string.ok);

        genderDialog = builder.build();

        gender.setOnTouchListener(new ProfileAddGenderTouchListener(this));

        // Same deferral for countries: the countries callback builds the picker once loaded.
        if(getApp().countries == null) {
            final FeedServiceInterface fsi = ApiClientFactory.InstanceHolder.INSTANCE
                .getFeedService(this);
            fsi.countries(Locale.getDefault()
                .getLanguage(), new ProfileAddCountriesCallback(this, this));
        } else {
            setupCountryPicker();
        }

        // Each listener moves from one field's next action to the following step in the form.
        username.setOnEditorActionListener(new ProfileAddNextToBreedListener(this));
        description.setOnEditorActionListener(new ProfileAddNextToBirthDateListener(this));
        birth.setOnEditorActionListener(new ProfileAddNextToCountryListener(this));
    }

    /**
     * The picker opens on today's date. Calendar.MONTH is zero-based, which is what
     * DatePickerDialog expects, and BirthDateListener handles the chosen date.
     */
    public static void showDatePicker(final ProfileAddActivity activity) {
        Calendar c = Calendar.getInstance();

        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DialogTheme, new BirthDateListener(activity), c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH));

        dialog.show();
    }

    public void selectPhoto(View view) {
        logEvent("ProfileAdd - Thumbnail Click", null);

        showMediaSourceDialog();
    }

    @Override
    public void openHelp(boolean force) {
        // The base handling runs first. The wizard is built only when WizardBuilder reports it as
        // not yet completed, and singleUse is set on it.
        super.openHelp(force);

        final String className = getClassName();
        final WizardBuilder designer = new WizardBuilder(this);

        designer.singleUse = true;
        designer.listener = new WizardListener(this, className);

        if(!designer.isCompleted()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first so it does not cover the highlighted fields.
            if(inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
            }

            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            // With smooth scrolling turned off, fullScroll jumps to the top at once instead of
            // animating.
            scrollView.setSmoothScrollingEnabled(false);
            scrollView.fullScroll(View.FOCUS_UP);

            // The intro step points at a view that is not in the layout, with no shape, so it
            // highlights no field.
            final View mockView = new View(this);
            final WizardItem introItem = AppUtils.showTutorial(mockView, R.string.wizard_label_profile_add_intro, TutorialShape.NONE, this);
            designer.items.add(introItem);

            final WizardItem photoItem = AppUtils.showTutorial(findViewById(R.id.cat_avatar_imageview), R.string.wizard_label_profile_add_photo, TutorialShape.RECTANGLE, this);
            designer.items.add(photoItem);

            final WizardItem nameItem = AppUtils.showTutorial(findViewById(R.id.name), R.string.wizard_label_profile_add_name, TutorialShape.RECTANGLE, this);
            designer.items.add(nameItem);

            final WizardItem usernameItem = AppUtils.showTutorial(findViewById(R.id.username), R.string.wizard_label_profile_add_username, TutorialShape.RECTANGLE, this);
            designer.items.add(usernameItem);

            final WizardItem breedItem = AppUtils.showTutorial(findViewById(R.id.breed), R.string.wizard_label_profile_add_breed, TutorialShape.RECTANGLE, this);
            designer.items.add(breedItem);

            final WizardItem genderItem = AppUtils.showTutorial(findViewById(R.id.gender), R.string.wizard_label_profile_add_gender, TutorialShape.RECTANGLE, this);
            designer.items.add(genderItem);

            final WizardItem descriptionItem = AppUtils.showTutorial(findViewById(R.id.media_description), R.string.wizard_label_profile_add_description, TutorialShape.RECTANGLE, this);

            // The description step scrolls the form to the bottom when it is shown, so the birth
            // and country fields after it come into view.
            final ShowcaseListener scrollListener = new ShowcaseListener() {
                @Override
                public void onShow(WizardItem item) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
                @Override
                public void onDismiss(WizardItem item) {}
            };

            List<ShowcaseListener> listeners = descriptionItem.listeners;
            // If the item has no listener list, the scroll listener is skipped and the steps are
            // shown without that scroll.
            if(listeners != null) {
                listeners.add(scrollListener);
            }

            designer.items.add(descriptionItem);

            final WizardItem birthItem = AppUtils.showTutorial(findViewById(R.id.birth), R.string.wizard_label_profile_add_birth, TutorialShape.RECTANGLE, this);
            designer.items.add(birthItem);

            final WizardItem countryItem = AppUtils.showTutorial(findViewById(R.id.country), R.string.wizard_label_profile_add_country, TutorialShape.RECTANGLE, this);
            designer.items.add(countryItem);

            // The steps are shown in the order they were added: intro, photo, name, username,
            // breed, gender, description, birth, country.
            designer.show();
        }
    }
}
