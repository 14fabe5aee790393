/*
 * Sends each navigation the system message WebView tries to make to an external ACTION_VIEW
 * intent, so the dialog stays on the page it first loaded.
 */
package app.feed.listeners;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemMessageWebViewClient extends WebViewClient {

    public final SystemMessageCallback callback;

    public SystemMessageWebViewClient(SystemMessageCallback systemMessageCallback) {
        super();
        this.callback = systemMessageCallback;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        callback.activity.startActivity(intent);
        // Returning true tells the WebView not to load the URL itself.
        return true;
    }

    /**
     * This overload is called from API 24 on and the string one before that; both behave the same.
     */
    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        callback.activity.startActivity(intent);
        return true;
    }
}
