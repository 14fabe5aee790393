/*
 * Handles the region's latest likes in the daily dose chain: it labels and shows the photos, then
 * asks for the friends' latest wins with DailyDoseFriendsVotesCallback.
 */
package app.activity.callback;

import br.com.dorteria.hashcat.activity.DailyDoseActivity;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.rest.entities.Photo;

import java.util.List;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import retrofit.client.Response;

public class DailyDoseRegionLikesCallback extends ActivityCallback {
    public final DailyDoseActivity activity;

    public DailyDoseRegionLikesCallback(DailyDoseActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List<Photo> photos = (List<Photo>) o;
        for(Photo photo : photos)
            photo.rankingType = "Latest most liked in your region";

        DailyDoseActivity.showPhotos(activity, photos);

        activity.showLoading();
        // Unlike the two region requests, which pass activity.countryId first, this friends
        // request takes no country, only the two null arguments.
        ApiClientFactory.InstanceHolder.INSTANCE.getDailyDoseService(activity).latestWinsByFriends(null, null, new DailyDoseFriendsVotesCallback(activity, activity));
    }
}
