/*
 * Lists notifications of one action type in a vertical RecyclerView, with pull-to-refresh and
 * loading on scroll. loadNotifications requests a page bounded by the Paging since and before ids.
 * It then inserts each result at the top or appends it at the bottom, depending on paging.getUp.
 * After that it moves the paging bounds and refreshes the adapter, which shares the notifications
 * list. onCreateView wires up the list and scroll listener and starts the first load, and
 * onViewCreated attaches the refresh listener.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.NotificationsItemAdapter;
import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.Notification;
import br.com.dorteria.hashcat.rest.entities.NotificationsActionType;
import br.com.dorteria.hashcat.util.Paging;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.fragment.BaseFragment;
import app.feed.listeners3.NotificationsRefreshListener;
import app.feed.ActivityCallback;
import app.feed.EndlessRecyclerViewScrollListener;
import app.feed.NotificationItem;
import app.network.ApiClientFactory;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

public class NotificationsFragment extends BaseFragment {

	/**
	 * Shared by loadNotifications and the scroll listener created in onCreateView.
	 */
	public Paging paging = new Paging();
	@State public NotificationsActionType actionType;
	/**
	 * This same list object is handed to NotificationsItemAdapter, so adding to it and then
	 * calling notifyDataSetChanged is how rows appear. Assigning a new list to this field would
	 * detach it from the adapter.
	 */
	public List<NotificationItem> notifications = new ArrayList<>();
	@BindView(R.id.refresh) public SwipeRefreshLayout refresh;
	@BindView(R.id.notifications_recyclerview) public RecyclerView notificationsRecyclerView;

	public NotificationsFragment(){
		setRetainInstance(true);
	}

	/**
	 * The loading indicator shown here is hidden only in the success callback. The context must be
	 * an ActivityBase for the casts to succeed.
	 */
	public final void loadNotifications() {
		((ActivityBase) getContext()).showLoading();
		ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(getContext())
				.notificationsByActionType(actionType, paging.getSinceId(), paging.getBeforeId(),
				Locale.getDefault().getLanguage(), new ActivityCallback((ActivityBase) getContext())  {
					@Override
					public void success(Object list, Response response) {
						// A null result leaves the list and paging unchanged, but the loading
						// indicator and the refresh spinner are still stopped below.
						if (list != null) {
							((ActivityBase) getActivity()).getApp().setNotificationsCount(ActionType
									.fromNotificationsActionType(actionType), 0);

							// index keeps the arrival order when inserting at the top. For
							// example, a page [A, B] is placed at positions 0 and 1, so A stays
							// above B and both sit above the older rows.
							int index = 0;
							for (Notification notification : (List<Notification>) list) {
								if (paging.getUp()) {
									notifications.add(index++, new NotificationItem(notification));
								} else {
									notifications.add(new NotificationItem(notification));
								}
								// The setters keep the highest since id and the lowest before id.
								paging.setSinceId(notification.id);
								paging.setBeforeId(notification.id);
							}

							// A page shorter than Paging.MAX_NOTIFICATIONS marks paging as ended,
							// and an empty page always does. Only a full page leaves further
							// loading open.
							paging.setEnded(((List) list).size() < Paging.MAX_NOTIFICATIONS);
							notificationsRecyclerView.getAdapter().notifyDataSetChanged();
						}

						((ActivityBase) getContext()).hideLoading();
						refresh.setRefreshing(false);
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Icepick.restoreInstanceState(this, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_notifications_recyclerview, container, false);
		unbinder = ButterKnife.bind(this, view);

// use a linear layout manager
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		notificationsRecyclerView.setHasFixedSize(true);
		notificationsRecyclerView.setLayoutManager(llm);

		NotificationsItemAdapter adapter = new NotificationsItemAdapter(notifications, getContext());

		notificationsRecyclerView.setAdapter(adapter);
		// When the list is scrolled toward its end, paging is switched to append mode before the
		// next page is loaded, so older items go to the bottom.
		notificationsRecyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListener(llm, paging, 40) {
			@Override
			public void onLoadMore(int page) {
				paging.setUp(false);
				loadNotifications();
			}

			@Override
			public void onHide() { }

			@Override
			public void onShow() { }

		});

		// This runs on every view creation. Because the fragment is retained, the list and paging
		// keep their earlier contents, and the request uses the bounds reached so far.
		loadNotifications();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColorDark, R.color.accentColor);
		refresh.setProgressViewOffset(true, 0, 100);
		// The refresh listener is given the fragment itself.
		refresh.setOnRefreshListener(new NotificationsRefreshListener(this));
	}
}
