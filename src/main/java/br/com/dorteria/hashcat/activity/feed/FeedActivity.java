package br.com.dorteria.hashcat.activity.feed;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.adapter.FeedItemAdapter;
import br.com.dorteria.hashcat.rest.entities.FeedFilterType;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.util.Paging;
import app.feed.ActivityCallback;
import app.feed.AppUtils;
import app.feed.ChatIconReceiver;
import app.feed.EndlessRecyclerViewScrollListener;
import app.feed.MentionParser;
import app.feed.PhotoItem;
import app.feed.listeners.DismissFirstPhotoSpan;
import app.feed.listeners.FeedCommentCountCallback;
import app.feed.listeners.FeedLayoutListener;
import app.feed.listeners.FeedPhotoDescriptionCallback;
import app.feed.listeners.FeedScrollListener;
import app.feed.listeners.RemovePhotoCallback;
import app.feed.listeners.ReportPhotoCallback;
import app.feed.listeners.SystemMessageCallback;
import app.feed.listeners.UploadPhotoSpan;
import app.network.ApiClientFactory;
import br.com.dorteria.hashcat.view.MentionEditText;

import butterknife.BindView;

import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.conversation.database.MessageDatabaseService;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.photodraweeview.PhotoDraweeView;

import org.codechimp.apprater.AppRater;

import retrofit.client.Response;

public class FeedActivity extends ActivityBase {


    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.feed_recycler_view)
    public RecyclerView feedRecyclerView;
    public EndlessRecyclerViewScrollListener scrollListener;
    public MaterialDialog editDialog = null;
    public MentionEditText mentionEditText;
    public List<PhotoItem> feedItems = new ArrayList<>();
    public MenuItem chatMenuItem;
    public ChatIconReceiver unreadCountReceiver;

    public Dialog filterDialog;

    @State
    public Long photoId = 0l;
    @State
    public Long photoIdSelected = 0l;

    @State
    public boolean showHelp = false;
    @State
    public FeedFilterType filterType = FeedFilterType.FOLLOW;
    public LinearLayout followedFilterLayout;
    public LinearLayout favoritesFilterLayout;
    public Boolean refreshing = true;

    public int pageCount = 0;

    @BindView(R.id.first_photo)
    public TextView firstPhoto;
    public Dialog systemMessageDialog;

    public FeedActivity() {
        super(R.layout.activity_feed, true, true, false, false, true);
    }

    public final void loadFeed() {
        if (refreshing) {
            refreshing = true;
            showLoading();
        }
        refresh.setEnabled(photoId == null);
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).feed(photoId, paging.getSinceId(), paging.getBeforeId(), Locale.getDefault().getLanguage(), filterType, Boolean.TRUE, new FeedCallback<List<Photo>>(this) {
            @Override
            public void success(List<Photo> feed, Response response) {
                if (feed != null && feed.size() > 0) {
                    int i = DEFAULT_INDEX;
                    for (Photo item : feed) {
                        if (paging.getUp()) {
                            feedItems.add(i++, new PhotoItem(item, FeedActivity.this));
                        } else {
                            feedItems.add(new PhotoItem(item, FeedActivity.this));
                        }
                        paging.setSinceId(item.id);
                        paging.setBeforeId(item.id);
                    }

                    if (photoId == null && getApp().showSystemMessages) {
                        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(FeedActivity.this).systemMessage(new SystemMessageCallback(FeedActivity.this, FeedActivity.this));
                    }

                    if (pageCount > 0) {
                        logEvent("Feed - Pagination", null);
                    }

                    pageCount++;
                } else {
                    if (!FeedFilterType.FAVORITE.equals(filterType) && !getApp().hasFriends) {
                        FeedActivity.this.openFriendsActivity(false);
                        FeedActivity.this.finish();
                        return;
                    }
                    if (FeedFilterType.FAVORITE.equals(filterType)) {
                        AppUtils.showToastRepeatedly(FeedActivity.this, R.string.feed_toast_no_favorites);
                        filterType = FeedFilterType.FOLLOW;
                        setFilterByFollowedSelected(null);

                        refreshContent();
                    }
                }

                paging.setEnded(feed == null || feed.size() < Paging.MAX_FEED);
                feedRecyclerView.getAdapter().notifyDataSetChanged();

                if (showHelp) {
                    feedRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new FeedLayoutListener(this));
                }

                hideLoading();
            }

        });
    }

    public void likePhoto(final Long postId, final FeedItemAdapter.FeedItemViewHolder viewHolder, boolean refreshAdapter) {
        if (getApp().getLoggedUser().hasProfile(viewHolder.username.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.feed_toast_already_liked), Toast.LENGTH_LONG).show();
        } else if (!refreshAdapter && viewHolder.liked) {
            Toast.makeText(this, R.string.feed_toast_already_like, Toast.LENGTH_LONG).show();
        } else {
            showLoading();
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).like(postId, new ActivityCallback<Boolean>(this) {
                @Override
                public void success(Boolean liked, Response response) {
                    Long previousValue = viewHolder.likes;
                    if (liked) {
                        viewHolder.like.setImageDrawable(FeedActivity.this.getResources().getDrawable(R.drawable.ic_icon_like_orange));
                        previousValue += 1;
                    } else {
                        viewHolder.like.setImageDrawable(FeedActivity.this.getResources().getDrawable(R.drawable.ic_icon_like_gray));
                        previousValue -= 1;
                    }
                    viewHolder.likes = previousValue;
                    viewHolder.likesCount.setText(AppUtils.formatCount(previousValue));
                    for (PhotoItem photoItem : feedItems) {
                        if (photoItem.id.equals(postId)) {
                            photoItem.likesCount = previousValue;
                            photoItem.userAlreadyLikes = liked;
                            break;
                        }
                    }

                    int index = DEFAULT_INDEX;
                    for (PhotoItem photoItem : ((FeedItemAdapter) feedRecyclerView.getAdapter()).items) {
                        if (photoItem.id.equals(postId)) {
                            photoItem.likesCount = previousValue;
                            photoItem.userAlreadyLikes = liked;
                            break;
                        }
                        index++;
                    }
                    feedRecyclerView.getAdapter().notifyItemChanged(index, Long.valueOf(JCMediaManager.instance().mediaPlayer.getCurrentPosition()));

                    hideLoading();

                }
            });
        }
    }

    public void updateChatIcon() {
        Log.d("TTT", "setChatIcon " + new MessageDatabaseService(this).getTotalUnreadCount());
        chatMenuItem.setIcon(new MessageDatabaseService(this).getTotalUnreadCount() > 0 ?
                R.drawable.chat_with_notification : R.drawable.chat);
    }

    public final void tintFilterOption(LinearLayout llFilterOption, boolean light) {
        SimpleDraweeView sdvFilterOption = (SimpleDraweeView) llFilterOption.getChildAt(0);
        RoundingParams roundingParams =
                sdvFilterOption.getHierarchy().getRoundingParams();
        roundingParams.setBorder(getResources().getColor(light ? R.color.primaryColorDark : R.color.gray), roundingParams.getBorderWidth());
        sdvFilterOption.getHierarchy().setRoundingParams(roundingParams);
    }

    public void addMention(View view) {
        Mention mention = new Mention((String) view.getTag());
        mentionEditText.addMentionSpan(mention);
    }

    public void cancelFilter(View view) {
        filterDialog.dismiss();
    }

    public void cancelMention(View view) {
        mentionEditText.cancelMention();
    }

    public void cancelSystemMessage(View view) {
        systemMessageDialog.dismiss();
    }

    @Override
    public void dismissShareDialog(View view) {
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        } else {
            hideShareDialog();
        }
    }

    public void edit(View view) {
        String photoDescription;
        try {
            photoDescription = mentionEditText.getMaskedTextFromUnmaskedText();
        } catch (Exception exception) {
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            hideLoading();
            return;
        }
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).editPostDescription(photoIdSelected, photoDescription, new ActivityCallback<Boolean>(this) {
            @Override
            public void success(Boolean edited, Response response) {

                if (edited) {
                    Toast.makeText(FeedActivity.this, FeedActivity.this.getResources().getString(R.string.feed_edit_photo_toast_success), Toast.LENGTH_LONG).show();
                    ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(FeedActivity.this).feed(photoIdSelected, null, null, Locale.getDefault().getLanguage(),
                            filterType, Boolean.TRUE, new FeedPhotoDescriptionCallback(FeedActivity.this, FeedActivity.this));
                } else {
                    Toast.makeText(FeedActivity.this, FeedActivity.this.getResources().getString(R.string.feed_edit_photo_toast_error), Toast.LENGTH_LONG).show();
                }

                editDialog.dismiss();
                hideLoading();

            }
        });
    }


    public void filterFavorites(View view) {
        filterDialog.dismiss();
        feedRecyclerView.scrollToPosition(0);
        refreshContent();
    }

    @Override
    public void onShareRequested() {
        showLoading();
        shareText = ((TextView) shareDialog.findViewById(R.id.share_description)).getText().toString();
        ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).sharePhoto(photoIdSelected, shareText, Locale.getDefault().getLanguage(), new ActivityCallback<Boolean>(this) {
            @Override
            public void success(Boolean shared, Response response) {
                if (shared) {
                    Toast.makeText(FeedActivity.this,
                            FeedActivity.this.getResources().getString(R.string.share_toast_shared),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FeedActivity.this, FeedActivity.this.getResources().getString(R.string.share_toast_not_shared),
                            Toast.LENGTH_LONG).show();
                }
                hideLoading();
                hideShareDialog();

            }
        });
    }

    public void like(View view) {
        logEvent("Feed - Like Icon", null);
        Long postId = (Long) view.getTag();
        int index = DEFAULT_INDEX;
        for (PhotoItem photoItem : feedItems) {
            if (photoItem.id.equals(postId)) {
                break;
            }
            index++;
        }
        FeedItemAdapter.FeedItemViewHolder viewHolder = (FeedItemAdapter.FeedItemViewHolder) feedRecyclerView.findViewHolderForAdapterPosition(index);
        likePhoto(postId, viewHolder, true);
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_feed_chat:
                Intent intent = new Intent(this, ConversationActivity.class);
                startActivity(intent);
                return true;
            case R.id.menu_feed_filter:
                if (filterDialog == null) {
                    logEvent("Feed - Filter", null);
                    View dialog = inflater.inflate(R.layout.dialog_feed_filter, null, false);
                    followedFilterLayout = dialog.findViewById(R.id.order_by_followed);
                    favoritesFilterLayout = dialog.findViewById(R.id.order_by_favorites);

                    MaterialDialog.Builder builder = new MaterialDialog.Builder(
                            this);
                    builder.customView(dialog, false);
                    filterDialog = builder.build();
                }
                filterDialog.show();
                return true;
        }
        return false;
    }

    @Override
    public void loadContent() {
        logEvent("Feed - Main", null);

        AppRater.app_launched(this);
        // Schedules the daily-dose reminder once; it stays until logout.
        if (dailyDoseAlarm(PendingIntent.FLAG_NO_CREATE) == null) {
            ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, dailyDoseAlarm(0));
        }
        if (firstPhoto != null && !getApp().getLoggedUser().hasAnyPhoto()) {
            if (!PreferenceManager.getDefaultSharedPreferences(getApp()).getBoolean("sendFirstDismissed", false)) {
                firstPhoto.setVisibility(View.VISIBLE);

                SpannableString ssb = new SpannableString(firstPhoto.getText().toString() + "   X");
                ClickableSpan uploadSpan = new UploadPhotoSpan(this);
                ClickableSpan dismissSpan = new DismissFirstPhotoSpan(this);
                ssb.setSpan(uploadSpan, 0, ssb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(dismissSpan, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                firstPhoto.setText(ssb);
                firstPhoto.setMovementMethod(LinkMovementMethod.getInstance());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((SwipeRefreshLayout) feedRecyclerView.getParent()).getLayoutParams();
                params.addRule(RelativeLayout.BELOW, firstPhoto.getId());
                ((SwipeRefreshLayout) feedRecyclerView.getParent()).setLayoutParams(params);
                feedRecyclerView.setPadding(0, 0, 0, 0);
            }
        }

        try {
            photoId = getIntent().getExtras() != null ? (Long) getIntent().getExtras().get("photoId") : null;
            showHelp = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("showHelp", false);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        paging.setUp(true);

        // use a linear layout manager

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(FeedActivity.this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        feedRecyclerView.setHasFixedSize(true);
        feedRecyclerView.setLayoutManager(mLayoutManager);

        // Create the adapter
        FeedItemAdapter adapter = new FeedItemAdapter(feedItems, FeedActivity.this);
        feedRecyclerView.setAdapter(adapter);

        scrollListener = new FeedScrollListener(this, mLayoutManager, paging, 10);
        feedRecyclerView.addOnScrollListener(scrollListener);

        loadFeed();

        toolbar.setBackground(getDrawable(R.drawable.app_bar_logo));
        if (MobiComUserPreference.getInstance(this).isLoggedIn() &&
                MobiComUserPreference.getInstance(this).isRegistered() &&
                MobiComUserPreference.getInstance(this).getUserId().equalsIgnoreCase(this.getApp().getLoggedUserId().toString())) {
            if (MobiComUserPreference.getInstance(this).isLoggedIn()) {
                String preferenceImageLink = MobiComUserPreference.getInstance(this).getImageLink();
                if (preferenceImageLink == null || preferenceImageLink.isEmpty() ||
                        getApp().user.avatarUrl == null || getApp().user.avatarUrl.isEmpty() ||
                        !preferenceImageLink.equalsIgnoreCase(getApp().user.avatarUrl)) {
                    registerApplozicUser();
                }
            }
        } else {
            registerApplozicUser();
        }

        Log.d("TTT", "init - register");
        unreadCountReceiver = new ChatIconReceiver();
        unreadCountReceiver.feedActivity = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("APPLOZIC_UNREAD_COUNT");
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, filter);
        if (chatMenuItem != null) {
            updateChatIcon();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!activityResultHandled && data != null) {
            ApiClientFactory.InstanceHolder.INSTANCE.getFeedService(this).feed(data.getLongExtra("photoId", 0l), null, null, Locale.getDefault().getLanguage(), filterType, Boolean.TRUE, new FeedCommentCountCallback(this, this));
        }

    }

    @Override
    public void onBackPressed() {
        PhotoDraweeView mImageView = findViewById(R.id.zoom_view);
        if (mImageView != null && mImageView.getVisibility() == View.VISIBLE) {
            AppUtils.ZoomTapListener zoomTapListener = (AppUtils.ZoomTapListener) mImageView.getOnPhotoTapListener();
            zoomTapListener.closeZoom(mImageView, 0.0F, 0.0F);
        } else if (this instanceof SinglePhotoFeedActivity) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
        if (unreadCountReceiver != null) {
            Log.d("TTT", "onDestroy - unregister");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        if (unreadCountReceiver != null) {
            Log.d("TTT", "onPause - unregister");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.hasWindowFocus()) {
            logEvent("Feed - Options Click", null);
        }
        chatMenuItem = menu.findItem(R.id.menu_feed_chat);
        updateChatIcon();


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatMenuItem != null) {
            updateChatIcon();
        }
        if (unreadCountReceiver == null) {
            unreadCountReceiver = new ChatIconReceiver();
            unreadCountReceiver.feedActivity = this;
        }
        Log.d("TTT", "onResume - register");
        IntentFilter filter = new IntentFilter();
        filter.addAction("APPLOZIC_UNREAD_COUNT");
        LocalBroadcastManager.getInstance(this).registerReceiver(unreadCountReceiver, filter);
    }

    @Override
    public void refreshContent() {
        logEvent("Feed - Refresh", null);
        feedItems.clear();
        scrollListener.previousTotal = 0;
        scrollListener.page = 1;
        // The first page is on its way: the emptied list must not ask for it a second time.
        scrollListener.loading = true;
        paging.setSinceId(null);
        paging.setBeforeId(null);
        paging.setEnded(false);

        pageCount = 0;
        loadFeed();
    }

    public void setFilterByFavoritesSelected(View view) {
        filterType = FeedFilterType.FAVORITE;
        tintFilterOption(favoritesFilterLayout, true);
        tintFilterOption(followedFilterLayout, false);
    }

    public void setFilterByFollowedSelected(View view) {
        filterType = FeedFilterType.FOLLOW;
        tintFilterOption(favoritesFilterLayout, false);
        tintFilterOption(followedFilterLayout, true);
    }

    public void showComments(View view) {
        if (view.getId() == R.id.comment) {
            logEvent("Feed - Comments Icon Click", null);
        } else {
            logEvent("Feed - Comments Text Click", null);
        }
        FeedItemAdapter.FeedItemViewHolder viewHolder = (FeedItemAdapter.FeedItemViewHolder) feedRecyclerView.getChildViewHolder((View) view.getParent().getParent().getParent());
        String photoUrl = viewHolder.mediaUrl;
        MediaType mediaType = viewHolder.mediaType;
        Long photoOwnerId = viewHolder.ownerId;

        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("photoId", (Long) view.getTag());
        intent.putExtra("photoOwnerId", photoOwnerId);
        if (photoUrl != null && !photoUrl.isEmpty()) {
            intent.putExtra("photoUrl", photoUrl);
            intent.putExtra("mediaTypeName", mediaType.name());
        }
        startActivityForResult(intent, 123);
    }

    public void showOptionsDialog(View view) {
        logEvent("Feed - Post Options Click", null);
        final Long postId = Long.parseLong(((String) view.getTag()).split(",")[0]);
        photoIdSelected = postId;
        Long photoOwnerId = Long.parseLong(((String) view.getTag()).split(",")[1]);
        MediaType mediaType = MediaType.valueOf(((String) view.getTag()).split(",")[2]);

        if (photoOwnerId.equals(getApp().getLoggedUser().id)) {

            final String[] labels = MediaType.VIDEO.equals(mediaType) ?
                    new String[] { getString(R.string.feed_edit_photo),
                            getString(R.string.feed_remove_photo) } :
                    new String[] { getString(R.string.feed_edit_photo),
                            getString(R.string.feed_remove_photo), getString(R.string.take_photo_share_fb) };

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.items(labels);
            builder.itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view,
                        int which, CharSequence label) {
                    if (labels[which].equals(FeedActivity.this.getResources().getString(R.string.feed_remove_photo))) {
                        logEvent("Feed - Post Options Remove", null);
                        MaterialDialog.Builder removeDialogBuilder = new MaterialDialog.Builder(FeedActivity.this);
                        removeDialogBuilder.title(FeedActivity.this.getResources().getString(R.string.feed_dialog_title_remove_photo));
                        removeDialogBuilder.iconRes(R.drawable.pata_05);
                        removeDialogBuilder.content(FeedActivity.this.getResources().getString(R.string.feed_dialog_content_remove_photo));
                        removeDialogBuilder.positiveText(FeedActivity.this.getResources().getString(R.string.yes));
                        removeDialogBuilder.negativeText(FeedActivity.this.getResources().getString(R.string.no));
                        removeDialogBuilder.callback(new RemovePhotoCallback(FeedActivity.this, postId));
                        removeDialogBuilder.show();
                    } else if (labels[which].equals(FeedActivity.this.getResources().getString(R.string.take_photo_share_fb))) {
                        logEvent("Feed - Post Options Share", null);
                        int index = DEFAULT_INDEX;
                        for (PhotoItem photoItem : ((FeedItemAdapter) feedRecyclerView.getAdapter()).items) {
                            if (photoItem.id.equals(postId)) {
                                break;
                            }
                            index++;
                        }
                        FeedItemAdapter.FeedItemViewHolder viewHolder = (FeedItemAdapter.FeedItemViewHolder) feedRecyclerView.findViewHolderForAdapterPosition(index);
                        shareImage = MediaType.VIDEO.equals(viewHolder.mediaType) ?
                                viewHolder.contentVideo.thumbImageView.getDrawable() : viewHolder.contentImage.getDrawable();
                        shareText = viewHolder.description.getText().toString();
                        showShareDialog(false, null);
                    } else if (labels[which].equals(FeedActivity.this.getResources().getString(R.string.feed_edit_photo))) {
                        logEvent("Feed - Post Options Edit", null);

                        int index = DEFAULT_INDEX;
                        for (PhotoItem photoItem : ((FeedItemAdapter) feedRecyclerView.getAdapter()).items) {
                            if (photoItem.id.equals(postId)) {
                                break;
                            }
                            index++;
                        }
                        FeedItemAdapter.FeedItemViewHolder viewHolder = (FeedItemAdapter.FeedItemViewHolder) feedRecyclerView.findViewHolderForAdapterPosition(index);

                        placeholderImage = MediaType.VIDEO.equals(viewHolder.mediaType) ?
                                viewHolder.contentVideo.thumbImageView.getDrawable() : viewHolder.contentImage.getDrawable();

                        editDescription = viewHolder.postDescription;
                        editUnmaskedDescription = viewHolder.unmaskedDescription;

                        View dialogView = inflater.inflate(R.layout.dialog_edit_post, null, false);
                        ImageView editImage = dialogView.findViewById(R.id.edit_image);
                        editImage.setImageDrawable(placeholderImage);
                        mentionEditText = dialogView.findViewById(R.id.edit_description);
                        mentionEditText.setText(MentionParser.buildMentionText(FeedActivity.this, editDescription + " ", editUnmaskedDescription + " ", false, null, null));
                        mentionEditText.setSelection(mentionEditText.getText().length());

                        MaterialDialog.Builder builder = new MaterialDialog.Builder(
                                FeedActivity.this);
                        builder.customView(dialogView, false);
                        editDialog = builder.build();
                        editDialog.show();
                    }
                }
            });
            builder.show();
        } else {
            logEvent("Feed - Post Options Report", null);
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(getResources().getString(R.string.feed_dialog_title_report_photo));
            builder.iconRes(R.drawable.pata_05);
            builder.content(getResources().getString(R.string.feed_dialog_content_report));
            builder.positiveText(getResources().getString(R.string.yes));
            builder.negativeText(getResources().getString(R.string.no));
            builder.callback(new ReportPhotoCallback(this, postId));
            builder.show();
        }
    }

    @Override
    public void openHelp(boolean force) {
        super.openHelp(force);

        String name = getClassName();
        // a status of -1 marks the showcase of this screen as already shown
        if (getSharedPreferences("material_showcaseview_prefs", MODE_PRIVATE).getInt("status_" + name, 0) != -1) {
            final View view = new View(this);
            if ("pt".equals(Locale.getDefault().getLanguage())) {
                view.setTag(353168l);
            } else {
                view.setTag(353167l);
            }
            openPhotoFeed(view, true);
        }
    }

    /**
     * Feed callback that keeps the feed screen for the listeners it creates.
     */
    public abstract static class FeedCallback<T> extends ActivityCallback<T> {
        public final FeedActivity feedActivity;

        public FeedCallback(FeedActivity feedActivity) {
            super(feedActivity);
            this.feedActivity = feedActivity;
        }
    }
}
