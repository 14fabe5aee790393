/*
 * Stores the fetched category list on the app object, then has the activity build its category
 * chips and hide the loading indicator.
 */
package app.feed.listeners;

import app.feed.ActivityCallback;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.TakePhotoVideoActivity;

import java.util.List;

import retrofit.client.Response;

public class TakePhotoVideoCallback extends ActivityCallback {

    public final TakePhotoVideoActivity activity;

    public TakePhotoVideoCallback(TakePhotoVideoActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object o, Response response) {
        // The list is stored before loadCategoryChips is called, so it is in place by the time the
        // chips are built.
        activity.getApp().categories = (List) o;
        activity.loadCategoryChips();
        activity.hideLoading();
    }
}
