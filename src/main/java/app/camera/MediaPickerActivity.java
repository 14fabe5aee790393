/*
 * Base activity that gets a photo or video from the user, crops photos and checks video length,
 * then hands each result to a subclass hook. showMediaSourceDialog first makes sure the camera and
 * storage permissions are granted, then offers pick or capture choices; each choice starts another
 * activity under its own request code. onActivityResult routes those codes: photos go through
 * startCrop to UCrop and end in onCropSuccess, and videos go through handleMediaResult and end in
 * onVideoPathReady unless they run over 21 seconds. cropUri and mediaPath carry file locations
 * between these steps, and fromCamera and fromGallery record where the last result came from.
 */
package app.camera;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;
import br.com.dorteria.hashcat.activity.video.TrimVideoActivity;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.feed.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class MediaPickerActivity extends ActivityBase implements EasyPermissions.PermissionCallbacks {

    /**
     * All three are needed together: hasPermissions checks the whole array, and the same array is
     * requested and checked for permanent denial.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Built on first use and then cached, so the item list, which depends on the subclass type, is
     * fixed after the dialog is first built.
     */
    public MaterialDialog imageOrVideoDialog;
    /**
     * Set by handleMediaResult to the resolved path, or to null when resolution fails. The trim
     * option of the long-video dialog reads it.
     */
    public String mediaPath = null;
    /**
     * Shared between steps: before camera capture it is the photo file the camera writes to, and
     * startCrop then replaces it with the crop output file.
     */
    public Uri cropUri = null;
    /**
     * Codes 69, 100 and 983 set fromCamera, and codes 11, 169 and 1001 set fromGallery; code 1002
     * leaves both flags as they are.
     */
    public boolean fromCamera = false;
    public boolean fromGallery = false;

    /**
     * Passes the layout and toolbar settings straight to ActivityBase.
     */
    public MediaPickerActivity(int layoutResId, boolean refreshEnabled, boolean hasOptionsMenu, boolean transitionAnimated, boolean transparentToolbar) {
        super(layoutResId, refreshEnabled, hasOptionsMenu, transitionAnimated, transparentToolbar);
    }

    /**
     * Starts UCrop on a photo whose source is the intent's data when an intent is given, otherwise
     * the passed uri. Code 983 passes the picker intent, and code 100 passes cropUri. A null
     * source only shows a toast. The cropped result comes back under UCrop.REQUEST_CROP.
     */
    public void startCrop(Intent intent, Uri uri) {
        File cropFile;
        // Picks the crop mode below: post photos when the subclass is the take-photo screen, round
        // thumbnails otherwise.
        boolean isTakePhoto = this instanceof TakePhotoVideoActivity;
        if (intent != null) {
            uri = intent.getData();
        }
        if (uri != null) {
            try {
                // A fresh destination file is made on each call; if making it throws, the outer
                // catch only prints the trace and no crop starts.
                cropFile = AppUtils.createImageFile("CROP_", ".jpg");
                try {
                    // A failure here is only logged, and the crop still starts with this file as
                    // its destination.
                    cropFile.createNewFile();
                } catch (IOException e) {
                    Log.e("io", e.getMessage());
                }
                // Overwrites cropUri, so from here on it points at the crop output rather than at
                // the camera photo.
                this.cropUri = Uri.fromFile(cropFile);
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(ContextCompat.getColor(this, R.color.primaryColor));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColorDark));
                options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.primaryColor));
                options.setCropGridColor(ContextCompat.getColor(this, R.color.primaryColor));
                options.setCropFrameColor(ContextCompat.getColor(this, R.color.primaryColorDark));
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(95);
                options.setToolbarTitle(getString(R.string.take_photo_toast_crop_title));
                // Post photos keep their aspect ratio; other crops are round and square
                boolean squareCrop = false;
                if (isTakePhoto) {
                    // Post photos: the bitmap loaded for editing is capped at 3379 px, and the
                    // result is scaled to fit within 960 by 960 with no fixed ratio.
                    options.setMaxBitmapSize(3379);
                    options.withMaxResultSize(960, 960);
                } else {
                    // Thumbnails get a dimmed circle overlay, a result no larger than 160 by 160
                    // and the 1:1 ratio applied below.
                    options.setCircleDimmedLayer(true);
                    options.setMaxBitmapSize(3379);
                    options.withMaxResultSize(160, 160);
                    squareCrop = true;
                }
                if (squareCrop) {
                    UCrop.of(uri, this.cropUri).withOptions(options).withAspectRatio(1.0f, 1.0f).start(this);
                } else {
                    UCrop.of(uri, this.cropUri).withOptions(options).start(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.camera_error_could_not_find_photo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the picked or recorded video to a file path, stores it in mediaPath and reads its
     * duration. A video of up to 21000 ms goes straight to onVideoPathReady. A longer one opens a
     * dialog offering a store search for trimmers, leaving this screen, or the in-app trim screen.
     * A null path or any failure while reading the metadata shows the could-not-find-video toast.
     */
    public void handleMediaResult(Intent intent, Uri uri) {
        String path = null;
        // A non-null intent takes precedence over the uri argument, as in startCrop.
        if (intent != null) {
            uri = intent.getData();
        }
        // Resolve the picked content to a file path
        path = FileUtils.getPath(this, uri);
        this.mediaPath = path;
        if (path != null) {
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(this.mediaPath);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadataRetriever.release();
                // Videos longer than 21 seconds are not accepted
                if (Long.parseLong(duration) > 21000) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                    dialogBuilder.title(getResources().getString(R.string.camera_intent_title_long_duration));
                    dialogBuilder.iconRes(R.drawable.pata_05);
                    dialogBuilder.content(getResources().getString(R.string.camera_intent_content_long_duration));
                    dialogBuilder.positiveText(getResources().getString(R.string.camera_intent_long_duration_ok));
                    dialogBuilder.negativeText(getResources().getString(R.string.camera_intent_long_duration_cancel));
                    dialogBuilder.neutralText(getResources().getString(R.string.camera_intent_long_duration_trim));
                    dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
                        public void onPositive(MaterialDialog dialog) {
                            Intent data = new Intent("android.intent.action.VIEW").setData(Uri.parse("market://search?q=video trimmer"));
                            MediaPickerActivity.this.startActivity(data);
                        }

                        public void onNegative(MaterialDialog dialog) {
                            // Cancel closes this whole activity, not just the dialog.
                            MediaPickerActivity.this.finish();
                        }

                        public void onNeutral(MaterialDialog dialog) {
                            // The trim screen hands the cut video back with request code 1002.
                            Intent data = new Intent(MediaPickerActivity.this, TrimVideoActivity.class).putExtra("selectedVideoPath", Uri.fromFile(new File(MediaPickerActivity.this.mediaPath)));
                            MediaPickerActivity.this.startActivityForResult(data, 1002);
                        }
                    });
                    dialogBuilder.show();
                    // Returns early so that onVideoPathReady is not called for an over-long video.
                    return;
                }
                onVideoPathReady(this.mediaPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.camera_error_could_not_find_video, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.camera_error_could_not_find_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click-handler entry point that takes a View; it logs the thumbnail tap before showing the
     * source dialog.
     */
    public void showImageCaptureOrSelectDialog(View view) {
        logEvent("Post - Thumbnail Click", null);
        showMediaSourceDialog();
    }

    /**
     * Without every permission it requests them under code 123, and onPermissionsGranted then
     * calls back here.
     */
    public void showMediaSourceDialog() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            if (this.imageOrVideoDialog == null) {
                // The take-photo screen gets both photo and video items; other screens get image
                // items only.
                final String[] stringArray = getResources().getStringArray((this instanceof TakePhotoVideoActivity) ? R.array.select_or_capture_image_or_video : R.array.select_or_capture_image);
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.items(stringArray);
                dialogBuilder.itemsCallback(new MaterialDialog.ListCallback() {
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // Items are matched by their displayed text against string resources, so
                        // the array entries must equal these strings. Any item that matches none
                        // of the first three starts video capture.
                        if (stringArray[position].equals(MediaPickerActivity.this.getResources().getString(R.string.camera_label_select_image))) {
                            if (MediaPickerActivity.this instanceof TakePhotoVideoActivity) {
                                MediaPickerActivity.this.logEvent("Post - Option Select Photo", null);
                            }
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction("android.intent.action.GET_CONTENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            // Code 983: the picked image goes on to startCrop.
                            MediaPickerActivity.this.startActivityForResult(intent, 983);
                        } else if (stringArray[position].equals(MediaPickerActivity.this.getResources().getString(R.string.camera_label_capture_image))) {
                            MediaPickerActivity.this.logEvent("Post - Option Take Photo", null);
                            // The camera writes to this file through the FileProvider, and request
                            // code 100 crops it from cropUri.
                            File photoFile = AppUtils.createImageFile(null, ".jpg");
                            MediaPickerActivity.this.cropUri = Uri.fromFile(photoFile);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MediaPickerActivity.this, MediaPickerActivity.this.getPackageName() + ".fileprovider", photoFile));
                            MediaPickerActivity.this.startActivityForResult(intent, 100);
                        } else if (stringArray[position].equals(MediaPickerActivity.this.getResources().getString(R.string.camera_label_select_video))) {
                            MediaPickerActivity.this.logEvent("Post - Option Select Video", null);
                            Intent intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction("android.intent.action.GET_CONTENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            // Code 11: the picked video goes on to handleMediaResult.
                            MediaPickerActivity.this.startActivityForResult(intent, 11);
                        } else {
                            MediaPickerActivity.this.logEvent("Post - Option Take Video", null);
                            // Recording stops at the accepted 21 seconds; request code 169 sends the
                            // video to handleMediaResult.
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 21);
                            MediaPickerActivity.this.startActivityForResult(intent, 169);
                        }
                    }
                });
                this.imageOrVideoDialog = dialogBuilder.build();
            }
            // The dialog is skipped only when both flags are true.
            if (!this.fromCamera || !this.fromGallery) {
                this.imageOrVideoDialog.show();
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_camera_and_storage), 123, PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera-and-storage request is handled; other codes are ignored.
        if (requestCode == 123) {
            AppUtils.showToastRepeatedly(this, R.string.permissions_request_camera_and_storage_canceled);
            // Offer the app settings screen as soon as one permission fails the check
            if (EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(PERMISSIONS))) {
                String rationale = getString(R.string.permissions_request_camera_and_storage_canceled);
                String positiveButton = getString(R.string.settings_action_settings);
                String negativeButton = getString(R.string.cancel);
                new AppSettingsDialog.Builder(this).setRationale(rationale).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(34958347).build().show();
            }
            // Closes the activity whether or not the settings dialog was offered.
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Retries the dialog, which checks every permission again before building it.
        if (requestCode == 123) {
            showMediaSourceDialog();
        }
    }

    /**
     * Any result code other than OK or canceled is treated as a crop failure: the UCrop error
     * trace is captured and offered in a feedback email together with the app version info.
     * Canceled results return silently. Successful results are routed by request code to the crop,
     * to media handling or to the crop-success hook.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            if (resultCode != RESULT_CANCELED) {
                StringWriter stringWriter = new StringWriter();
                try {
                    // If the intent is null or carries no crop error, this throws and the trace
                    // stays empty, but the toast and the email chooser still appear.
                    UCrop.getError(intent).printStackTrace(new PrintWriter(stringWriter));
                } catch (Exception unused) {
                }
                Toast.makeText(this, R.string.take_photo_toast_crop_error, Toast.LENGTH_LONG).show();
                Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", "feedback@mail.example", null));
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback - Cat Photos - CROP");
                StringBuilder sb = new StringBuilder();
                sb.append(AppUtils.getAppVersionInfo(this));
                sb.append("\n");
                sb.append(stringWriter.toString());
                emailIntent.putExtra("android.intent.extra.TEXT", sb.toString());
                startActivity(Intent.createChooser(emailIntent, getString(R.string.email_activity_title)));
            }
            return;
        }
        // Request codes: 11 is picked video, 69 is crop output, 100 is camera photo, 983 is picked
        // image, 169 is recorded video, 1001 is gallery media and 1002 is trimmed video. The flags
        // record the source.
        if (requestCode != 11) {
            // UCrop has finished, and its output uri goes to the subclass hook; a null intent
            // skips the hook.
            if (requestCode == UCrop.REQUEST_CROP) {
                this.fromCamera = true;
                this.fromGallery = false;
                if (intent != null) {
                    onCropSuccess(UCrop.getOutput(intent));
                }
            } else if (requestCode == 100) {
                this.fromCamera = true;
                this.fromGallery = false;
                // The camera wrote to cropUri, so it is the crop source here; startCrop then
                // points cropUri at a new output file.
                startCrop(null, this.cropUri);
            } else if (requestCode == 1002) {
                // Trimmed video: the path comes back as a Uri extra and goes through the duration
                // check again.
                handleMediaResult(null, intent.getParcelableExtra("selectedVideoPath"));
            } else if (requestCode != 169) {
                if (requestCode != 983) {
                    if (requestCode == 1001) {
                        this.fromCamera = false;
                        this.fromGallery = true;
                        if (intent != null) {
                            handleMediaResult(intent, intent.getData());
                        }
                    }
                } else {
                    this.fromCamera = true;
                    this.fromGallery = false;
                    startCrop(intent, null);
                }
            } else {
                this.fromCamera = false;
                this.fromGallery = true;
                if (intent != null) {
                    handleMediaResult(intent, intent.getData());
                }
            }
        } else {
            this.fromCamera = false;
            this.fromGallery = true;
            // Passing the intent lets handleMediaResult take the uri from the intent's data.
            handleMediaResult(intent, null);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the permission helper, which calls onPermissionsDenied or onPermissionsGranted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Hook that receives the cropped image's uri; it does nothing unless a subclass overrides it.
     */
    public void onCropSuccess(Uri uri) {
    }

    /**
     * Hook that receives a video path that passed the 21-second check; it is empty here.
     */
    public void onVideoPathReady(String videoPath) {
    }
}
