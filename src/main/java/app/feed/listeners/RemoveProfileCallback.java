/*
 * Confirmation-dialog callback for deleting a profile. On the positive button it shows the loading
 * indicator and sends removeProfile with the profile id and the session token. When the server
 * answers true, the matching Profile is removed from the grid adapter's list and from the app's
 * user.profiles, and a toast is shown. A false answer or a failed request shows an error dialog.
 * Every path ends by hiding the loading indicator.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import app.ui.adapter.ProfileAdapter;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.rest.entities.Profile;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoveProfileCallback extends MaterialDialog.ButtonCallback {

    private final ProfileChooseActivity activity;
    /**
     * Id of the profile to delete, fixed when the dialog is built. It is used for the request and
     * for the local lookup.
     */
    private final Long profileId;

    public RemoveProfileCallback(ProfileChooseActivity activity, Long profileId) {
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // The indicator is shown before the asynchronous request and is hidden only in the
        // response handlers.
        activity.showLoading();
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity)
                .removeProfile(profileId, activity.getApp().getSessionToken(), new ActivityCallback(activity) {
                    @Override
                    public void success(Object o, Response response) {
                        // The body is unboxed as a Boolean, where true means the server removed
                        // the profile.
                        if ((Boolean) o) {
                            Profile profileToRemove = null;
                            // The grid list may contain null entries; these are skipped by the
                            // check below. There is no break, so if several entries share the id,
                            // the last one is chosen.
                            for (Profile item : ((ProfileAdapter)RemoveProfileCallback.this.activity.profilesGrid.getAdapter()).profiles) {
                                if (item != null && item.id.equals(profileId)) {
                                    profileToRemove = item;
                                }
                            }

                            // If nothing matches, both lists are left as they are, but the success
                            // toast is still shown.
                            if (profileToRemove != null) {
                                ((ProfileAdapter)RemoveProfileCallback.this.activity.profilesGrid.getAdapter()).profiles.remove(profileToRemove);
                                ((ProfileAdapter)RemoveProfileCallback.this.activity.profilesGrid.getAdapter()).notifyDataSetChanged();

                                // The same object found in the grid list is also removed from the
                                // app's user.profiles, so the cached user matches the grid.
                                activity.getApp().user.profiles.remove(profileToRemove);
                            }

                            Toast.makeText(activity, activity.getString(R.string.create_or_choose_profile_profile_removed), Toast.LENGTH_LONG).show();
                        } else {
                            // A false answer shows the same error dialog as a failed request, and
                            // the profile stays in the grid.
                            final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                            dialogBuilderError.title(activity.getResources()
                                    .getString(R.string.create_or_choose_profile_dialog_title_error_remove_profile));

                            dialogBuilderError.content(activity.getResources()
                                    .getString(R.string.create_or_choose_profile_dialog_content_error_remove_profile));
                            dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                            dialogBuilderError.show();
                        }

                        activity.hideLoading();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // Request errors end up here. The dialog has only a continue button, and
                        // the grid and cached user are not changed.
                        final MaterialDialog.Builder dialogBuilderError = new MaterialDialog.Builder(activity);
                        dialogBuilderError.title(activity.getResources()
                                .getString(R.string.create_or_choose_profile_dialog_title_error_remove_profile));

                        dialogBuilderError.content(activity.getResources()
                                .getString(R.string.create_or_choose_profile_dialog_content_error_remove_profile));
                        dialogBuilderError.positiveText(activity.getResources().getString(R.string.continue_string));

                        dialogBuilderError.show();

                        activity.hideLoading();
                    }
                });
    }

}
