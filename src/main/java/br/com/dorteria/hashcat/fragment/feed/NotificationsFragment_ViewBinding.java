/*
 * Binds the SwipeRefreshLayout and the notifications RecyclerView from the layout into
 * NotificationsFragment's fields. Both are required views cast to their field types, so a missing
 * or mismatched view fails at bind time. unbind nulls both fields once; calling it again throws
 * because the target reference has already been cleared.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationsFragment_ViewBinding implements Unbinder {
  public NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.refresh = Utils.castView(Utils.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.notificationsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.notifications_recyclerview, "field 'notificationsRecyclerView'"), R.id.notifications_recyclerview, "field 'notificationsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.notificationsRecyclerView = null;
  }
}
