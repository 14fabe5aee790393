/*
 * Lets a signed-in user post one photo or video to the feed under one of their profiles, tagged
 * with one or two categories. Media arrives through the media-source dialog or a share intent and
 * goes through the picker base class, which reports back through onCropSuccess or
 * onVideoPathReady. post() checks the form and then starts a chain of AsyncTasks: images go
 * through ImageFilesTask, and videos go through VideoCompressTask and then VideoFilesTask. Both
 * paths end in startUpload and UploadTask. The tasks reach the activity through weak references,
 * and they share its single notification builder and notification id 1 to show compression and
 * upload progress.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Category;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.view.MentionEditText;

import butterknife.BindView;
import butterknife.OnClick;

import app.camera.MediaPickerActivity;
import app.feed.AppUtils;
import app.feed.NotificationChannelType;
import app.feed.ScrollToChildRunnable;
import app.feed.ToastTimer;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.feed.listeners.ProfileSelectListener;
import app.feed.listeners.ShareToggleListener;
import app.feed.listeners.TakePhotoVideoCallback;
import app.feed.listeners.UploadCallback;
import app.feed.listeners.VideoCompressExecuteCallback;
import app.feed.listeners.UploadTaskProgressListener;
import app.feed.listeners.VideoCompressStatisticsCallback;
import app.feed.listeners.UploadProgressReporter;
import app.network.ApiClientFactory;
import app.upload.ProgressTypedFile;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wefika.flowlayout.FlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.mime.TypedFile;

/**
 * The picker base class supplies mediaPath, cropUri and the fromCamera and fromGallery flags that
 * this activity reads. mediaPath stays null for photos, and post() and UploadTask tell photo and
 * video apart by that null.
 */
public class TakePhotoVideoActivity extends MediaPickerActivity {
    public static final int REQUEST_CODE_SIGN_UP = 0;

    @BindView(R.id.photo_image_view) public SimpleDraweeView photo;
    @BindView(R.id.profile_image) public SimpleDraweeView profileImage;
    @BindView(R.id.media_description) public MentionEditText descriptionWithMentionEditText;
    @BindView(R.id.categories_selected_layout) public FlowLayout categoriesSelectedLayout;
    @BindView(R.id.accepts_play_mode) public CheckBox acceptsPlayMode;
    @BindView(R.id.share_to_facebook) public CheckBox shareToFacebook;
    @BindView(R.id.posting_as) public TextView postingAs;

    /**
     * Holds the comma-joined ids of the chosen categories, not user text. post() rebuilds it, and
     * startUpload sends it as the tags argument.
     */
    public StringBuilder description = new StringBuilder();
    public Profile profile;
    public NotificationManager systemNotificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public MaterialDialog profileDialog;
    /**
     * A username taken from the launching intent. updateProfile uses it once to pick the posting
     * profile and then sets it back to null.
     */
    public String pendingUsername;

    /**
     * The ids of these categories are what gets posted. The chip click handler keeps this list at
     * two entries or fewer.
     */
    public List<Category> selectedCategories = new ArrayList<Category>();
    /**
     * A MediaStore content Uri for the video frame saved in onVideoPathReady. VideoFilesTask later
     * turns it back into a file path.
     */
    public Uri thumbnailUri = null;
    public boolean isVideo;

    public TakePhotoVideoActivity() {
        super(R.layout.activity_take_photo_video, false, true, false, true);
        this.useCallbackManager = true;
    }

    @Override
    public void loadContent() {
        // One builder is made for the whole screen, and the compression and upload tasks all
        // change this same instance before each notify.
        notificationBuilder = new NotificationCompat.Builder(this, notificationHelper.createNotificationChannels(NotificationChannelType.SYSTEM));

        // A username extra picks the posting profile before any media is chosen. Without the
        // extra, updateProfile runs later, once media is ready.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("username") != null) {
            pendingUsername = getIntent().getExtras().getString("username");
            updateProfile();
        }

        acceptsPlayMode.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                logEvent("Post - Play Mode Check", null);
            }
        });

        shareToFacebook.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                logEvent("Post - Share Check", null);
            }
        });

        showLoading();
        // If the app has no cached categories, TakePhotoVideoCallback receives them from the
        // server. Otherwise the chips are built from the cache straight away.
        if (this.getApp().getCategories(false, false) == null) {
            ApiClientFactory.InstanceHolder.INSTANCE.getGameService(this).categories(Locale.getDefault().getLanguage(), new TakePhotoVideoCallback(this, this));
        } else {
            loadCategoryChips();
            hideLoading();
        }
        // Sign-in comes first. onActivityResult resumes with handleIncomingShare only when the
        // login screen returns RESULT_OK.
        if (getApp().getLoggedUser() == null) {
            Intent intent = new Intent(this, SignUpOrLoginActivity.class);
            startActivityForResult(intent, 666);
        } else {
            handleIncomingShare();
        }
    }

    /**
     * Chooses where the media comes from. A user with no profiles cannot post, so the screen
     * offers profile creation and closes itself.
     */
    public final void handleIncomingShare() {
        if (this.getApp().getLoggedUser().profiles == null || this.getApp().getLoggedUser().profiles.size() == 0) {
            Toast toast = Toast.makeText(TakePhotoVideoActivity.this, R.string.take_photo_toast_no_cat, Toast.LENGTH_SHORT);
            toast.show();
            // Keeps the short toast on screen for the 4000 ms given, ticking every 1000 ms, after
            // this activity has already finished.
            new ToastTimer(4000, 1000, toast).start();
            showProfileChoose(null);
            finish();
            return;
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND with a MIME type skips the source dialog. Other image or video subtypes
        // go to their matching branch, and any other type does nothing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri extraStreamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (extraStreamUri != null) {
                    // Setting one of these flags is what lets post() accept the form. A shared
                    // image counts as a camera shot and goes through cropping first.
                    this.fromCamera = true;
                    startCrop(null, extraStreamUri);
                }
            } else if (type.startsWith("video/")) {
                Uri extraStreamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (extraStreamUri != null) {
                    // A shared video skips cropping and goes straight to the video handling of the
                    // base class, which ends in onVideoPathReady.
                    this.fromGallery = true;
                    handleMediaResult(null, extraStreamUri);
                }
            }
        } else {
            // Any other launch, including a plain launch with no action, lets the user pick camera
            // or gallery.
            showMediaSourceDialog();
        }
    }

    /**
     * Adds one tappable chip per cached category into the flow layout. Each chip's tag holds its
     * Category, so clicks compare objects through the tag.
     */
    public final void loadCategoryChips() {
        List<Category> categories = getApp().getCategories(false, false);

        for (final Category category : categories) {
            final TextView chip = (TextView) inflater.inflate(R.layout.item_category_cloud, categoriesSelectedLayout, false);
            chip.setText(category.getHashedName());
            chip.setTag(category);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the opposite of whether the tag is already selected, so
                    // each tap toggles the chip.
                    boolean newState = !TakePhotoVideoActivity.this.selectedCategories.contains(v.getTag());
                    // The check uses size above one, so a third selection is refused. For example,
                    // with two chips chosen, a tap on a new chip only shows the maximum-categories
                    // toast.
                    if (newState && TakePhotoVideoActivity.this.selectedCategories.size() > 1) {
                        Toast.makeText(TakePhotoVideoActivity.this, getResources().getString(R.string.take_photo_toast_max_categories), Toast.LENGTH_LONG).show();
                    } else {
                        Category category = (Category) v.getTag();
                        if (newState) {
                            TakePhotoVideoActivity.this.selectedCategories.add(category);
                            chip.setBackgroundResource(R.drawable.shape_rounded_orange);
                            chip.setPadding(12, 3, 12, 5);
                            chip.setText(category.getHashedName() + " X");
                        } else {
                            TakePhotoVideoActivity.this.selectedCategories.remove(category);
                            chip.setBackgroundResource(0);
                            chip.setPadding(0, 0, 0, 0);
                            chip.setText(category.getHashedName());
                        }
                        chip.setTextColor(getResources().getColor(newState ? android.R.color.white : R.color.primaryColor));
                    }
                }
            });
            categoriesSelectedLayout.addView(chip);
        }
        // Starts the form with no category chosen, which matches the plain style every chip was
        // given above.
        this.selectedCategories.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 666 is the request code used when sign-in is started in loadContent.
            case 666: {
                if (resultCode != RESULT_OK) {
                    Toast.makeText(TakePhotoVideoActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                } else {
                    handleIncomingShare();
                }
            }
            break;
        }
    }

    /**
     * Shows the cropped photo and then fills the posting-profile area. The share checkbox's
     * logging listener is replaced here by ShareToggleListener once media exists.
     */
    @Override
    public void onCropSuccess(Uri uri) {
        if (uri != null) {
            AppUtils.loadImage(photo, uri.toString(), R.drawable.ic_hashcat_silhouete_30, true);
        }
        updateProfile();
        shareToFacebook.setOnCheckedChangeListener(new ShareToggleListener(this));
    }

    /**
     * Runs when a video is ready. It takes one full-screen frame from the file, which becomes the
     * preview and the thumbnail that is uploaded with the video.
     */
    @Override
    public void onVideoPathReady(String videoPath) {
        showLoading();
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Saving the frame into MediaStore gives it a content Uri. VideoFilesTask later resolves
        // that Uri to a real file path.
        this.thumbnailUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null));
        this.mediaPath = videoPath;
        // Marks this post as a video. post() later chooses the video path because mediaPath is
        // non-null.
        this.isVideo = true;

        AppUtils.loadImage(photo, thumbnailUri.toString(), R.drawable.ic_hashcat_silhouete_30, true);
        hideLoading();

        updateProfile();
        shareToFacebook.setOnCheckedChangeListener(new ShareToggleListener(this));
    }

    /**
     * Picks the posting profile and shows it in the title and the avatar. If a profile is already
     * set and no username is pending, the current profile is kept.
     */
    public final void updateProfile() {
        // Falls back to the first profile of the logged user only when nothing has been chosen
        // yet. A pending username wins and is cleared once it has been used.
        if (profile == null && pendingUsername == null) {
            profile = this.getApp().getLoggedUser().profiles.get(0);
        } else if (pendingUsername != null && !pendingUsername.isEmpty()) {
            profile = this.getApp().getLoggedUser().getProfile(pendingUsername);
            pendingUsername = null;
        }

        setTitle(profile.username);

        // The 'posting as' hint is only useful when there is another profile to switch to, so
        // single-profile users never see it.
        if (getApp().getLoggedUser().profiles.size() > 1) {
            // The fade from 0 to 1 runs 500 ms after a 200 ms delay and repeats 5 times, reversing
            // each time, so the label blinks in and out three times.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(500);             //You can manage the time of the blink with this parameter
            anim.setStartOffset(200);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);
            postingAs.startAnimation(anim);
            postingAs.setVisibility(View.VISIBLE);
            postingAs.setText(getString(R.string.take_photo_label_posting_as) + profile.username + getString(R.string.take_photo_label_change));
            // The hint hides itself 12 seconds later, whatever profile the user picks in the
            // meantime.
            postingAs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postingAs.setVisibility(View.GONE);
                }
            }, 12000);
        }

        AppUtils.loadImage(profileImage, profile.caminhoThumbnail, R.drawable.ic_hashcat_silhouete_100, false);
    }

    /**
     * Checks the form, starts the progress notification and launches the background chain for the
     * chosen media. It then leaves for the feed without waiting for the upload.
     */
    @OnClick(R.id.post_button)
    public void post(View v) {
        // Both a category and media from either source are required. Media counts only when
        // handleIncomingShare or the picker base class has set one of the two flags.
        if (selectedCategories == null || selectedCategories.isEmpty() || (!this.fromCamera && !this.fromGallery)) {
            Toast.makeText(TakePhotoVideoActivity.this, getResources().getString(R.string.validation_fields_missing), Toast.LENGTH_LONG).show();
            return;
        }
        if(selectedCategories.size()>2) {
            Toast.makeText(TakePhotoVideoActivity.this, getResources().getString(R.string.take_photo_toast_max_categories), Toast.LENGTH_LONG).show();
            return;
        }
        // Only one compression or upload may run at a time across the app. The flags checked here
        // are set by VideoCompressTask and UploadTask.
        if( getApp().isUploading() || getApp().isCompressing() ) {
            Toast.makeText(TakePhotoVideoActivity.this, "Já há um upload em andamento! Aguarde a finalização para postar novamente!", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading();
        // The tasks read systemNotificationManager from the activity, so it must be set here
        // before any of them runs.
        this.systemNotificationManager = notificationHelper.getNotificationManager();
        notificationBuilder.setOngoing(true);
        notificationBuilder.setProgress(100, 0, false);
        notificationBuilder.setSmallIcon(R.drawable.upload_notification);
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        notificationBuilder.setSilent(true);
        notificationBuilder.setContentText(getString(R.string.take_photo_uploading_photo_notification_title));
        // Notification id 1 is reused by every later progress, error and update call, so they all
        // replace this one entry.
        this.systemNotificationManager.notify(1, notificationBuilder.build());

        Toast.makeText(this, mediaPath == null ?
                R.string.take_photo_toast_uploading_photo :
                R.string.take_photo_toast_uploading_video, Toast.LENGTH_LONG).show();

        // Appends each selected category id, followed by a comma when more than one is selected.
        if (this.selectedCategories != null) {
            this.description = new StringBuilder();
            for (Category category : this.selectedCategories) {
                description.append(category.id);
                if (1 < this.selectedCategories.size()) {
                    description.append(",");
                }
            }
        }

        // cropUri is the file the photo task compresses and sends. For videos, thumbnailUri comes
        // along so the frame saved earlier is uploaded with the clip.
        if (this.mediaPath == null) {
            new ImageFilesTask(this, this.cropUri).execute();
        } else {
            // Compressing and uploading videos
            new VideoCompressTask(this, this.mediaPath, this.thumbnailUri).execute();
        }

        // Runs right after the task starts, so the tasks must get by through weak references after
        // this screen goes away.
        showFeedHome(null);
    }

    /**
     * Lets the user change the posting profile. The dialog is built once from the usernames, in
     * profile order, and then kept for later taps.
     */
    @OnClick(R.id.profile_image)
    public void profileSelectDialog(View view) {
        logEvent("Post - Change Profile", null);

        // If the user has no profiles, profileDialog stays null here.
        if (profileDialog == null && this.getApp().getLoggedUser().profiles.size() > 0) {
            CharSequence[] items = new CharSequence[this.getApp().getLoggedUser().profiles.size()];
            int i = 0;

            for (Profile profile : this.getApp().getLoggedUser().profiles) {
                items[i++] = profile.username;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(TakePhotoVideoActivity.this);
            builder.items(items);
            builder.itemsCallback(new ProfileSelectListener(TakePhotoVideoActivity.this));
            profileDialog = builder.build();
        }
        profileDialog.show();
    }

    /**
     * Runs the one-time guided tour of the posting form. It covers the title, avatar, description
     * and category chips, then starts a second tour for the options near the bottom.
     */
    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);
        String screenName = getClassName();
        WizardBuilder wizard = new WizardBuilder(this);
        // With singleUse set, isCompleted lets the tour run only until the user has seen it once
        // for this screen.
        wizard.singleUse = true;
        wizard.listener = new WizardListener(this, screenName);
        if (!wizard.isCompleted()) {
            // Hide the keyboard and start the tour from the top of the form
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
            scrollView.setSmoothScrollingEnabled(false);
            scrollView.fullScroll(View.FOCUS_UP);
            updateProfile();

            WizardItem introItem = AppUtils.showTutorial(new View(this), R.string.wizard_label_post_intro, AppUtils.TutorialShape.NONE, this);
            wizard.items.add(introItem);
            View toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            AppUtils.TutorialShape shape = AppUtils.TutorialShape.RECTANGLE;
            WizardItem profileNameItem = AppUtils.showTutorial(toolbarTitle, R.string.wizard_label_post_profile_name, shape, this);
            wizard.items.add(profileNameItem);
            WizardItem profilePhotoItem = AppUtils.showTutorial(profileImage, R.string.wizard_label_post_profile_photo, shape, this);
            wizard.items.add(profilePhotoItem);

            WizardItem descriptionItem = AppUtils.showTutorial(descriptionWithMentionEditText, R.string.wizard_label_post_description, shape, this);
            // Before the description step appears, the form scrolls toward the chosen-categories
            // area so the next targets are on screen.
            ShowcaseListener descriptionListener = new ShowcaseListener() {
                @Override
                public void onShow(WizardItem item) {
                    ViewGroup container = (ViewGroup) TakePhotoVideoActivity.this.findViewById(R.id.container);
                    View categoriesAdded = TakePhotoVideoActivity.this.findViewById(R.id.categories_added);
                    // The 50 ms delay gives the scroll view time to settle before it scrolls to
                    // the child.
                    scrollView.postDelayed(new ScrollToChildRunnable(categoriesAdded, scrollView, container), 50);
                }

                @Override
                public void onDismiss(WizardItem item) {
                }
            };
            List<ShowcaseListener> descriptionListeners = descriptionItem.listeners;
            if (descriptionListeners != null) {
                descriptionListeners.add(descriptionListener);
            }
            wizard.items.add(descriptionItem);

            WizardItem categoriesItem = AppUtils.showTutorial(categoriesSelectedLayout, R.string.wizard_label_post_categories, shape, this);
            // Showing the categories step scrolls to the bottom and starts a separate tour for the
            // play-mode and share options.
            ShowcaseListener categoriesListener = new ShowcaseListener() {
                @Override
                public void onShow(WizardItem item) {
                    TakePhotoVideoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Continue the tour with the options at the bottom of the form
                            scrollView.fullScroll(View.FOCUS_DOWN);
                            // This second builder has no single-use flag or listener, so it is not
                            // tracked the way the outer tour is.
                            WizardBuilder optionsWizard = new WizardBuilder(TakePhotoVideoActivity.this);
                            View playMode = TakePhotoVideoActivity.this.findViewById(R.id.play_mode);
                            AppUtils.TutorialShape optionsShape = AppUtils.TutorialShape.RECTANGLE;
                            WizardItem playModeItem = AppUtils.showTutorial(playMode, R.string.wizard_label_post_play_mode, optionsShape,
                                    TakePhotoVideoActivity.this);
                            optionsWizard.items.add(playModeItem);
                            WizardItem shareItem = AppUtils.showTutorial(TakePhotoVideoActivity.this.findViewById(R.id.share_fb),
                                    R.string.wizard_label_post_share, optionsShape, TakePhotoVideoActivity.this);
                            optionsWizard.items.add(shareItem);
                            optionsWizard.show();
                        }
                    });
                }

                @Override
                public void onDismiss(WizardItem item) {
                }
            };
            List<ShowcaseListener> categoriesListeners = categoriesItem.listeners;
            if (categoriesListeners != null) {
                categoriesListeners.add(categoriesListener);
            }
            wizard.items.add(categoriesItem);
            wizard.show();
        }
    }

    /**
     * Stops the mention currently being typed in the description field. It is meant to be wired to
     * a view in the mention suggestions.
     */
    public void cancelMention(View v) {
        descriptionWithMentionEditText.cancelMention();
    }

    /**
     * The clicked view's tag must hold the username string to insert as a mention span.
     */
    public void addMention(View v) {
        Mention mention = new Mention((String)v.getTag());
        this.descriptionWithMentionEditText.addMentionSpan(mention);
    }

    /**
     * Compresses the cropped photo off the main thread and hands a single file to startUpload.
     */
    public static class ImageFilesTask extends AsyncTask<Void, Void, TypedFile[]> {
        public final WeakReference<TakePhotoVideoActivity> activityRef;
        public final WeakReference<Uri> imageUri;

        public ImageFilesTask(TakePhotoVideoActivity activity, Uri imageUri) {
            this.activityRef = new WeakReference<TakePhotoVideoActivity>(activity);
            this.imageUri = new WeakReference<Uri>(imageUri);
        }

        @Override
        public TypedFile[] doInBackground(Void... params) {
            // A one-element array: photos upload only index 0, and UploadTask reads index 1 only
            // when videoPath is set.
            TypedFile[] typedFile = new TypedFile[1];
            try {
                //Compress File
                String imagemPath = this.imageUri.get().getPath();
                // The file is changed in place. If compression throws IOException, the error is
                // printed and the original file is still uploaded.
                AppUtils.compressImage(imagemPath, 960);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Add real file to the typedfile array
            typedFile[0] = new TypedFile("image/*", new File(this.imageUri.get().getPath()));

            return typedFile;
        }

        /**
         * Runs on the main thread. startUpload reads form fields from the activity this reference
         * returns.
         */
        @Override
        public void onPostExecute(final TypedFile[] result) {
            TakePhotoVideoActivity.startUpload(this.activityRef.get(), result);
        }
    }

    /**
     * Reads the description with its mentions and starts UploadTask with the current form values.
     * It must run on the main thread because it touches views and shows toasts.
     */
    public static void startUpload(TakePhotoVideoActivity activity, TypedFile[] result) {
        String description;
        try {
            // If the mention text cannot be converted, the upload is dropped and the exception
            // message is shown as a toast.
            description = activity.descriptionWithMentionEditText.getMaskedTextFromUnmaskedText();
        } catch (Exception ex) {
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            activity.hideLoading();
            return;
        }

        // Square brackets are removed from the joined category ids before they are sent as tags.
        UploadTask uploadTask = new UploadTask(activity,
                description, activity.description.toString().replaceAll("\\[|\\]", ""), result,
                activity.acceptsPlayMode.isChecked(),
                activity.shareToFacebook.isChecked(),
                activity.mediaPath, activity.profile);
        uploadTask.execute();
    }

    /**
     * Prepares the two files for a video post, the thumbnail and the video, after compression or
     * directly when no compression was needed.
     */
    public static class VideoFilesTask extends AsyncTask<Void, Void, TypedFile[]> {
        public final WeakReference<TakePhotoVideoActivity> activityRef;
        public final String inputPath;
        public final Uri inputUri;

        public VideoFilesTask(TakePhotoVideoActivity activity, String inputPath, Uri inputUri) {
            this.activityRef = new WeakReference<TakePhotoVideoActivity>(activity);
            this.inputPath = inputPath;
            this.inputUri = inputUri;
        }

        @Override
        public TypedFile[] doInBackground(Void... params) {
            TypedFile[] typedFile = new TypedFile[2];

            //Calculate thumbnail file
            String thumbPath;
            // Turns the MediaStore Uri back into a file path by reading the DATA column of the
            // first row. If the query returns no cursor, the Uri's own path is used.
            Cursor cursor = this.activityRef.get().getContentResolver().query(this.inputUri, null, null, null, null);
            if (cursor == null) {
                thumbPath = this.inputUri.getPath();
            } else {
                cursor.moveToFirst();
                thumbPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                cursor.close();
            }

            // The thumbnail is compressed in place. If that fails, the error is printed and the
            // file is sent as it is.
            try {
                //Compressing Photo
                AppUtils.compressImage(thumbPath, 960);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Add real file to the typedfile array
            typedFile[0] = new TypedFile("image/*", new File(thumbPath));
            // UploadTask relies on this order, with index 0 as the thumbnail and index 1 as the
            // MP4.
            typedFile[1] = new TypedFile("video/mp4", new File(this.inputPath));

            return typedFile;
        }

        @Override
        public void onPostExecute(final TypedFile[] result) {
            TakePhotoVideoActivity.startUpload(this.activityRef.get(), result);
        }
    }

    /**
     * Decides whether a video needs shrinking before upload and, if so, runs FFmpeg in the
     * background. A smaller file, or a finished compression, moves on to VideoFilesTask through
     * startUploadOfFiles.
     */
    public static class VideoCompressTask extends AsyncTask<Void, Integer, Void> {
        public String outputPath;
        public final WeakReference<TakePhotoVideoActivity> activityRef;
        public final WeakReference<String> inputPath;
        public final WeakReference<Uri> inputUri;

        public VideoCompressTask(TakePhotoVideoActivity activity, String inputPath, Uri inputUri) {
            this.activityRef = new WeakReference<TakePhotoVideoActivity>(activity);
            this.inputPath = new WeakReference<String>(inputPath);
            this.inputUri = new WeakReference<Uri>(inputUri);
        }

        /**
         * publishProgress is protected in AsyncTask, so this static helper gives progress values
         * another way to reach onProgressUpdate.
         */
        public static void publishCompressionProgress(VideoCompressTask task, Object[] values) {
            task.publishProgress((Integer[]) values);
        }

        @Override
        public Void doInBackground(Void... params) {
            // mkdir creates only the last folder, and its result is ignored. If the folder cannot
            // be made, FFmpeg fails to write and the error path runs.
            File folder = new File(Environment.getExternalStorageDirectory() + "/hashcat/");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Naming the output by the current time in milliseconds keeps each run's file apart
            // from earlier ones.
            outputPath = Environment.getExternalStorageDirectory() + "/hashcat/" + System.currentTimeMillis() + ".mp4";
            String[] cmd = null;
            // The threshold is 16 MiB on mobile data and 48 MiB on Wi-Fi. For example, a 20 MiB
            // clip is compressed on mobile data but uploaded as it is on Wi-Fi.
            int maxSize = 16 * 1024 * 1024;
            if (this.activityRef != null) {
                Context context = this.activityRef.get();
                boolean isWifi = AppUtils.isConnectedToWiFi(context);
                if (isWifi)
                    maxSize = 48 * 1024 * 1024;
            }
            // Files at or under the limit skip FFmpeg and the compressing flag entirely.
            if (new File(this.inputPath.get()).length() > maxSize) {

                if (this.activityRef != null) {
                    this.activityRef.get().getApp().setCompressing(true);
                }

                try {
                    // The scale filter touches only clips wider or taller than 640. A landscape
                    // clip gets width 640 and a portrait clip gets height 640, and both sizes are
                    // truncated to even numbers. For example, 1920x1080 becomes 640x360 and
                    // 1080x1920 becomes 360x640. The video rate is capped at 1920 minus 128, so
                    // 1792 kbps with a 3584 kbit buffer, and the audio becomes mono AAC.
                    cmd = new String[]{"-i", this.inputPath.get(),
                            "-vf","scale = trunc( (min(1\\,gt(iw\\,640)+gt(ih\\,640)) * (gte(a\\,1)*640 + lt(a\\,1)*((640*iw)/ih)) + not(min(1\\,gt(iw\\,640)+gt(ih\\,640)))*iw) / 2) * 2 : trunc ( (min(1\\,gt(iw\\,640)+gt(ih\\,640)) * (lte(a\\,1)*640 + gt(a\\,1)*((640*ih)/iw)) + not(min(1\\,gt(iw\\,640)+gt(ih\\,640)))*ih) / 2) * 2",
                            "-codec:v","libx264",
                            "-profile:v","baseline",
                            "-level","3.1",
                            "-preset","ultrafast",
                            "-aq-mode","2",
                            "-b:a","128k",
                            "-maxrate",""+(1920 - 128)+"k",
                            "-bufsize",""+(1920 - 128)*2+"k",
                            "-x264opts",
                                "ref=3:" +
                                "me=hex:" +
                                "subme=7:" +
                                "psy=0:" +
                                "chroma_qp_offset=0:" +
                                "threads=8:" +
                                "lookahead_threads=1:" +
                                "vbv_maxrate="+(1920 - 128)+":" +
                                "vbv_bufsize="+(1920 - 128)*2+":" +
                                "rc_lookahead=40",
                            "-threads","0",
                            "-acodec","aac",
                            "-ac","1",
                            "-strict","experimental",
                            "-ab","60k",
                            "-y", outputPath};


                    JSONObject metadata = FFprobe.getMediaInformation(inputPath.get()).getMediaProperties();
                    // Throws when the probe output has no "format" object or no "duration":
                    // parseDouble on null raises, and the catch below reports a compression
                    // error. Durations round up, so 12.3 s becomes 13, which keeps the
                    // progress divisor non-zero for any clip longer than zero.
                    int timeInSeconds = (int) Math.ceil(Double.parseDouble(metadata == null || !metadata.has("duration") ? null : metadata.optString("duration")));

                    // The clip length in seconds is given to the statistics callback, which turns
                    // FFmpeg's statistics into the percentages shown in the notification.
                    Config.enableStatisticsCallback(new VideoCompressStatisticsCallback(this, timeInSeconds));

                    VideoCompressExecuteCallback callback = new VideoCompressExecuteCallback(this);

                    // executeAsync returns at once and FFmpeg keeps running after doInBackground
                    // ends. The completion callback takes over from there.
                    FFmpeg.executeAsync(cmd, callback);

                } catch (Exception ex) {
                    // A failed compression start ends the compression and is reported
                    this.activityRef.get().getApp().setCompressing(false);
                    this.activityRef.get().runOnUiThread(this::onCompressionError);
                }
            } else {
                // No compression needed: the original path becomes the output and the file upload
                // starts straight from this background thread.
                outputPath = inputPath.get();
                startUploadOfFiles();
            }
            return null;
        }

        /**
         * Must run on the main thread, as the runOnUiThread call above ensures. It turns
         * notification 1 into a dismissable error, shows a toast and closes the activity.
         */
        public void onCompressionError() {
            NotificationManager manager = activityRef.get().systemNotificationManager;
            NotificationCompat.Builder notificationBuilder = activityRef.get().notificationBuilder;

            // Cancelling and then notifying again with ongoing off replaces the sticky progress
            // entry with one the user can swipe away.
            manager.cancel(1);

            notificationBuilder.setContentText(activityRef.get().getString(R.string.take_photo_toast_compression_error));
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOngoing(false);

            manager.notify(1, notificationBuilder.build());

            Toast.makeText(activityRef.get(), R.string.take_photo_toast_compression_error, Toast.LENGTH_LONG).show();
            activityRef.get().finish();

        }

        /**
         * Hands the output to VideoFilesTask. Any %20 in the path is turned back into a space so
         * File can find it on disk.
         */
        public void startUploadOfFiles() {
            VideoFilesTask videoFilesTask = new VideoFilesTask(this.activityRef.get(), outputPath != null ? outputPath.replace("%20", " "): outputPath, inputUri.get());
            videoFilesTask.execute();
        }

        /**
         * Shows compression progress in notification 1. values[0] is a percentage out of 100.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            String message;
            if (this.activityRef != null) {
                message = this.activityRef.get().getString(R.string.take_photo_compressing_notification_title);
            } else {
                message = "";
            }

            NotificationManager manager = activityRef.get().systemNotificationManager;
            NotificationCompat.Builder notificationBuilder = activityRef.get().notificationBuilder;

            notificationBuilder.setContentText(message);
            notificationBuilder.setProgress(100, values[0], false);
            notificationBuilder.setSilent(true);
            manager.notify(1, notificationBuilder.build());
        }
    }

    /**
     * Sends the post through the feed API with progress wrappers on each file. Progress arrives as
     * pairs: a percentage, then a flag that is 1 for video.
     */
    public static class UploadTask extends AsyncTask<Void, Integer, Void> {

        public final WeakReference<TakePhotoVideoActivity> activityRef;
        public final String description;
        public final String tags;
        public final TypedFile[] files;
        public final Boolean playMode;
        public final Boolean shareToFacebook;
        public final String videoPath;
        public final Profile postingProfile;

        public UploadTask(TakePhotoVideoActivity activity, String description, String tags, TypedFile[] files, Boolean playMode, Boolean shareToFacebook, String videoPath, Profile postingProfile) {
            this.activityRef = new WeakReference<TakePhotoVideoActivity>(activity);
            this.description = description;
            this.tags = tags;
            this.files = files;
            this.playMode = playMode;
            this.shareToFacebook = shareToFacebook;
            this.videoPath = videoPath;
            this.postingProfile = postingProfile;
        }

        /**
         * Both helpers expose the protected publishProgress so the progress listeners can report
         * values.
         */
        public static void publishImageProgress(UploadTask task, Object[] values) {
            task.publishProgress((Integer[]) values);
        }

        public static void publishVideoProgress(UploadTask task, Object[] values) {
            task.publishProgress((Integer[]) values);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The image's share of progress is its length times 1.25. For example, an 800,000-byte
            // thumbnail gives 1,000,000.
            float imageProgressSize = this.files[0].length();
            imageProgressSize = imageProgressSize / 4.0f + imageProgressSize;
            // Progress for the video file is scaled by its length, or by 0 for a photo post, where
            // that listener is never attached.
            float videoProgressSize = this.videoPath != null ? this.files[1].length() : 0;

            UploadProgressReporter imageListener = new UploadProgressReporter(this, imageProgressSize);
            UploadTaskProgressListener videoListener = new UploadTaskProgressListener(this, videoProgressSize);

            Context context = this.activityRef.get();
            final ActivityBase activity = (ActivityBase)context;
            // The uploading flag is set here, and post() checks it to refuse a second upload while
            // this one runs.
            activity.getApp().setUploading(true);

            // Photos go in the first file slot. Videos fill the second slot with the MP4 and the
            // third with the thumbnail, leaving the first null. Retrofit's callback version of the
            // call returns at once, so this task ends before the upload does.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(context)
                            .post(
                this.description,
                this.tags,
                this.videoPath == null ? new ProgressTypedFile(this.files[0], imageListener) : null,
                this.videoPath != null ? new ProgressTypedFile(this.files[1], videoListener) : null,
                this.videoPath != null ? new ProgressTypedFile(this.files[0], imageListener) : null,
                this.postingProfile.id,
                this.playMode,
                this.shareToFacebook,
                Locale.getDefault().getLanguage(),
                new UploadCallback(this, activity, context)
            );
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            NotificationManager manager = activityRef.get().systemNotificationManager;
            NotificationCompat.Builder notificationBuilder = activityRef.get().notificationBuilder;

            // values[1] equal to 1 selects the video text. Any other value shows the photo-upload
            // text.
            boolean isVideoUpload = values[1] == 1;
            notificationBuilder.setContentText( isVideoUpload ? activityRef.get().getString(R.string.take_photo_uploading_video_notification_title) : activityRef.get().getString(R.string.take_photo_uploading_photo_notification_title));
            notificationBuilder.setProgress(100, values[0], false);

            manager.notify(1, notificationBuilder.build());
        }
    }

}
