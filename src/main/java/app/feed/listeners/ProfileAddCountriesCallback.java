/*
 * Stores the country list from the response on the application object, then builds the profile
 * form's country picker.
 */
package app.feed.listeners;

import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;

import app.feed.ActivityCallback;

import java.util.List;

import retrofit.client.Response;

public class ProfileAddCountriesCallback extends ActivityCallback {
    public final ProfileAddActivity activity;

    public ProfileAddCountriesCallback(ProfileAddActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        List countries = (List) o;
        // The list has to be stored before setupCountryPicker runs. It is held by getApp() rather
        // than by the activity.
        activity.getApp().countries = countries;
        activity.setupCountryPicker();
    }
}
