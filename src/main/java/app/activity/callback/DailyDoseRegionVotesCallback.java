/*
 * Ends the daily dose request chain: it tags each photo with the region votes label, shows it, and
 * hides the loading indicator that the earlier callbacks left on.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.activity.DailyDoseActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import app.feed.ActivityCallback;

import retrofit.client.Response;

public class DailyDoseRegionVotesCallback extends ActivityCallback {

    public final DailyDoseActivity activity;

    public DailyDoseRegionVotesCallback(DailyDoseActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List<Photo> photos = (List<Photo>) o;
        for(Photo photo : photos)
            photo.rankingType = "Latest most voted in your region";

        DailyDoseActivity.showPhotos(activity, photos);
        // No further request follows, so loading is turned off here after the full chain.
        activity.hideLoading();
    }
}
