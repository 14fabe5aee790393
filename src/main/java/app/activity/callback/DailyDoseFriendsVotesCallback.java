/*
 * Handles the friends' votes result in the daily dose chain: it labels each photo, shows the list,
 * then requests the region's latest wins, handled by DailyDoseRegionVotesCallback, which ends the
 * chain.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.activity.DailyDoseActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import retrofit.client.Response;

public class DailyDoseFriendsVotesCallback extends ActivityCallback {

    public final DailyDoseActivity activity;

    public DailyDoseFriendsVotesCallback(DailyDoseActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List<Photo> photos = (List<Photo>) o;
        for(Photo photo : photos)
            photo.rankingType = "Latest most voted by your friends";

        DailyDoseActivity.showPhotos(activity, photos);

        activity.showLoading();
        // The activity is passed twice, once as the DailyDoseActivity that receives photos and
        // once as the ActivityBase the superclass keeps; loading stays on until the region votes
        // arrive.
        ApiClientFactory.InstanceHolder.INSTANCE.getDailyDoseService(activity).latestWinsByRegion(activity.countryId, null, null, new DailyDoseRegionVotesCallback(activity, activity));
    }
}
