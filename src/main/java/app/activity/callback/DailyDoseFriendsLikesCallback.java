/*
 * Handles the friends' likes result in a chain of daily dose requests: it tags each photo with a
 * ranking label and shows it, then requests the region's latest likes with
 * DailyDoseRegionLikesCallback, which continues to friends' votes and then region votes.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.activity.DailyDoseActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import retrofit.client.Response;

public class DailyDoseFriendsLikesCallback extends ActivityCallback {

    public final DailyDoseActivity activity;

    public DailyDoseFriendsLikesCallback(DailyDoseActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The response body is cast to a list of Photo, and each photo gets the label shown with
        // it.
        List<Photo> photos = (List<Photo>) o;
        for(Photo photo : photos)
            photo.rankingType = "Latest most liked by your friends";

        DailyDoseActivity.showPhotos(activity, photos);

        // Loading is turned on again for the next request; only DailyDoseRegionVotesCallback, at
        // the end of the chain, hides it.
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getDailyDoseService(activity).latestLikesByRegion(activity.countryId, null, null, new DailyDoseRegionLikesCallback(activity, activity));
    }
}
