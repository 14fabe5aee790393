/*
 * Runs a two-tab search screen, with photos at pager index 0 and profiles at index 1. It starts
 * from a hashtag, category or username passed in the intent, or else from photo suggestions. A
 * query submitted in the action-bar SearchView searches whichever tab is showing. Each search
 * method calls a remote service and, in its callback, hands the page to that tab's existing
 * fragment and installs click and scroll listeners that fetch further pages. Cursors, the query
 * and the entry values live in Icepick @State fields, so restoreContent can rerun the search; the
 * help tour has two stages keyed by the class name and by the class name plus "_2".
 */
package br.com.dorteria.hashcat.activity.feed;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.fragment.feed.PhotosGridFragment;
import br.com.dorteria.hashcat.fragment.feed.ProfilesFragment;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.util.Paging;

import butterknife.BindView;

import app.feed.listeners.SearchPageChangeListener;
import app.feed.listeners.SearchWizardLayoutListener;
import app.feed.listeners.SearchPhotoClickListener;
import app.feed.listeners.SuggestedPhotosScrollListener;
import app.feed.listeners.SearchHashtagClickListener;
import app.feed.listeners.HashtagPhotosScrollListener;
import app.feed.listeners.SearchExplorePhotoClickListener;
import app.feed.listeners.ExplorePhotosScrollListener;
import app.feed.AppUtils;
import app.feed.EndlessRecyclerViewScrollListener;
import app.feed.wizard.ShowcaseListener;
import app.feed.wizard.WizardBuilder;
import app.feed.wizard.WizardItem;
import app.feed.wizard.WizardListener;
import app.feed.ActivityCallback;
import app.feed.ObjectBundler;
import app.feed.PhotosProfilesPagerAdapter;
import app.feed.ProfileSummary;
import app.network.ApiClientFactory;

import com.google.android.material.tabs.TabLayout;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.client.Response;

public class SearchActivity extends ActivityBase {

	@BindView(R.id.tabs_pager)
	public ViewPager tabsPager;

	@BindView(R.id.tabs)
	public TabLayout tabs;

	public SearchView searchView = null;

	/**
	 * The last submitted query; once it is set, loadContent stops taking entry values from the
	 * intent.
	 */
	@State
	public String query;

	@State
	public String hashtag = null;
	
	@State
	public String category = null;
	
	@State
	public String username = null;
	
	/**
	 * Set by the hashtag and category searches when a page comes back with fewer than
	 * Paging.MAX_SEARCH photos.
	 */
	@State
	public Boolean endedPhotos;

	/**
	 * Hashtag cursor: the id of the last photo of the previous page, or 0 for a fresh search or
	 * after an empty page.
	 */
	@State
	public Long beforeIdPhotos = null;
	
	/**
	 * Same cursor rule as beforeIdPhotos, kept apart for category results.
	 */
	@State
	public Long beforeIdPhotosCategory = null;

	/**
	 * Unlike the photo cursors, this one counts the profiles already received and is sent as an
	 * offset.
	 */
	@State
	public Long beforeIdProfiles = null;
	
	@State(ObjectBundler.class)
	public Paging pagingPhotoSuggestions;
	
	@State(ObjectBundler.class)
	public Paging pagingProfileSuggestions;
	
	/**
	 * Set when the tour starts; it suppresses the suggestions toast and is the gate
	 * showProfilesShowcase checks.
	 */
	@State
	public boolean showcaseShowing;
	
	/**
	 * True only when the screen was opened with a hashtag extra, until the first hashtag search
	 * clears it.
	 */
	@State
	public boolean fromFeed = false;
	
	public MenuItem searchMenuItem;
	
	/**
	 * True while the photo tab holds suggestions rather than search results.
	 */
	public boolean showingSuggestions = false;

	public boolean showUserImage;
	
	public SearchActivity() {
		super(R.layout.activity_search, false, true, false, false);
		
		endedPhotos = false;
		
		pagingPhotoSuggestions = new Paging();
		pagingProfileSuggestions = new Paging();
		
	}

	@Override
	public boolean handleMenuItem(MenuItem item) {

		boolean handled = true;

		switch (item.getItemId()) {

		case R.id.menu_help:
			openHelp(true);
			break;

		default:
			handled = false;
		}

		return handled;

	}

	@Override
	public void loadContent() {

		logEvent("Search - Main", null);

		// Intent extras are read only when no query was saved, so a restored query takes
		// precedence over them.
		if (query == null || query.isEmpty()) {

			if (getIntent().getExtras() != null
					&& getIntent().getExtras().get("hashtag") != null) {

				hashtag = getIntent().getExtras().getString("hashtag");
				
				fromFeed = true;
			}
			
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().get("category") != null) {

				category = getIntent().getExtras().getString("category");
			}
			
			if (getIntent().getExtras() != null
					&& getIntent().getExtras().get("username") != null) {

				username = getIntent().getExtras().getString("username");
			}

		}

		tabsPager.setAdapter(new PhotosProfilesPagerAdapter(
				getSupportFragmentManager(), getBaseContext(), tabsPager));

		tabsPager.setPageMargin(AppUtils.dpToPx(4));

		tabsPager.setCurrentItem(0);

		tabsPager.addOnPageChangeListener(new SearchPageChangeListener(
				SearchActivity.this));

		tabs.setupWithViewPager(tabsPager);

		hideLoading();

		setTitle(R.string.search_hint);

		// Only the first non-empty entry value is searched, in the order hashtag, category,
		// username, each as a fresh search; with none of them and no query, suggestions load
		// instead.
		if (hashtag != null && hashtag.length() > 0) {

			searchHashtags(hashtag, true);

		} else if (category != null && category.length() > 0) {
			
			searchCategory(category, true);
		
		} else if (username != null && username.length() > 0) {

			// The pager moves to the profiles tab first, because searchProfiles delivers its
			// results to fragment 1.
			tabsPager.setCurrentItem(1, true);
			
			searchProfiles(username, true);

		} else if (query == null || query.isEmpty()) {

			loadPhotoSuggestions(true);

		}

	}

	@Override
	public void prepareMenu(Menu menu) {

		searchMenuItem = menu.add(android.R.string.search_go);

		setupSearchView();

		searchMenuItem.setActionView(searchView);
		searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

	}

	/**
	 * setupSearchView must run first because searchView is used below; setQuery with submit true
	 * fires onQueryTextSubmit, which searches the saved query again on the current tab.
	 */
	@Override
	public void restoreContent() {

		setupSearchView();

		loadContent();

		if (query != null && !query.isEmpty()) {

			searchView.setQuery(query, true);

		}

	}

	@Override
	public void openHelp(boolean force) {
		
		if (force) {
		// When force is set, both stages of the tour are reset: this class's key and the "_2" key
		// used by showProfilesShowcase.
		WizardListener.showHelp(this, getClassName());
		WizardListener.showHelp(this, getClassName() + "_2");
		}

		final WizardBuilder wizardBuilder = new WizardBuilder(this);

		wizardBuilder.singleUse = true;
		wizardBuilder.listener = new WizardListener(this, getClassName());

		if (!wizardBuilder.isCompleted()) {

			// The tour targets the photo grid, so it scrolls that grid to the top and shows the
			// photo tab first; the 500 ms delay lets those moves start before the target views are
			// taken.
			final PhotosGridFragment frg = ((PhotosGridFragment) ((PhotosProfilesPagerAdapter) tabsPager.getAdapter())
					.getExistingFragment(0));

			final GridView gridView = frg.gridview;

			gridView.smoothScrollToPosition(0);

			showcaseShowing = true;

			this.tabsPager.setCurrentItem(0, true);

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					wizardBuilder.items.add(AppUtils.showTutorial(new View(
									SearchActivity.this),
									R.string.wizard_label_search_intro,
									AppUtils.TutorialShape.NONE, SearchActivity.this));

					wizardBuilder.items
							.add(AppUtils
									.showTutorial(
											searchView,
											R.string.wizard_label_search_search,
											AppUtils.TutorialShape.RECTANGLE,
											SearchActivity.this));

					wizardBuilder.items
							.add(AppUtils
									.showTutorial(
											tabs,
											R.string.wizard_label_search_tabs,
											AppUtils.TutorialShape.RECTANGLE,
											SearchActivity.this));

					// With photos present, the step highlights the first visible cell with radius
					// 10; on an empty grid it falls back to the grid itself with -50.
					WizardItem suggestionsItem = AppUtils
							.showTutorialWithRadius(
									gridView != null
											&& gridView.getCount() > 0 ? gridView.getChildAt(0)
											: gridView,
									R.string.wizard_label_search_photo_suggestions,
									gridView != null
											&& gridView.getCount() > 0 ? 10
											: -50, AppUtils.TutorialShape.RECTANGLE,
									SearchActivity.this);

					// Dismissing this last step moves to the profiles tab without animation.
					ShowcaseListener showcaseListener = new ShowcaseListener() {

						@Override
						public void onDismiss(
								WizardItem wizardItem) {

							tabsPager
									.setCurrentItem(
											1,
											false);
						}

						@Override
						public void onShow(
								WizardItem wizardItem) {
						}

					};

					// The listener is attached only when the item already has a listener list.
					List<ShowcaseListener> listeners = suggestionsItem.listeners;

					if (listeners != null) {
						listeners.add(showcaseListener);
					}

					wizardBuilder.items.add(suggestionsItem);

					wizardBuilder.show();

				}

			}, 500);

		}

	}

	/**
	 * Builds a new SearchView on each call, replacing searchView; both prepareMenu and
	 * restoreContent call it.
	 */
	public final void setupSearchView() {

		searchView = new SearchView(getSupportActionBar().getThemedContext());

		searchView.setSubmitButtonEnabled(false);

		searchView.setIconifiedByDefault(true);

		searchView.setIconified(true);

		searchView.setQueryHint(getString(R.string.search_hint));

		// Any focus change of the query field collapses the action view if it is expanded.
		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (searchMenuItem.isActionViewExpanded()) {

					searchMenuItem.collapseActionView();

				}

			}

		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			// Returning true marks the submit as handled, so SearchView launches no search intent
			// of its own. The query runs as a fresh hashtag search on tab 0 or profile search on
			// tab 1.
			@Override
			public boolean onQueryTextSubmit(String query) {

				SearchActivity.this.query = query;

				searchView.clearFocus();

				if (tabsPager.getCurrentItem() == 0) {

					searchHashtags(query, true);

				} else if (tabsPager.getCurrentItem() == 1) {

					searchProfiles(query, true);

				}

				return true;

			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}

		});

	}

	public final void loadPhotoSuggestions(final boolean setAdapter) {

		logEvent("Search - Post Suggestions", null);

		showingSuggestions = true;
		
		showLoading();

		// Both cursors of pagingPhotoSuggestions go to the service; the callback then moves them
		// forward.
		ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).suggestionsBasedOnFriendsLikes(pagingPhotoSuggestions.getSinceId(), pagingPhotoSuggestions.getBeforeId(), new PhotoSuggestionsHolder(this) {

			@Override
			public void success(Object t, Response response) {

				List<Photo> photos = (List<Photo>) t;

				// Both cursors end at the id of the last photo in the page: for ids 90, 80 and 70,
				// each becomes 70. An empty page leaves them unchanged.
				for (Photo photo : photos) {

					pagingPhotoSuggestions.setSinceId(photo.id);
					pagingPhotoSuggestions.setBeforeId(photo.id);

				}

				// A page shorter than 20 photos marks the suggestions as ended; 20 is also the
				// value given to the scroll listener.
				pagingPhotoSuggestions.setEnded(photos.size() < 20);

				final PhotosGridFragment frg = ((PhotosGridFragment) ((PhotosProfilesPagerAdapter) tabsPager.getAdapter())
						.getExistingFragment(0));

				if (frg != null) {

					frg.updatePhotos(photos, setAdapter);

					// The listeners are reinstalled with each page and receive this callback,
					// whose activity field leads back to this screen.
					frg.gridview.setOnItemClickListener(new SearchPhotoClickListener(this));
					
					frg.gridview.setOnScrollListener(new SuggestedPhotosScrollListener(this, 
							SearchActivity.this, 20));

					if (photos.size() > 0 && !showcaseShowing) {

						Toast.makeText(SearchActivity.this, getString(R.string.search_photo_suggestions), Toast.LENGTH_LONG).show();

					}

				}

				hideLoading();

			}

		});

	}

	public final void searchProfiles(String query, final boolean setAdapter) {
		
		// A blank or whitespace-only query only shows a toast and sends no request.
		if (query == null || query.trim().isEmpty()) {
			
			Toast.makeText(this, getResources().getString(R.string.search_toast_no_query), Toast.LENGTH_LONG).show();
			
			return;
			
		}
		
		logEvent("Search - Profiles Search", null);
		
		showingSuggestions = false;
		
		showLoading();

		// A fresh search restarts the offset at 0; further pages pass false and continue from the
		// stored offset.
		if (setAdapter) {

			beforeIdProfiles = 0L;

		}

		ApiClientFactory.InstanceHolder.INSTANCE.getSearchService(this).profiles(query, beforeIdProfiles, new ActivityCallback(this) {

			@Override
			public void success(Object t, Response response) {

				List<Profile> profiles = (List<Profile>) t;

				List<ProfileSummary> summaries = new ArrayList<>();

				for (Profile p : profiles) {

					summaries.add(new ProfileSummary(SearchActivity.this, p));

				}

				// profile search pages by offset
				beforeIdProfiles += profiles.size();
				
				// The offset has already grown by the page size, so 0 plus a page of 40 gives 40
				// for the next request. The summaries then go to the profiles tab if its fragment
				// exists.
				final ProfilesFragment frg = (ProfilesFragment) ((PhotosProfilesPagerAdapter) tabsPager.getAdapter())
						.getExistingFragment(1);

				if (frg != null) {

					((ProfileItemAdapter) frg.recyclerView.getAdapter()).updateProfiles(summaries, setAdapter);
					frg.recyclerView.getAdapter().notifyDataSetChanged();

					// Scrolling to the end asks for the next page until one comes short.
					frg.recyclerView.setOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) frg.recyclerView.getLayoutManager(),
							new Paging(false, profiles.size() < Paging.MAX_SEARCH, null, null), 40) {
						// Each further load reuses the query this call was given, with setAdapter
						// false so the offset carries on.
						@Override
						public void onLoadMore(int page) {
							searchProfiles(query, false);
						}

						@Override
						public void onHide() { }

						@Override
						public void onShow() { }

					});

				}

				hideLoading();

			}

		});

	}

	/**
	 * Works like searchHashtags but sends the category with the device language, keeps its own
	 * cursor, and logs no event.
	 */
	public final void searchCategory(final String category, final boolean setAdapter) {

		if (category == null || category.trim().isEmpty()) {

			Toast.makeText(this, getResources().getString(R.string.search_toast_no_query), Toast.LENGTH_LONG).show();

			return;

		}

		showingSuggestions = false;
		
		showLoading();

		if (setAdapter) {

			beforeIdPhotosCategory = 0L;

		}

		ApiClientFactory.InstanceHolder.INSTANCE.getSearchService(this).category(category,
				beforeIdPhotosCategory,
				Locale.getDefault().getLanguage(),
				new HashtagHolder(this, category) {

			@Override
			public void success(Object t, Response response) {

				List<Photo> photos = (List<Photo>) t;

				if (photos != null) {

					PhotosGridFragment frg = (PhotosGridFragment) ((PhotosProfilesPagerAdapter) tabsPager.getAdapter()).getExistingFragment(0);

					if (frg != null) {

						frg.updatePhotos(photos, setAdapter);

						// A page whose last photo has id 1234 makes the next request send 1234; an
						// empty page resets the cursor to 0.
						beforeIdPhotosCategory = photos.size() > 0 ? photos.get(photos.size() - 1).id : 0L;
						endedPhotos = photos.size() < Paging.MAX_SEARCH;

						frg.gridview.setOnItemClickListener(new SearchHashtagClickListener(this));

						frg.gridview.setOnScrollListener(new HashtagPhotosScrollListener(this, SearchActivity.this, 20));

					}

				}

				hideLoading();

			}

		});

	}

	/**
	 * The event is logged unless the search came from the feed, and only for a fresh search or
	 * when the cursor is unset or 0, so further pages are not logged again.
	 */
	public final void searchHashtags(String query, boolean setAdapter) {

		if (query == null || query.trim().isEmpty()) {

			Toast.makeText(this, getResources().getString(R.string.search_toast_no_query), Toast.LENGTH_LONG).show();

			return;

		} else if (!fromFeed && (setAdapter || beforeIdPhotos == null || beforeIdPhotos == 0)) {
		
			logEvent("Search - Post Search", null);
		
		}
		// Only the search the feed started goes unlogged.
		fromFeed = false;
		
		showingSuggestions = false;
		
		showLoading();

		if (setAdapter) {

			// A fresh search starts with cursor 0, a first page as the check above reads it.
			beforeIdPhotos = 0L;

		}

		ApiClientFactory.InstanceHolder.INSTANCE.getSearchService(this)
				.hashtags(query, beforeIdPhotos,
						new ExplorePhotosHolder(this, query) {

							@Override
							public void success(Object t, Response response) {

								List<Photo> photos = (List<Photo>) t;

								if (photos != null) {

									PhotosGridFragment frg = (PhotosGridFragment) ((PhotosProfilesPagerAdapter) tabsPager.getAdapter())
											.getExistingFragment(0);

									if (frg != null) {

										frg.updatePhotos(photos, setAdapter);

										// Same cursor rule as the category search: the last
										// photo's id, or 0 for an empty page.
										beforeIdPhotos = photos.size() > 0 ? photos.get(photos.size() - 1).id : 0L;
										endedPhotos = photos.size() < Paging.MAX_SEARCH;

										frg.gridview.setOnItemClickListener(new SearchExplorePhotoClickListener(this));

										frg.gridview.setOnScrollListener(new ExplorePhotosScrollListener(this, SearchActivity.this, 20));

									}

								}

								hideLoading();

							}

						});

	}

	/**
	 * Second tour stage, for the profiles tab, which runs only while the first stage is on and
	 * tracks completion under its own "_2" key. It scrolls the list to the top and hands the
	 * builder to SearchWizardLayoutListener, which is called on a later layout pass of the list.
	 */
	public static void showProfilesShowcase(final SearchActivity activity) {

		if (!activity.showcaseShowing) {

			return;

		}

		final WizardBuilder wizardBuilder = new WizardBuilder(activity);

		wizardBuilder.singleUse = true;
		wizardBuilder.listener = new WizardListener(activity, activity.getClassName() + "_2");

		if (!wizardBuilder.isCompleted()) {

			final ProfilesFragment frg = (ProfilesFragment) ((PhotosProfilesPagerAdapter) activity.tabsPager.getAdapter())
					.getExistingFragment(1);

			final RecyclerView recyclerView = frg.recyclerView;

			recyclerView.scrollToPosition(0);

			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new SearchWizardLayoutListener(activity, recyclerView, wizardBuilder));

		}

	}

	/**
	 * The suggested-photos callback; SearchPhotoClickListener and SuggestedPhotosScrollListener reach
	 * the activity through it.
	 */
	public abstract static class PhotoSuggestionsHolder extends ActivityCallback {
		public final SearchActivity activity;

		public PhotoSuggestionsHolder(SearchActivity activity) {
			super(activity);
			this.activity = activity;
		}
	}

	/**
	 * The category search callback with its category; used by SearchHashtagClickListener and
	 * HashtagPhotosScrollListener.
	 */
	public abstract static class HashtagHolder extends ActivityCallback {
		public final SearchActivity activity;
		public final String query;

		public HashtagHolder(SearchActivity activity, String query) {
			super(activity);
			this.activity = activity;
			this.query = query;
		}
	}

	/**
	 * The hashtag search callback with its query; used by SearchExplorePhotoClickListener and
	 * ExplorePhotosScrollListener.
	 */
	public abstract static class ExplorePhotosHolder extends ActivityCallback {
		public final SearchActivity activity;
		public final String query;

		public ExplorePhotosHolder(SearchActivity activity, String query) {
			super(activity);
			this.activity = activity;
			this.query = query;
		}
	}

}
