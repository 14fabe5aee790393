/*
 * Shows one of three lists: a profile's followers, the profiles it follows, or the users who liked
 * a photo. Boolean extras on the launching intent choose the list. loadContent reads those extras
 * into saved-state fields, sets the title and resets paging. It then sets up a vertical
 * RecyclerView whose scroll listener shares the same paging object, and calls loadUsers. loadUsers
 * sends one request for the chosen list using the paging cursor ids. On success it rebuilds the
 * matching item list, advances the cursor, marks paging ended on a short page and passes the items
 * to an adapter of the right type.
 */
package br.com.dorteria.hashcat.activity.feed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientFactory;
import app.feed.listeners.FollowersScrollListener;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.ProfileSummary;
import app.feed.UserSummary;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.ProfileItemAdapter;
import br.com.dorteria.hashcat.adapter.UserItemAdapter;
import br.com.dorteria.hashcat.rest.entities.Follow;
import br.com.dorteria.hashcat.rest.entities.Likes;
import br.com.dorteria.hashcat.util.Paging;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class FollowersOrFollowingOrLikesActivity extends ActivityBase {

    /**
     * Start index for the in-order insert used when paging is in the upward direction.
     */
    public static final int ZERO = 0;

    @BindView(R.id.followers_or_following_or_likes_recyclerview)
    public RecyclerView followersOrFollowingOrLikesRecyclerView;

    /**
     * Filled only by the following branch, with one ProfileSummary per followed profile; each
     * successful response replaces its contents.
     */
    public List<ProfileSummary> followingItems = new ArrayList<>();
    /**
     * Followers of profileOrUserId as user summaries, cleared and refilled on every successful
     * followers response.
     */
    public List<UserSummary> followerItems = new ArrayList<>();
    /**
     * Users who liked photoId, cleared and refilled on every successful likes response.
     */
    public List<UserSummary> likeItems = new ArrayList<>();

    /**
     * The three flags act exclusively: loadUsers checks followers, then likes, then following, and
     * uses the first that is true.
     */
    @State
    public Boolean forFollowers = false;
    @State
    public Boolean forFollowing = false;
    @State
    public Boolean forLikes = false;
    /**
     * Used by the followers and following requests; the likes request uses photoId instead.
     */
    @State
    public Long profileOrUserId = null;
    @State
    public Long photoId = null;

    public FollowersOrFollowingOrLikesActivity() {
        super(R.layout.activity_followers_or_following_or_likes, true, false, false, false);
    }

    @Override
    public void loadContent() {

        // getBoolean gives false for a missing key, so an intent without this extra leaves the
        // flag off, and with no extras at all every flag is false.
        forFollowers = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("forFollowers");
        forFollowing = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("forFollowing");
        forLikes = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("forLikes");
        // When extras exist but lack this key, Bundle.getLong returns 0, not null; null results
        // only when the intent carries no extras.
        profileOrUserId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("profileOrUserId") : null;
        photoId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("photoId") : null;

        // The title order matches loadUsers except for the fallback: followers, then likes,
        // otherwise the following title, which is also shown when no flag is set.
        setTitle(AppUtils.capitalize(forFollowers ? this.getResources().getString(R.string.followers_or_following_title_followers) : forLikes ? this.getResources().getString(R.string.badge_type_likes) : this.getResources().getString(R.string.followers_or_following_title_following)));

        // Paging starts in the upward direction, and the success handlers read getUp to choose how
        // items are inserted.
        paging.setUp(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.followersOrFollowingOrLikesRecyclerView.setHasFixedSize(true);
        this.followersOrFollowingOrLikesRecyclerView.setLayoutManager(layoutManager);
        // The listener gets the same paging instance, so the cursor ids and ended flag written by
        // the response handlers are visible to it.
        this.followersOrFollowingOrLikesRecyclerView.setOnScrollListener(new FollowersScrollListener(this, layoutManager, paging, 40));

        loadUsers();
    }

    /**
     * Makes exactly one request per call, selected by flag; if no flag is set, nothing is
     * requested.
     */
    public final void loadUsers() {

        showLoading();

        if (forFollowers) {
            // The cursor ids read here are whatever the previous response left behind, so each
            // call continues from the last item seen.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).followers(this.profileOrUserId, paging.getSinceId(), paging.getBeforeId(), new ActivityCallback<List<Follow>>(this) {

                @Override
                public void success(List<Follow> followers, Response response) {
                    // A null body skips all list, adapter and paging updates, but the loading
                    // indicator is still hidden.
                    if (followers != null) {

                        followerItems.clear();

                        // The list was just cleared, so inserting at 0, 1, 2 and so on keeps the
                        // server order, the same result as appending.
                        int position = ZERO;
                        for (Follow follow : followers) {
                            if (paging.getUp())
                                followerItems.add(position++, new UserSummary(follow.user));
                            else
                                followerItems.add(new UserSummary(follow.user));

                            // Both cursor ids are overwritten on every pass, so after the loop
                            // they hold the last item's id; for example, ids 90, 85, 80 leave both
                            // at 80.
                            paging.setSinceId(follow.id);
                            paging.setBeforeId(follow.id);
                        }

                        // A new UserItemAdapter is installed when none exists or when the list is
                        // showing profiles, and updateItems gets true only in that fresh-adapter
                        // case.
                        if (followersOrFollowingOrLikesRecyclerView.getAdapter() == null || !(followersOrFollowingOrLikesRecyclerView.getAdapter() instanceof UserItemAdapter)) {
                            followersOrFollowingOrLikesRecyclerView.setAdapter(new UserItemAdapter(FollowersOrFollowingOrLikesActivity.this));
                            ((UserItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateItems(followerItems, true);
                        } else {
                            ((UserItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateItems(followerItems, false);
                        }
                        // A page shorter than Paging.MAX_FOLLOW is treated as the last page; a
                        // full page leaves paging open.
                        paging.setEnded(followers.size() < Paging.MAX_FOLLOW);
                        followersOrFollowingOrLikesRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    hideLoading();
                }
            });
        } else if (forLikes) {
            // Likes are fetched by photoId rather than profileOrUserId, but they fill the same
            // UserItemAdapter that followers use.
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).likes(this.photoId, paging.getSinceId(), paging.getBeforeId(), new ActivityCallback<List<Likes>>(this) {

                @Override
                public void success(List<Likes> likes, Response response) {
                    if (likes != null) {

                        likeItems.clear();

                        int position = ZERO;
                        for (Likes like : likes) {
                            if (paging.getUp())
                                likeItems.add(position++, new UserSummary(like.user));
                            else
                                likeItems.add(new UserSummary(like.user));

                            paging.setSinceId(like.id);
                            paging.setBeforeId(like.id);
                        }

                        if (followersOrFollowingOrLikesRecyclerView.getAdapter() == null || !(followersOrFollowingOrLikesRecyclerView.getAdapter() instanceof UserItemAdapter)) {
                            followersOrFollowingOrLikesRecyclerView.setAdapter(new UserItemAdapter(FollowersOrFollowingOrLikesActivity.this));
                            ((UserItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateItems(likeItems, true);
                        } else {
                            ((UserItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateItems(likeItems, false);
                        }
                        paging.setEnded(likes.size() < Paging.MAX_FOLLOW);
                        followersOrFollowingOrLikesRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    hideLoading();
                }
            });
        } else if (forFollowing) {
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).following(this.profileOrUserId, paging.getSinceId(), paging.getBeforeId(), new ActivityCallback<List<Follow>>(this) {

                @Override
                public void success(List<Follow> following, Response response) {
                    if (following != null) {

                        followingItems.clear();

                        int position = ZERO;
                        for (Follow follow : following) {
                            if (paging.getUp())
                                followingItems.add(position++, new ProfileSummary(FollowersOrFollowingOrLikesActivity.this, follow.profile));
                            else
                                followingItems.add(new ProfileSummary(FollowersOrFollowingOrLikesActivity.this, follow.profile));

                            paging.setSinceId(follow.id);
                            paging.setBeforeId(follow.id);
                        }

                        // Followed profiles render through ProfileItemAdapter, so moving from a
                        // user list to this one replaces the adapter.
                        if (followersOrFollowingOrLikesRecyclerView.getAdapter() == null || !(followersOrFollowingOrLikesRecyclerView.getAdapter() instanceof ProfileItemAdapter)) {
                            followersOrFollowingOrLikesRecyclerView.setAdapter(new ProfileItemAdapter(FollowersOrFollowingOrLikesActivity.this));
                            ((ProfileItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateProfiles(followingItems, true);
                        } else {
                            ((ProfileItemAdapter) followersOrFollowingOrLikesRecyclerView.getAdapter()).updateProfiles(followingItems, false);
                        }
                        paging.setEnded(following.size() < Paging.MAX_FOLLOW);
                        followersOrFollowingOrLikesRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    hideLoading();
                }
            });
        }
    }
}
