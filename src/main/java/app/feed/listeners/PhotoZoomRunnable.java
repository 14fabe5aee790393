/*
 * Runnable holding a source view and a label; when it runs, it finds the zoom_view PhotoDraweeView
 * and passes all three to AppUtils.animateZoomIn.
 */
package app.feed.listeners;

import android.view.View;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;

import app.feed.AppUtils;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoZoomRunnable implements Runnable {

    private final FeedActivity activity;
    private final View view;
    private final String label;

    public PhotoZoomRunnable(FeedActivity activity, View view, String label) {
        this.activity = activity;
        this.view = view;
        this.label = label;
    }

    @Override
    public void run() {
        // The lookup is done inside run() rather than in the constructor, so the view comes from
        // the layout present when the runnable is executed.
        PhotoDraweeView photoView = (PhotoDraweeView) activity.findViewById(R.id.zoom_view);

        AppUtils.animateZoomIn(activity, activity, view, photoView, label);
    }

}
