/*
 * Static helpers used across screens: text checks and formatting, image file creation and in-place
 * resizing, Fresco image loading, tutorial overlays, and a zoom animation for photos. The zoom
 * pair shares the static currentAnimator. animateZoomIn cancels any running animator, starts its
 * own, and installs a tap listener that calls animateZoomOut with the start rectangle and scale it
 * computed, so a zoom-out always follows a zoom-in. getScreenHeight measures once and keeps the
 * height in cachedScreenHeight. findMatches returns the spans of any pattern, such as
 * hashtagPattern.
 */
package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dorteria.hashcat.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.parceler.Parcels;

import androidx.appcompat.app.AppCompatActivity;
import app.feed.wizard.WizardItem;
import app.cache.shape.CircleShape;
import app.cache.shape.EmptyShape;
import app.cache.shape.RectShape;
import app.cache.anchor.ViewAnchor;
import jp.wasabeef.fresco.processors.BlurPostprocessor;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class AppUtils {
    /**
     * Zoom animation now running, or null. Both zoom methods cancel it before starting, and their
     * listeners clear it when it ends or is cancelled.
     */
    public static Animator currentAnimator;
    /**
     * Screen height in pixels. Zero means not measured yet, and zero is the only value that makes
     * getScreenHeight measure again.
     */
    public static int cachedScreenHeight;

    /**
     * Highlight shape for createTutorial. A null shape is treated as CIRCLE.
     */
    public static enum TutorialShape {
        RECTANGLE,
        NONE,
        CIRCLE
    }

    /**
     * Matches '#' followed by a run of ASCII letters, accented letters in the À-ÿ range, digits,
     * '-' or '_', ignoring case. The match stops at the first other character, so '#café!' yields
     * '#café'.
     */
    public static final Pattern hashtagPattern;

    static {
        synchronized (AppUtils.class) {
            hashtagPattern = Pattern.compile("#([a-zÀ-ÿ0-9-_])+", Pattern.CASE_INSENSITIVE);
        }
    }

    /**
     * Returns true as soon as one view has null text or only whitespace, and false when called
     * with no views. A null view in the array throws NullPointerException.
     */
    public static boolean isAnyEmpty (final TextView... tvs) {
        for (final TextView tv : tvs) {
            if (tv.getText() == null || tv.getText().toString().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged, so 'pixel 7' becomes
     * 'Pixel 7'. Null or empty input gives an empty string, and a string that already starts
     * uppercase is returned as it is.
     */
    public static String capitalize (final String str) {
        if (
            str == null ||
            str.length() == 0
        ) {
            return "";
        }
        final char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        }
        else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Builds a path in the hashcat folder on external storage named prefix + current millis +
     * suffix, such as IMG_<millis>.jpg. A null or empty prefix falls back to IMG_. Normally only
     * the path is returned; a file is created on disk only when that name already existed.
     */
    public static File createImageFile(String prefix, final String suffix) {
        if (
            prefix == null ||
            "".equalsIgnoreCase(prefix)
        ) {
            prefix = "IMG_";
        }

        final File pictureFolder = new File(Environment.getExternalStorageDirectory() + "/hashcat/");
        if (!pictureFolder.exists()) {
            pictureFolder.mkdir();
        }

        final File file = new File(pictureFolder, new StringBuilder().append(prefix).append(System.currentTimeMillis()).append(suffix).toString());
        // An existing file with this name is deleted and recreated empty. An IOException here is
        // only printed.
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            }
            catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Reverses animateZoomIn. Over 300 ms, after a 50 ms delay, it moves the photo view back to
     * the top-left of startBounds and scales it back to startScaleFinal. The pivot stays at 0,0 as
     * animateZoomIn set it. Whether the animation ends or is cancelled, the thumbnail becomes
     * opaque again, the photo view is hidden and currentAnimator is cleared.
     */
    public static void animateZoomOut (final AppCompatActivity activity, final PhotoDraweeView photoView, final Rect startBounds, final float startScaleFinal, final View thumbView, final TransitionDrawable background) {
        // Cancelling a running zoom-in fires its cancel listener, which nulls currentAnimator
        // before this set is stored further down.
        if (AppUtils.currentAnimator != null) {
            AppUtils.currentAnimator.cancel();
        }
        final AnimatorSet set = new AnimatorSet();
        // Each animator gets a single value, so it runs from the view's current property. A
        // zoom-out started in the middle of a zoom-in therefore begins where the photo is now.
        set.play(ObjectAnimator.ofFloat(photoView, View.X, new float[] { startBounds.left }))
            .with(ObjectAnimator.ofFloat(photoView, View.Y, new float[] { startBounds.top }))
            .with(ObjectAnimator.ofFloat(photoView, View.SCALE_X, new float[] { startScaleFinal }))
            .with(ObjectAnimator.ofFloat(photoView, View.SCALE_Y, new float[] { startScaleFinal }));
        set.setDuration(300L);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(final Animator animation) {
                thumbView.setAlpha(1.0f);
                photoView.setVisibility(View.GONE);
                AppUtils.currentAnimator = null;
            }

            public void onAnimationEnd(final Animator animation) {
                thumbView.setAlpha(1.0f);
                photoView.setVisibility(View.GONE);
                AppUtils.currentAnimator = null;
            }
        });
        set.setStartDelay(50L);
        set.start();

        //background
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted with no delay, so it runs after the current message. It fades the overlay
                // back to its first color in 50 ms.
                background.reverseTransition(50);
            }
        }, 0);

        // Stored so that a later zoom call can cancel this set.
        AppUtils.currentAnimator = set;

        // Handler treats a negative delay as zero, so this runs on the next pass of the looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Puts back the app's dark primary status bar color in place of the zoom color
                // that animateZoomIn set.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.primaryColorDark));
            }
        }, -50);
    }

    /**
     * Converts a dp value to pixels using the system display metrics.
     *
     * @param dp Dimension size in dp.
     * @return Size in pixels.
     */
    public static int dpToPx(final int dp) {
        // The cast truncates: 10 dp at density 2.625 gives 26.25, which is returned as 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Builds a report of the version name, SDK level and DeviceInfo model, one per line, followed
     * by a blank line. Any exception, such as a package lookup failure, gives null.
     */
    public static String getAppVersionInfo (final Activity activity) {
        try {
            return "Version: " +
            activity.getPackageManager().getPackageInfo(
                activity.getPackageName(), 0
            ).versionName +
            "\nOS: " + Build.VERSION.SDK_INT +
            "\nModel: " + DeviceInfo.getModel() +
            "\n\n";
        }
        catch (final Exception e) {
            return null;
        }
    }

    /**
     * If the model already begins with the manufacturer (case-sensitive), only the capitalized
     * model is returned, so the brand is not repeated. Otherwise the result is the capitalized
     * manufacturer, a space and the model, e.g. 'acme' and 'X1' give 'Acme X1'.
     */
    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Date fields are read from a JSON number taken as epoch milliseconds. A non-numeric or
     * non-primitive value throws while deserializing. All other types use Gson's default handling.
     */
    public static Gson createGson() {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer() {
            @Override
            public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
                return new Date(json.getAsJsonPrimitive().getAsLong());
            }
        });
        return gsonBuilder.create();
    }

    /**
     * Looks up the R.string field with this name by reflection and resolves its text. An unknown
     * name, or any other failure, is printed and gives an empty string.
     */
    public static String getStringByName(final Context context, final String name) {
        Field field = null;
        int value = 0;
        try {
            field = R.string.class.getDeclaredField(name);
            // The field is static, so the object passed to getInt is ignored.
            value = field.getInt(field);
            return context.getString(value);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a URI with scheme res and the resource id as its path. loadImage uses it to show a
     * placeholder resource through Fresco.
     */
    public static Uri drawableResourceUri (final int resourceId) {
        return new Uri.Builder().scheme("res").path(String.valueOf(resourceId)).build();
    }

    /**
     * Only the first call measures the default display. Later calls return the cached height, even
     * after a rotation or a display change.
     */
    public static int getScreenHeight(final Context context) {
        if (cachedScreenHeight == 0) {
            final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            cachedScreenHeight = size.y;
        }
        return cachedScreenHeight;
    }

    /**
     * Uses a radius of 10 and no padding.
     */
    public static WizardItem showTutorial(final View target, final int message, final TutorialShape shape, final Activity activity) {
        return createTutorial(target, message, 10, null, shape, activity);
    }

    /**
     * A null radius leaves the WizardItem's own radius unchanged.
     */
    public static WizardItem showTutorialWithRadius(final View target, final int message, final Integer radius, final TutorialShape shape, final Activity activity) {
        return createTutorial(target, message, radius, null, shape, activity);
    }

    /**
     * Builds a WizardItem over the target with white message text from the string resource, orange
     * empty dismiss text, dismiss on touch, a touchable target and a black mask at alpha 180 of
     * 255.
     */
    public static WizardItem createTutorial(final View target, final int message, final Integer radius, final Integer padding, final TutorialShape shape, final Activity activity) {
        final WizardItem wizardItem = new WizardItem(activity);
        wizardItem.setTarget(new ViewAnchor(target));
        WizardItem.setContentTextColor(wizardItem, Color.argb(255, 255, 255, 255));
        WizardItem.setContentText(wizardItem, activity.getString(message));
        WizardItem.setDismissTextColor(wizardItem, Color.argb(255, 245, 124, 0));
        WizardItem.setDismissText(wizardItem, "");
        WizardItem.setDismissOnTouch(wizardItem, true);
        WizardItem.setTargetTouchable(wizardItem, true);
        WizardItem.setMaskColor(wizardItem, Color.argb(180, 0, 0, 0));
        TutorialShape shapeTmp = shape;
        if (shapeTmp == null) {
            shapeTmp = TutorialShape.CIRCLE;
        }
        // CIRCLE maps to 0, RECTANGLE to 1 and NONE to 2. The switch below turns that code into a
        // shape object.
        int shapeType = 0;
        switch (shapeTmp) {
            case CIRCLE: {
                shapeType = 0;
                break;
            }
            case RECTANGLE: {
                shapeType = 1;
                break;
            }
            case NONE: {
                shapeType = 2;
                break;
            }
        }
        // The radius is applied before the shape is created below.
        if (radius != null) {
            WizardItem.setRadius(wizardItem, radius);
        }
        // A shape the item already has is kept, and shape is not applied.
        if (wizardItem.shape == null) {
            switch (shapeType) {
                case 0: {
                    wizardItem.setShape(new CircleShape(wizardItem.target));
                    break;
                }
                case 1: {
                    // The rectangle is taken from the target's bounds at this moment.
                    wizardItem.setShape(new RectShape(wizardItem.target.getBounds(), false));
                    break;
                }
                case 2: {
                    wizardItem.setShape(new EmptyShape());
                    break;
                }
                default: {
                    throw new IllegalArgumentException("Unsupported shape type: " + shapeType);
                }
            }
        }
        return wizardItem;
    }

    /**
     * Returns each match as a {start, end} pair in text order, with end exclusive. With
     * hashtagPattern, "hi #cat and #dog" gives {3,7} and {12,16}.
     */
    public static ArrayList<int[]> findMatches(final String text, final Pattern pattern) {
        final ArrayList matches = new ArrayList();
        final Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(new int[]{matcher.start(), matcher.end()});
        }
        return matches;
    }

    /**
     * Returns a lowercase two-letter ISO country code, taken from the SIM first and the network
     * second. It returns null when neither source gives two letters or a telephony call throws.
     */
    public static String getCountryCode(final Context context) {
        String countryCode = null;
        try {
            final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = manager.getSimCountryIso();
            // Only a two-letter value is accepted. Null, empty or other lengths fall through to
            // the next source.
            if (countryCode != null && countryCode.length() == 2) {
                return countryCode.toLowerCase(Locale.US);
            }
            // The network code is tried only when the phone type is not CDMA.
            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                countryCode = manager.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    return countryCode.toLowerCase(Locale.US);
                }
            }
        }
        catch (final Exception e) {}
        return null;
    }

    /**
     * Shows the toast now, then again on each one-second tick of a six-second timer and once at
     * finish. This keeps a LENGTH_SHORT message on screen for several seconds.
     */
    public static void showToastRepeatedly(final Context context, final int resId) {
        final Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        new CountDownTimer(6000L, 1000L) {
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            public void onFinish() {
                toast.show();
            }
        }.start();
    }

    /**
     * Reads a file and resizes/compresses the image in place
     *
     * @param filePath  path to the original file
     * @param sizeLimit max width and height of the final image
     * @return true if the image was already small enough or was saved, false if saving failed
     * @throws IOException check the exception to know what must be handled on the caller side
     */
    public static boolean compressImage(final String filePath, final int sizeLimit) throws IOException {
        // The orientation tag is read before the file is overwritten, because a Bitmap compressed
        // to JPEG carries no EXIF. The tag is written back after saving.
        final ExifInterface exif = new ExifInterface(filePath);
        final String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        final BitmapFactory.Options fakeOptions = new BitmapFactory.Options();
        // This full decode is used only to read the width and height.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, fakeOptions);
        fakeOptions.inPreferQualityOverSpeed = true;

        final int originalWidth = bmp.getWidth();
        final int originalHeight = bmp.getHeight();
        if (originalWidth <= sizeLimit && originalHeight <= sizeLimit) {
            return true;
        }

        int newWidth = originalWidth, newHeight = originalHeight;

        // The longer side becomes sizeLimit and the other side keeps the aspect ratio, truncated.
        // With a limit of 1000, 4000x3000 gives 1000x750 and 3000x4000 gives 750x1000.
        if (originalWidth >= originalHeight) {
            newHeight = (int)(((float)sizeLimit / (float)originalWidth) * originalHeight);
            newWidth = sizeLimit;
        } else {
            newWidth = (int)(((float)sizeLimit / (float)originalHeight) * originalWidth);
            newHeight = sizeLimit;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;
        if (rawHeight > newHeight || rawWidth > newWidth) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;
            // Sample size doubles while half the raw size still exceeds the target on both sides;
            // 4000x3000 to 1000x750 gives 2. The decoded bitmap is then scaled to the target size.
            while ((halfHeight / inSampleSize) > newHeight && (halfWidth / inSampleSize) > newWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        // Decodes at 1/inSampleSize of the raw size. createScaledBitmap then brings the bitmap to
        // exactly newWidth x newHeight.
        bmp = BitmapFactory.decodeFile(filePath, options);

        FileOutputStream out = null;
        boolean saved = true;
        try {
            // Opening the stream truncates the original file, so a failure after this point leaves
            // it partly written.
            out = new FileOutputStream(filePath);
            Bitmap thumb = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);

            // Always writes JPEG at quality 95, whatever the source format.
            thumb.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            out.close();
            if (orientation != null) {
                final ExifInterface exifNew = new ExifInterface(filePath);
                exifNew.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exifNew.saveAttributes();
            }
        }
        catch ( final Exception e ) {
            // A failure while writing or restoring EXIF is printed and reported as false. Within
            // this block, only the close below can throw IOException to the caller.
            e.printStackTrace();
            saved = false;
            if (out != null) {
                out.close();
            }
        }
        if ( !saved ) {
            return false;
        }

        return true;
    }

    /**
     * Loads url into a drawee view through Fresco, enabling tap to retry. A null url on a
     * SimpleDraweeView shows the placeholder resource instead. Both url branches cast iv to
     * SimpleDraweeView, so any other ImageView type throws ClassCastException.
     */
    public static void loadImage (final ImageView iv, final String url, final int placeholder, final boolean lowResFirst) {
        if (url == null && iv instanceof SimpleDraweeView) {
            ((SimpleDraweeView)iv).setImageURI(drawableResourceUri(placeholder));
        }
        else if (lowResFirst) {
            // Only this branch auto-rotates from EXIF and enables progressive rendering, which
            // shows a coarse version while a progressive JPEG is still loading.
            final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            requestBuilder.setRotationOptions(RotationOptions.autoRotate());
            requestBuilder.setProgressiveRenderingEnabled(true);
            final ImageRequest lowResRequest = requestBuilder.build();
            final AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            final DraweeView draweeView = (SimpleDraweeView)iv;
            // Passing the view's current controller lets Fresco reuse it instead of building a new
            // one.
            controllerBuilder.setOldController(draweeView.getController());
            controllerBuilder.setImageRequest(lowResRequest);
            controllerBuilder.setTapToRetryEnabled(true);
            draweeView.setController(controllerBuilder.build());
        }
        else {
            final PipelineDraweeControllerBuilder pipelineBuilder = Fresco.newDraweeControllerBuilder();
            final DraweeView draweeView = (SimpleDraweeView)iv;
            pipelineBuilder.setOldController(draweeView.getController());
            final AbstractDraweeControllerBuilder controllerBuilder = pipelineBuilder.setUri(Uri.parse(url));
            controllerBuilder.setTapToRetryEnabled(true);
            draweeView.setController(controllerBuilder.build());
        }
    }

    /**
     * Uses the same controller reuse as loadImage, but the request runs a blur postprocessor with
     * radius 20 on the decoded image before it is shown.
     */
    public static void loadBlurredImage(final SimpleDraweeView iv, final String url) {
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        requestBuilder.setPostprocessor(new BlurPostprocessor(iv.getContext(), 20));
        final ImageRequest blurRequest = requestBuilder.build();
        final AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(blurRequest);
        controllerBuilder.setOldController(iv.getController());
        iv.setController(controllerBuilder.build());
    }

    /**
     * Divides by 1000 while the result stays at least 1 and adds the matching suffix. For example,
     * 999 gives '999', 1500 gives '1.5K' and 2000000 gives '2M'.
     */
    public static String formatCount(final Long count) {
        if (count == null || count.longValue() == 0L) {
            return "0";
        }
        final String[] suffixes = { "", "K", "M", "G", "T" };
        int divideBy = 1000;
        float num = count.longValue();
        int index = 0;
        for (int i = 0; i < suffixes.length; ++i) {
            final float tmp = num / divideBy;
            if (tmp >= 1.0f) {
                ++index;
                num = tmp;
            }
            else {
                break;
            }
        }
        final StringBuilder formatted = new StringBuilder();
        final int wholePart = (int)num;
        // One decimal is shown only when the fraction is at least 0.1. 1040 becomes 1.04, which
        // prints as '1K'. String.format uses the default locale, so the decimal separator follows
        // it.
        final String numStr = (num % wholePart >= 0.1) ? String.format("%.1f", num) : String.format("%d", wholePart);
        formatted.append(numStr).append(suffixes[index]);
        return formatted.toString();
    }

    /**
     * Expands thumbView into photoView. It finds the thumbnail's and the container's visible
     * rectangles, widens the start rectangle to the container's aspect ratio, then animates the
     * photo from there at startScale to the full container at scale 1 over 300 ms. During the zoom
     * the thumbnail is transparent, the overlay fades in and the status bar changes color.
     */
    public static void animateZoomIn (final Context context, final AppCompatActivity activity, final View thumbView, final PhotoDraweeView photoView, final String url) {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        photoView.setPhotoUri(Uri.parse(url));
        final View container = activity.findViewById(R.id.container);

        // Cross-fades between two overlay colors. startTransition moves toward the final color and
        // reverseTransition moves back.
        final TransitionDrawable background = new TransitionDrawable(new ColorDrawable[] {
            new ColorDrawable(context.getResources().getColor(R.color.zoom_overlay_initial)),
            new ColorDrawable(context.getResources().getColor(R.color.zoom_overlay_final))
        });

        photoView.setBackground(background);
        background.setCrossFadeEnabled(true);

        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        thumbView.getGlobalVisibleRect(startBounds);
        container.getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        // Both rectangles are made relative to the container's top-left corner.
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // The start rectangle is stretched evenly on both sides to the container's aspect ratio.
        // For a 200x200 thumbnail and a 1080x1920 container, the else branch gives startScale
        // 200/1080 ≈ 0.185 and a start height of about 356, so top and bottom each move out by
        // about 78.
        if ((float)finalBounds.width() / finalBounds.height() > (float)startBounds.width() / startBounds.height()) {
            startScale = (float)startBounds.height() / finalBounds.height();
            final float startWidth = startScale * finalBounds.width();
            final float deltaWidth = (startWidth - startBounds.width()) / 2.0f;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float)startBounds.width() / finalBounds.width();
            final float startHeight = startScale * finalBounds.height();
            final float deltaHeight = (startHeight - startBounds.height()) / 2.0f;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        thumbView.setAlpha(0.0f);
        photoView.setVisibility(View.VISIBLE);
        // A pivot of 0,0 makes scaling grow from the top-left corner, so the X/Y animation alone
        // sets the position. animateZoomOut relies on the same pivot.
        photoView.setPivotX(0.0f);
        photoView.setPivotY(0.0f);
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(photoView, View.X, new float[] { startBounds.left, finalBounds.left }))
            .with(ObjectAnimator.ofFloat(photoView, View.Y, new float[] { startBounds.top, finalBounds.top }))
            .with(ObjectAnimator.ofFloat(photoView, View.SCALE_X, new float[] { startScale, 1.0f }))
            .with(ObjectAnimator.ofFloat(photoView, View.SCALE_Y, new float[] { startScale, 1.0f }));
        set.setDuration(300L);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(final Animator animation) {
                AppUtils.currentAnimator = null;
            }

            public void onAnimationCancel(final Animator animation) {
                AppUtils.currentAnimator = null;
            }
        });
        set.setStartDelay(0L);

        set.start();

        //background
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The overlay starts fading 220 ms in and lasts 250 ms, so it overlaps the end of
                // the 300 ms zoom.
                background.startTransition(250);
            }
        }, 220);

        currentAnimator = set;


        // Sets the zoom status bar color 270 ms in, near the end of the zoom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.zoom_overlay_system_bar));
            }
        }, 270);
        final float finalStartScale = startScale;
        // The listener captures startBounds, the same Rect that was widened above, and the start
        // scale, so the zoom-out returns to exactly where the zoom began.
        photoView.setOnPhotoTapListener(new ZoomTapListener() {
            public void closeZoom(final PhotoDraweeView view, final float x, final float y) {
                animateZoomOut(activity, photoView, startBounds, finalStartScale, thumbView, background);
            }
        });

        photoView.setOnViewTapListener(new OnViewTapListener() {
            public void onViewTap(final View view, final float x, final float y) {}
        });
    }

    /**
     * Tap listener of the zoomed photo; a tap, or a call to closeZoom from back, zooms out again.
     */
    public static abstract class ZoomTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(final View view, final float x, final float y) {
            // The tapped view is cast to PhotoDraweeView, so this listener must only be set on
            // one.
            closeZoom((PhotoDraweeView) view, x, y);
        }

        public abstract void closeZoom(final PhotoDraweeView view, final float x, final float y);
    }

    /**
     * True only for an active network that is connected and of Wi-Fi type. No active network gives
     * false.
     */
    public static boolean isConnectedToWiFi(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Stores a Parceler-annotated object under the key, wrapped as a Parcelable.
     */
    public static void obj2Bundle(final String key, final Object value, final Bundle bundle) {
        bundle.putParcelable(key, Parcels.wrap(value));
    }

    /**
     * Reverses obj2Bundle by unwrapping the Parcelable stored under key into the original object.
     * The caller casts the result.
     */
    public static Object bundle2Obj(final String key, final Bundle bundle) {
        return Parcels.unwrap(bundle.getParcelable(key));
    }

}
