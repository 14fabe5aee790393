package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;
import app.ui.adapter.ProfileGridAdapter;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.rest.entities.Profile;

import lib.ui.dialogs.Dialog2;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoveProfileCallback extends Dialog2.DialogClickListener {

    private final ProfileChooseActivity activity;
    private final Long profileId;

    public RemoveProfileCallback(ProfileChooseActivity activity, Long profileId) {
        this.activity = activity;
        this.profileId = profileId;
    }

    @Override
    public void onClick(Dialog2 dialog) {
        activity.showLoading();
        ApiClientFactory.Holder.INSTANCE.getFeedService(activity)
                .removeProfile(profileId, activity.getApp().getAccessToken(), new ActivityCallback(activity) {
                    @Override
                    public void success(Object o, Response response) {
                        if ((Boolean) o) {
                            Profile profileToRemove = null;
                            for (Profile item : ((ProfileGridAdapter)activity.profilesGrid.getAdapter()).profiles) {
                                if (item != null && item.id.equals(profileId)) {
                                    profileToRemove = item;
                                }
                            }

                            if (profileToRemove != null) {
                                ((ProfileGridAdapter)activity.profilesGrid.getAdapter()).profiles.remove(profileToRemove);
                                ((ProfileGridAdapter)activity.profilesGrid.getAdapter()).notifyDataSetChanged();

                                activity.getApp().user.profiles.remove(profileToRemove);
                            }

                            Toast.makeText(activity, activity.getString(R.string.create_or_choose_profile_profile_removed), Toast.LENGTH_LONG).show();
                        } else {
                            final Dialog2.DialogBuilder dialogBuilderError = new Dialog2.DialogBuilder(activity);
                            dialogBuilderError.title = activity.getResources()
                                    .getString(R.string.create_or_choose_profile_dialog_title_error_remove_profile);

                            dialogBuilderError.setContent(activity.getResources()
                                    .getString(R.string.create_or_choose_profile_dialog_content_error_remove_profile));
                            dialogBuilderError.positiveText = activity.getResources().getString(R.string.continue_string);

                            dialogBuilderError.show();
                        }

                        activity.hideLoading();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        final Dialog2.DialogBuilder dialogBuilderError = new Dialog2.DialogBuilder(activity);
                        dialogBuilderError.title = activity.getResources()
                                .getString(R.string.create_or_choose_profile_dialog_title_error_remove_profile);

                        dialogBuilderError.setContent(activity.getResources()
                                .getString(R.string.create_or_choose_profile_dialog_content_error_remove_profile));
                        dialogBuilderError.positiveText = activity.getResources().getString(R.string.continue_string);

                        dialogBuilderError.show();

                        activity.hideLoading();
                    }
                });
    }

}
