/*
 * Fills ProfileAddActivity's form from a loaded Profile: avatar, name, username, breed, gender,
 * description, birth date and country. It also keeps the breed and country ids on the activity. A
 * null profile shows an error toast instead, and the loading indicator is hidden in both cases.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.feed.AppUtils;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.ProfileAddActivity;
import br.com.dorteria.hashcat.rest.entities.Profile;

import java.util.Date;

import retrofit.client.Response;

public class ProfileLoadCallback extends ActivityCallback {
    public final ProfileAddActivity activity;

    public ProfileLoadCallback(ProfileAddActivity activity, ActivityBase activityBase) {
        super(activityBase);
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        Profile profile = (Profile) o;
        activity.profile = profile;
        if (profile != null) {
            AppUtils.loadImage(activity.catAvatar, profile.caminhoThumbnail,
                    R.drawable.ic_hashcat_silhouete_100, false);

            activity.name.setText(activity.profile.name);
            // The username is shown with an @ prefix, so "tom" becomes "@tom".
            activity.username.setText(new StringBuilder("@").append(activity.profile.username).toString());
            activity.breed.setText(activity.profile.breed.name);
            // The breed id is kept on the activity next to the breed name shown in the field.
            activity.breedId = activity.profile.breed.id;

            // Gender and country are optional. When either is null, its field keeps whatever it
            // held before.
            if (activity.profile.gender != null) {
                activity.gender.setText(activity.profile.gender.getDescription(activity));
            }
            activity.description.setText(activity.profile.description);
            // Any exception while building or formatting the birth date is dropped, and the birth
            // field is left unchanged.
            try {
                activity.birth.setText(activity.dateFormat.format(new Date(activity.profile.birth)));
            } catch (Exception e) {
            }
            if (activity.profile.country != null) {
                activity.country.setText(activity.profile.country.name);
                activity.countryId = activity.profile.country.id;
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.signup_toast_error_loading_profile),
                    Toast.LENGTH_LONG).show();
        }

        activity.hideLoading();
    }
}
