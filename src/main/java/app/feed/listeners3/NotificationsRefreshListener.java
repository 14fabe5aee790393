/*
 * Handles a swipe-to-refresh on the notifications screen by calling setUp(true) on the fragment's
 * paging and then reloading the fragment's notifications.
 */
package app.feed.listeners3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.fragment.feed.NotificationsFragment;

public class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final NotificationsFragment fragment;

    public NotificationsRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // Order matters: setUp(true) runs before loadNotifications, so the reload starts from the
        // re-set paging.
        this.fragment.paging.setUp(true);
        this.fragment.loadNotifications();
    }
}
