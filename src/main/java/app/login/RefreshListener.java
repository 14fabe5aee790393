/*
 * Forwards each swipe-to-refresh gesture from a SwipeRefreshLayout to the held activity's
 * refreshContent method.
 */
package app.login;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.activity.base.ActivityBase;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ActivityBase activity;

    public RefreshListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshContent();
    }
}
