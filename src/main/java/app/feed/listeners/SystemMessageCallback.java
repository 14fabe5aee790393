/*
 * Shows a system message from the server in a dialog on the feed. On success it turns off the
 * app's showSystemMessages flag and skips a message whose id was saved by the don't-show-again
 * checkbox. Otherwise it builds a dialog whose WebView loads the message link. The checkbox, web
 * and chrome clients reach the activity through this callback, and the dialog is kept on the
 * activity.
 */
package app.feed.listeners;

import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.feed.ActivityCallback;
import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.rest.entities.SystemMessage;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit.client.Response;

public class SystemMessageCallback extends ActivityCallback {
    public final FeedActivity activity;

    public SystemMessageCallback(FeedActivity activity, ActivityBase parent) {
        super(parent);
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        final SystemMessage systemMessage = (SystemMessage) result;
        // The flag is cleared before any check, so it is off even when the message is null or
        // skipped.
        activity.getApp().showSystemMessages = false;
        if (systemMessage != null) {
            // Skip a message the user chose not to see again
            String notEqualTo = PreferenceManager.getDefaultSharedPreferences(activity.getApp()).getString("systemMessageID", null);
            // The ids are compared as strings, matching how SystemMessageCheckListener stores them
            // with toString.
            if (notEqualTo != null && notEqualTo.equals(systemMessage.id.toString())) {
                return;
            }

            activity.logEvent("Feed - SystemMessage", null);
            View view = activity.inflater.inflate(R.layout.dialog_system_message, null, false);

            final ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // A max of 100 matches the 0 to 100 range in which WebChromeClient reports progress.
            progressBar.setMax(100);
            final WebView webView = view.findViewById(R.id.webview);
            final TextView titleView = view.findViewById(R.id.title);

            CheckBox checkBox = view.findViewById(R.id.dont_show_again);
            checkBox.setOnCheckedChangeListener(new SystemMessageCheckListener(this, systemMessage));

            webView.getSettings().setJavaScriptEnabled(true);
            // SystemMessageWebViewClient sends link taps inside the loaded page to outside apps
            // instead of the dialog.
            webView.setWebViewClient(new SystemMessageWebViewClient(this));
            webView.loadUrl(systemMessage.link);
            webView.setWebChromeClient(new SystemMessageChromeClient(this, progressBar, titleView));

            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
            dialogBuilder.customView(view, false);
            activity.systemMessageDialog = dialogBuilder.build();
            activity.systemMessageDialog.show();
        }
    }
}
