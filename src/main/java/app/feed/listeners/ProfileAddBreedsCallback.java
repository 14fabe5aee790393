/*
 * Request callback that saves the received breed list on the application object and then asks the
 * profile-add activity to build its breed picker.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

import app.feed.ActivityCallback;

import java.util.List;

import retrofit.client.Response;

public class ProfileAddBreedsCallback extends ActivityCallback {

    private final ProfileAddActivity activity;

    public ProfileAddBreedsCallback(ProfileAddActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List breeds = (List) o;
        // The list is stored before setupBreedPicker is called, so the app-wide breed list is
        // already set when the picker is built.
        activity.getApp().breeds = breeds;
        activity.setupBreedPicker();
    }

}
