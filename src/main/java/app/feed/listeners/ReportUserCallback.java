/*
 * Handles the positive button of the report-user dialog by showing loading and sending reportUser
 * for the stored user id. A true result opens a confirmation dialog with a continue button. A
 * false result shows a toast. Loading is hidden after either outcome.
 */
package app.feed.listeners;

import android.widget.Toast;

import app.feed.ActivityCallback;
import app.network.ApiClientFactory;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.feed.UserActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class ReportUserCallback extends MaterialDialog.ButtonCallback {
    public final UserActivity activity;
    public final Long userId;

    public ReportUserCallback(UserActivity userActivity, Long userId) {
        this.activity = userActivity;
        this.userId = userId;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.showLoading();

        // The anonymous ActivityCallback overrides only success, so a failed request goes to
        // ActivityCallback's own failure handling.
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(activity).reportUser(userId, new ActivityCallback(activity) {
            @Override
            public void success(Object o, Response response) {
                Boolean result = (Boolean) o;

                if (result) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
                    dialogBuilder.title(activity.getResources().getString(R.string.user_dialog_title_reported));
                    dialogBuilder.content(activity.getResources().getString(R.string.user_dialog_content_reported));
                    dialogBuilder.positiveText(activity.getResources().getString(R.string.continue_string));
                    dialogBuilder.show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.comment_dialog_title_not_reported),
                            Toast.LENGTH_LONG).show();
                }
                activity.hideLoading();
            }
        });
    }
}
