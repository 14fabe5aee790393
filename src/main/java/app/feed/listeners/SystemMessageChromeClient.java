/*
 * Shows the system message page's loading state in the dialog by feeding progress into the bar and
 * page titles into the title view.
 */
package app.feed.listeners;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SystemMessageChromeClient extends WebChromeClient {
    public final ProgressBar progressBar;
    public final TextView titleView;

    public SystemMessageChromeClient(SystemMessageCallback systemMessageCallback, ProgressBar progressBar, TextView titleView) {
        super();
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        // The bar is hidden once progress reaches 100, and this class never shows it again.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null or empty title clears the text instead of leaving the previous title in place.
        if (title != null && title.length() > 0) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
    }
}
