/*
 * End-to-end tests of the posting flow, each driving a real posting activity under Robolectric
 * against the in-process test server inherited from JobTest and then checking what the server
 * stored. Media files are made on the fly with the ffmpeg and ffprobe command-line tools in a
 * temporary folder, and their length, size and a frame are registered with the shadow media
 * retriever so the app reads the same values the tools report. Results of started activities
 * (pickers, camera, crop, login, trim) are fed back by hand through the shadow activity, so each
 * test follows the order in which the app asks for them. Waits poll the shared server store under
 * its lock, with longer waits where a job runs ffmpeg before it answers.
 */
package br.com.dorteria.hashcat.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import app.camera.MediaPickerActivity;
import app.network.ApiClientFactory;
import backend.Store;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.SignUpOrLoginActivity;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.activity.feed.SinglePhotoFeedActivity;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.activity.video.TrimVideoActivity;
import br.com.dorteria.hashcat.rest.entities.Category;

public class PostingJobsTest extends JobTest {

    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void photoFromTheBottomBarIsCroppedAndPosted() throws Exception {
        loginAs("ana", "meow123");
        // The shadow application reports these permissions as granted, so the picker dialog opens
        // without a runtime permission request.
        shadowOf(app()).grantPermissions(MediaPickerActivity.PERMISSIONS);
        FeedActivity feed = launch(FeedActivity.class);
        feed.findViewById(R.id.toolbar_camera).performClick();
        // Robolectric only records the intent the camera button started; the test launches that
        // activity itself.
        TakePhotoVideoActivity post = launch(nextStarted());
        // Category chips arrive from the server asynchronously, and selectCategories can only
        // click chips that exist.
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);

        choose(latestDialog(), post.getString(R.string.camera_label_select_image));
        // A 1600x1200 single-frame test pattern; the picker intent is already recorded, so the
        // file can be made after the choice.
        File picked = ffmpeg("photo.jpg", "-f", "lavfi", "-i", "testsrc2=size=1600x1200", "-frames:v", "1");
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        assertEquals("image/*", picker.intent.getType());
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        answerCrop(post, picked);
        // a photo from the camera goes to the same crop
        post.photo.performClick();
        choose(latestDialog(), post.getString(R.string.camera_label_capture_image));
        ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // answerCrop later checks that the crop's input is this file, which ties the camera's
        // output target to the activity's crop URI.
        File taken = new File(post.cropUri.getPath());
        try (OutputStream out = post.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(ffmpeg("taken.jpg", "-f", "lavfi", "-i", "testsrc2=size=1200x1600", "-frames:v", "1").toPath(), out);
        }
        // Camera results carry no data; the activity must find the photo in the file it named in
        // EXTRA_OUTPUT.
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answerCrop(post, taken);

        post.profileImage.performClick();
        // Switches the posting profile; the post is then looked up under profile 2.
        choose(latestDialog(), "tom");
        waitFor(() -> true); // the next tap comes after ButterKnife's double-tap guard resets
        post.descriptionWithMentionEditText.setText("first nap");
        selectCategories(post, 3L, 4L);
        post.findViewById(R.id.post_button).performClick();
        // The progress notification, id 1, is already up with a maximum of 100 when the click
        // returns.
        assertEquals(100, notification(1).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(FeedActivity.class.getName(), nextStarted().getComponent().getClassName());

        Store.Photo photo = postedBy(2L);
        assertEquals("PHOTO", photo.mediaType);
        assertEquals("first nap", photo.text);
        assertEquals(Arrays.asList(3L, 4L), photo.categories);
        byte[] jpg = server.store.uploads.get(photo.media);
        // the 960x1280 crop of the upright photo is scaled to fit 960x960
        Bitmap uploaded = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        // Worked numbers: the 1200x1600 capture becomes 960x1280 in answerCrop, and fitting it
        // into 960x960 scales by 0.75, giving 720x960.
        assertEquals(720, uploaded.getWidth());
        assertEquals(960, uploaded.getHeight());
        assertDone(photo);
    }

    @Test
    public void sharedBigVideoIsCompressedThenPosted() throws Exception {
        loginAs("bruno", "purr456");
        // noise in motion JPEG: over the 16 MiB limit in a few seconds
        File big = ffmpeg("big.avi", "-f", "lavfi", "-i", "testsrc2=size=640x480:rate=25", "-vf", "noise=alls=100:allf=t",
                "-t", "4", "-c:v", "mjpeg", "-q:v", "1");
        // 16 MiB is 16,777,216 bytes; the file must exceed it so the compression path is taken.
        assertTrue(big.length() > 16 * 1024 * 1024);
        hostKnowsVideo(big);
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/avi").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(big));
        // shared() resolves which activity's intent filter accepts a video/avi share, as the host
        // would.
        TakePhotoVideoActivity post = launch(shared(share));
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        assertTrue(post.isVideo);

        selectCategories(post, 5L);
        post.findViewById(R.id.post_button).performClick();

        Store.Photo video = postedBy(3L);
        assertEquals("VIDEO", video.mediaType);
        assertEquals(Arrays.asList(5L), video.categories);
        File uploaded = media.newFile("uploaded.mp4");
        Files.write(uploaded.toPath(), server.store.uploads.get(video.media));
        // The upload is the compressed output, not the motion JPEG source, so its first stream
        // must be H.264.
        JSONObject stream = probe(uploaded).getJSONArray("streams").getJSONObject(0);
        assertEquals("h264", stream.getString("codec_name"));
        assertEquals("Constrained Baseline", stream.getString("profile"));
        // The thumbnail is stored under the video's key with ".mp4" replaced by "_thumb.jpg"; its
        // 640 width matches the 640x480 source.
        byte[] thumb = server.store.uploads.get(video.media.replace(".mp4", "_thumb.jpg"));
        assertEquals(640, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
        assertDone(video);
        assertFalse(app().isCompressing() || app().isUploading());
    }

    @Test
    public void bigVideoWhoseCompressionCannotStartIsReportedAndPostingIsFreed() throws Exception {
        loginAs("bruno", "purr456");
        // a raw motion JPEG stream over 16 MiB: the platform reads it as 4 s of 640x480, ffprobe finds no duration
        File raw = ffmpeg("big.mjpeg", "-f", "lavfi", "-i", "testsrc2=size=640x480:rate=25", "-vf", "noise=alls=100:allf=t",
                "-t", "4", "-c:v", "mjpeg", "-q:v", "1", "-f", "mjpeg");
        assertTrue(raw.length() > 16 * 1024 * 1024);
        String path = raw.getPath();
        // Registered by hand because hostKnowsVideo takes the duration from ffprobe, which has
        // none for this file; the frame at 2,000,000 µs is the midpoint of 4000 ms, as
        // hostKnowsVideo would place it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addFrame(path, 2000000, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/x-motion-jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(raw));
        TakePhotoVideoActivity post = launch(shared(share));
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        assertTrue(post.isVideo);

        selectCategories(post, 5L);
        // Post count before the click, so the test can show that no post was created.
        int posts = server.store.photos.size();
        post.findViewById(R.id.post_button).performClick();

        String error = post.getString(R.string.take_photo_toast_compression_error);
        // The failure is only known after ffmpeg is tried, so the longer wait is used.
        waitLong(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, notification(1).extras.getString(Notification.EXTRA_TEXT));
        assertTrue(post.isFinishing());
        assertEquals(posts, server.store.photos.size());
        assertFalse(app().isCompressing() || app().isUploading());     // a later post is not refused
    }

    @Test
    public void smallRecordedVideoIsUploadedAsItIs() throws Exception {
        loginAs("carla", "whisker789");
        shadowOf(app()).grantPermissions(MediaPickerActivity.PERMISSIONS);
        TakePhotoVideoActivity post = launch(TakePhotoVideoActivity.class);
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        choose(latestDialog(), post.getString(R.string.camera_label_record_video));
        // 3 s of 320x240 at 10 fps is far under the size limit, so no compression is expected.
        File small = ffmpeg("small.mp4", "-f", "lavfi", "-i", "testsrc2=size=320x240:rate=10", "-t", "3");
        hostKnowsVideo(small);
        ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The capture intent caps recording at 21 seconds, the same limit the trim test enforces
        // for picked videos.
        assertEquals(21, camera.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));

        // Sharing is not offered for videos: the toggle is refused with a toast and stays
        // unchecked.
        post.shareToFacebook.performClick();
        assertEquals(post.getString(R.string.take_photo_toast_cannot_share_video), ShadowToast.getTextOfLatestToast());
        assertFalse(post.shareToFacebook.isChecked());
        selectCategories(post, 6L);
        post.findViewById(R.id.post_button).performClick();
        Store.Photo video = postedBy(5L);
        assertEquals("VIDEO", video.mediaType);
        // Byte-for-byte equal to the recorded file, which shows the small video was sent without
        // re-encoding.
        assertTrue(Arrays.equals(Files.readAllBytes(small.toPath()), server.store.uploads.get(video.media)));
        assertDone(video);
    }

    @Test
    public void postingChecksUserProfileAndCategory() throws Exception {
        // a guest's shared photo waits for sign-up or login, then goes to the crop
        File picked = ffmpeg("shared.jpg", "-f", "lavfi", "-i", "testsrc2=size=320x240", "-frames:v", "1");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picked));
        TakePhotoVideoActivity post = launch(shared(share));
        // With no logged user, the share opens sign-up or login for a result before any crop.
        ShadowActivity.IntentForResult login = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(SignUpOrLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        loginAs("carla", "whisker789");
        // The login result arrives after the session exists, so the activity moves on to the crop.
        shadowOf(post).receiveResult(login.intent, Activity.RESULT_OK, null);
        answerCrop(post, picked);

        // no category: nothing is sent
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        int posts = server.store.photos.size();
        post.findViewById(R.id.post_button).performClick();
        assertEquals(post.getString(R.string.validation_fields_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.store.photos.size());
        // nor a third category
        selectCategories(post, 3L, 4L, 5L);
        assertEquals(post.getString(R.string.take_photo_toast_max_categories), ShadowToast.getTextOfLatestToast());
        assertEquals(2, post.selectedCategories.size());

        // a user without a cat profile is sent to make one
        loginAs("dan", "tabby000");
        // Deletes the user's cat profile through the feed service and waits for its callback
        // before logging in again.
        this.<Boolean>call(cb -> ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(app())
                .removeProfile(6L, "tabby000", cb));
        loginAs("dan", "tabby000");
        TakePhotoVideoActivity noCat = launch(TakePhotoVideoActivity.class);
        // Without a cat profile the activity shows a toast, starts the profile chooser and
        // finishes itself.
        assertEquals(noCat.getString(R.string.take_photo_toast_no_cat), ShadowToast.getTextOfLatestToast());
        assertEquals(ProfileChooseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(noCat.isFinishing());
    }

    @Test
    public void uploadAfterTheSessionEndedShowsTheErrorAndLogsOut() throws Exception {
        loginAs("ana", "meow123");
        File picked = ffmpeg("late.jpg", "-f", "lavfi", "-i", "testsrc2=size=320x240", "-frames:v", "1");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picked));
        TakePhotoVideoActivity post = launch(shared(share));
        answerCrop(post, picked);
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        selectCategories(post, 3L);
        int posts = server.store.photos.size();
        // The server thread reads sessions concurrently, so the removal is made under the store's
        // lock.
        synchronized (server.store) {
            // Drops the token on the server only; the app still holds it and sends it with the
            // upload.
            server.store.sessions.remove(app().getLoggedUser().token);
        }
        post.findViewById(R.id.post_button).performClick();

        String error = post.getString(R.string.take_photo_toast_upload_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, notification(1).extras.getString(Notification.EXTRA_TEXT));
        // A zero result for the ongoing flag means the error notification can be dismissed.
        assertEquals(0, notification(1).flags & Notification.FLAG_ONGOING_EVENT);
        assertFalse(app().isUploading());
        // The rejected upload cleared the logged user.
        assertEquals(null, app().getLoggedUser());
        assertEquals(posts, server.store.photos.size());
    }

    @Test
    public void videoOver21SecondsIsRefusedOrTrimmedThenPosted() throws Exception {
        loginAs("ana", "meow123");
        shadowOf(app()).grantPermissions(MediaPickerActivity.PERMISSIONS);
        TakePhotoVideoActivity post = launch(TakePhotoVideoActivity.class);
        waitFor(() -> post.categoriesSelectedLayout.getChildCount() > 0);
        choose(latestDialog(), post.getString(R.string.camera_label_select_video));
        // 25 s of video, over the 21-second limit; -g 5 gives a keyframe every 5 frames, one a
        // second at 5 fps.
        File video = ffmpeg("trim.mp4", "-f", "lavfi", "-i", "testsrc2=size=160x120:rate=5", "-t", "25", "-g", "5");
        hostKnowsVideo(video);
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        assertEquals("video/*", picker.intent.getType());
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // refused, with a store search for a trimmer or the trim screen
        MaterialDialog refused = latestDialog();
        assertEquals(post.getString(R.string.camera_intent_title_long_duration), refused.getTitleView().getText().toString());
        // No thumbnail is set, so the refused video is not attached to the post.
        assertEquals(null, post.thumbnailUri);
        // The positive action opens a store search for a trimmer.
        refused.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://search?q=video trimmer", nextStarted().getDataString());
        // The neutral action opens the trim screen with the original video under
        // "selectedVideoPath".
        refused.getActionButton(DialogAction.NEUTRAL).performClick();
        Intent given = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(TrimVideoActivity.class.getName(), given.getComponent().getClassName());
        assertEquals(Uri.fromFile(video), given.getParcelableExtra("selectedVideoPath"));

        // One trim instance is cancelled to check RESULT_CANCELED; a second is then launched from
        // the same intent.
        TrimVideoActivity cancelled = launch(given);
        viewWithText(cancelled, cancelled.getString(R.string.cancel)).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        TrimVideoActivity trim = launch(given);
        assertEquals(Uri.fromFile(video).toString(), trim.videoView.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, trim.videoView.currentState);
        viewWithText(trim, trim.getString(R.string.ok)).performClick();
        // Trimming runs ffmpeg before the activity finishes, hence the longer wait.
        waitLong(trim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        Uri cut = shadowOf(trim).getResultIntent().getParcelableExtra("selectedVideoPath");
        double seconds = probe(new File(cut.getPath())).getJSONObject("format").getDouble("duration");
        // The cut must end just past 20 s and no later than 21 s, within the posting limit.
        assertTrue("cut of " + seconds + " s", seconds > 20 && seconds <= 21);

        // the cut goes on to posting
        hostKnowsVideo(new File(cut.getPath()));
        // The result is matched to the recorded trim request through the same intent.
        shadowOf(post).receiveResult(given, Activity.RESULT_OK, shadowOf(trim).getResultIntent());
        selectCategories(post, 3L);
        post.findViewById(R.id.post_button).performClick();
        Store.Photo posted = postedBy(1L);
        assertTrue(Arrays.equals(Files.readAllBytes(new File(cut.getPath()).toPath()), server.store.uploads.get(posted.media)));
    }

    /**
     * Returns the first view whose text matches, as the platform's text search finds it; with no
     * match, get(0) throws.
     */
    private static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private void answerCrop(TakePhotoVideoActivity post, File picked) throws Exception {
        // Must be called right after the step that started the crop, since it takes the next
        // started-for-result intent.
        ShadowActivity.IntentForResult crop = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(picked), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // what the crop writes here: the picked image scaled to 960 wide
        run("ffmpeg", "-v", "error", "-y", "-i", picked.getPath(), "-vf", "scale=960:-2", out.getPath());
        shadowOf(post).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /**
     * Clicks every chip whose Category tag has one of the ids, in the order given; ids with no
     * chip are skipped without error.
     */
    private void selectCategories(TakePhotoVideoActivity post, Long... ids) {
        for (Long id : ids) {
            for (int i = 0; i < post.categoriesSelectedLayout.getChildCount(); i++) {
                View chip = post.categoriesSelectedLayout.getChildAt(i);
                if (id.equals(((Category) chip.getTag()).id)) {
                    chip.performClick();
                }
            }
        }
    }

    /** The newest post of a profile, once the backend holds one that is not seeded. */
    private Store.Photo postedBy(long profileId) {
        // A one-element array lets the lambda store its match, since a lambda cannot assign a
        // local variable.
        Store.Photo[] found = new Store.Photo[1];
        waitLong(() -> {
            synchronized (server.store) {
                for (Store.Photo ph : server.store.photos.values()) {
                    // Media keys starting with "up" mark uploads made during the test, which tells
                    // them apart from the seeded posts.
                    if (ph.profile == profileId && ph.media.startsWith("up")) {
                        // Keeps the last match in the map's iteration order, not necessarily the
                        // one created last.
                        found[0] = ph;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** waitFor, for jobs that run ffmpeg before they answer. */
    private static void waitLong(BooleanSupplier condition) {
        // Calls waitFor up to four times and rethrows the fourth failure, giving four times its
        // timeout.
        for (int i = 0; ; i++) {
            try {
                waitFor(condition);
                return;
            } catch (AssertionError e) {
                if (i == 3) {
                    throw e;
                }
            }
        }
    }

    /** The done notification is up, replaces the progress one and opens the new post. */
    private void assertDone(Store.Photo posted) {
        // The done notification, id 2, appears only after the server answers, so it is waited for
        // before the checks.
        waitFor(() -> notification(2) != null);
        assertEquals(null, notification(1));
        // The first saved intent of the notification's pending intent is the one a tap would
        // start.
        Intent open = shadowOf(notification(2).contentIntent).getSavedIntents()[0];
        assertEquals(SinglePhotoFeedActivity.class.getName(), open.getComponent().getClassName());
        // getLongExtra falls back to 0, which no stored post id equals, so a missing extra fails
        // the check.
        assertEquals(posted.id, open.getLongExtra("photoId", 0));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    private Notification notification(int id) {
        return notifications().getNotification(id);
    }

    /** The host resolves a share to the activity whose intent filter takes it. */
    private Intent shared(Intent share) {
        // The package manager returns the resolved activity's class name; the copy is made
        // explicit so launch() can start it.
        String activity = app().getPackageManager().resolveActivity(share, 0).activityInfo.name;
        return new Intent(share).setClassName(app(), activity);
    }

    /** Clicks the dialog's list item with this label. */
    private static void choose(MaterialDialog dialog, String label) {
        RecyclerView list = dialog.getRecyclerView();
        // The list creates its child views only after measure and layout; without them
        // getChildCount() would return 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Labels must match exactly after trimming, and the first matching row is clicked.
            if (visibleTexts(list.getChildAt(i)).trim().equals(label)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists every visible text in the list to show which labels were
        // present.
        throw new AssertionError("no item " + label + " in " + visibleTexts(list));
    }

    /** The platform's media framework knows a video's length, size and a frame (from ffprobe / ffmpeg). */
    private void hostKnowsVideo(File video) throws Exception {
        JSONObject info = probe(video);
        JSONObject stream = info.getJSONArray("streams").getJSONObject(0);
        // ffprobe reports seconds; for example 3.0 s becomes 3000 ms.
        long ms = Math.round(info.getJSONObject("format").getDouble("duration") * 1000);
        String path = video.getPath();
        // The shadow retriever keys data by path string, so the app must open the video by this
        // same path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, stream.getString("width"));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, stream.getString("height"));
        File frame = ffmpeg(video.getName() + ".jpg", "-i", path, "-frames:v", "1");
        // The frame sits at the midpoint in microseconds: 3000 ms gives 1,500,000 µs.
        ShadowMediaMetadataRetriever.addFrame(path, ms * 1000 / 2, BitmapFactory.decodeFile(frame.getPath()));
    }

    private static JSONObject probe(File file) throws Exception {
        // Stream and format data come back as JSON, parsed from the combined output of run().
        return new JSONObject(run("ffprobe", "-v", "error", "-print_format", "json", "-show_format", "-show_streams", file.getPath()));
    }

    /** Makes a media file with ffmpeg: the given input options, then the output name. */
    private File ffmpeg(String name, String... args) throws Exception {
        // The name's extension sets the output format unless the arguments give -f, as the raw
        // MJPEG test does.
        File out = new File(media.getRoot(), name);
        // -y overwrites an existing file and -v error keeps warnings out of the output.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        run(cmd.toArray(new String[0]));
        return out;
    }

    private static String run(String... cmd) throws Exception {
        // stderr is merged into stdout, so one read drains both and the process cannot stall on a
        // full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test with the tool's output as the message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }
}
