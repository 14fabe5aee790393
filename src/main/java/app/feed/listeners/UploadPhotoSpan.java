/*
 * Clickable span that passes taps to the feed activity's showUploadPhoto with the tapped widget,
 * and draws its text in white.
 */
package app.feed.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;

public class UploadPhotoSpan extends ClickableSpan {

    private final FeedActivity activity;

    public UploadPhotoSpan(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.showUploadPhoto(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // There is no super call, so the default underline and link color are never applied.
        ds.setColor(activity.getResources().getColor(android.R.color.white));
    }

}
