/*
 * Clickable text span: a tap stores a "sendFirstDismissed" flag in the default shared preferences
 * and hides the activity's firstPhoto view, and the link text is drawn in white.
 */
package app.feed.listeners;

import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import br.com.dorteria.hashcat.activity.feed.FeedActivity;

public class DismissFirstPhotoSpan extends ClickableSpan {

    private final FeedActivity activity;

    public DismissFirstPhotoSpan(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // apply() writes in the background and does not block the tap, and the flag stays saved
        // across launches, while the visibility change lasts only for this activity instance.
        PreferenceManager.getDefaultSharedPreferences(activity.getApp()).edit().putBoolean("sendFirstDismissed", true).apply();

        activity.firstPhoto.setVisibility(View.GONE);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // There is no super call, so the framework's default link styling (underline and link
        // color) is never applied; only the white color is set.
        ds.setColor(activity.getResources().getColor(android.R.color.white));
    }

}
