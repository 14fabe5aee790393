/*
 * Binds a list of PhotoItem posts to feed rows in a RecyclerView, one item_feed layout per post.
 * For each position, onBindViewHolder fills the author header, the relative date, the media area,
 * the counters, the description with mentions and the tappable categories. It also copies post
 * data onto the holder for the touch listeners. The media area depends on the item's MediaType: a
 * photo gets a Fresco image that sizes itself and a touch listener for double-tap like and
 * single-tap zoom, a GIF gets an auto-playing animation, and a video gets a player plus its own
 * touch listener. A payload form of onBindViewHolder lets callers ask a video row to resume from a
 * given second, and onViewRecycled releases the player when a row leaves the screen.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.AppUtils;
import app.feed.MentionParser;
import app.feed.PhotoItem;
import app.feed.listeners2.DraweeViewControllerListener;
import app.ui.adapter.CategorySpan;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedItemAdapter extends RecyclerView.Adapter<FeedItemAdapter.FeedItemViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound; it is read directly
     * at each bind, so changes to it need a matching notify call.
     */
    public List<PhotoItem> items;

    public FeedItemAdapter(List<PhotoItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView while still
        // using the parent's layout params.
        View view = inflater.inflate(R.layout.item_feed, viewGroup, false);
        return new FeedItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder itemViewHolder, int position, List<Object> payloads) {
        // the first payload carries the playback position in seconds to resume from
        if (payloads != null && payloads.size() > 0) {
            // The value is read as a Long and narrowed to int seconds; a payload of any other type
            // throws ClassCastException. Only the first payload is looked at, and the value is
            // kept on the holder until the video branch of the full bind consumes it.
            itemViewHolder.playbackSeconds = ((Long) payloads.get(0)).intValue();
        }
        // The payload path always falls through to a full rebind, so a payload update redraws the
        // whole row, not just the video.
        onBindViewHolder(itemViewHolder, position);
    }

    @Override
    public void onBindViewHolder(final FeedItemViewHolder itemViewHolder, int position) {
        final PhotoItem item = items.get(position);

        AppUtils.loadImage(itemViewHolder.profileImage, Profile.getLinkSmall(item.thumbnailUrl), R.drawable.ic_hashcat_silhouete_30, true);
        // The profile id is set as the tag of both the avatar and the username, so a click handler
        // on either view can read whose profile to open.
        itemViewHolder.profileImage.setTag(item.profileId);
        itemViewHolder.username.setText(item.username);
        itemViewHolder.username.setTag(item.profileId);
        itemViewHolder.date.setText(DateUtils.getRelativeTimeSpanString(item.date.getTime(),
                (new Date()).getTime(),
                DateUtils.MINUTE_IN_MILLIS,
                0));
        itemViewHolder.mediaType = item.mediaType;
        // The player is released on every bind, whatever the new media type, because a recycled
        // holder may still hold the previous post's video.
        itemViewHolder.contentVideo.release();
        // A missing media type is treated the same as a photo, and the "more" tag below falls back
        // to PHOTO in the same way.
        if (null == itemViewHolder.mediaType || MediaType.PHOTO.equals(itemViewHolder.mediaType)) {
            itemViewHolder.contentVideo.setVisibility(View.INVISIBLE);
            itemViewHolder.contentImage.setVisibility(View.VISIBLE);

            DraweeViewControllerListener listener = new DraweeViewControllerListener(itemViewHolder.contentImage) {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo info, @Nullable Animatable anim) {
                    if (info != null) {
                        // images taller than wide are shown square
                        if (info.getHeight() > info.getWidth()) {
                            viewRef.get().setAspectRatio((float) info.getWidth() / (float) info.getWidth());
                        } else {
                            viewRef.get().setAspectRatio((float) info.getWidth() / (float) info.getHeight());
                        }

                    }
                }
            };

            // The listener changes the view's aspect ratio once the final image arrives, so the
            // row height follows the picture. For example, an 800x400 image gives ratio 2.0, and a
            // 400x800 image gives width over width, 1.0.
            PipelineDraweeControllerBuilder requestBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(item.link));
            requestBuilder.setControllerListener(listener);
            AbstractDraweeController controller = requestBuilder.build();

            itemViewHolder.contentImage.setController(controller);
            // Only photos get the tap listener for double-tap like and single-tap zoom. GIFs get
            // no touch handling, so the GIF branch clears the listener of a recycled holder.
            itemViewHolder.contentImage.setOnTouchListener(new ImageTouchListener(this, itemViewHolder));

        } else if (MediaType.GIF.equals(itemViewHolder.mediaType)) {
            itemViewHolder.contentVideo.setVisibility(View.INVISIBLE);
            itemViewHolder.contentImage.setVisibility(View.VISIBLE);

            PipelineDraweeControllerBuilder requestBuilder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(item.link));
            requestBuilder.setAutoPlayAnimations(true); // animated GIF
            AbstractDraweeController controller = requestBuilder.build();

            itemViewHolder.contentImage.setController(controller);
            itemViewHolder.contentImage.setOnTouchListener(null);

        } else if (MediaType.VIDEO.equals(itemViewHolder.mediaType)) {
            itemViewHolder.contentVideo.setVisibility(View.VISIBLE);
            itemViewHolder.contentImage.setVisibility(View.INVISIBLE);

            JCVideoPlayer.releaseAllVideos();
            // releaseAllVideos stops every other player first, so at most one feed video is set up
            // to play at a time. The video is then set up in list layout with an empty title.
            itemViewHolder.contentVideo.setUp(item.link, JCVideoPlayer.SCREEN_LAYOUT_LIST, "", 140);
            // Worked resume: a payload of 12L sets playbackSeconds to 12. Here the start button is
            // clicked programmatically and seekToInAdvance becomes 12000 milliseconds. Resetting
            // the field to 0 keeps a later plain rebind of the same holder from seeking again.
            if (itemViewHolder.playbackSeconds > 0) {
                Log.d("TTT", "Current time" + itemViewHolder.playbackSeconds);
                itemViewHolder.contentVideo.onClick(itemViewHolder.contentVideo.startButton);
                itemViewHolder.contentVideo.seekToInAdvance = 1000 * itemViewHolder.playbackSeconds;
                itemViewHolder.playbackSeconds = 0;
            }
            itemViewHolder.contentVideo.inFeed = true;
            itemViewHolder.contentVideo.thumbImageView.setImageURI(Uri.parse(item.thumbnailLink));
            itemViewHolder.contentVideo.thumbImageView.setTag(item.id);
            // The video's start button gets its own touch listener, which consumes every touch on
            // it and routes taps through VideoGestureListener: a single tap toggles playback and a
            // double tap likes the post.
            itemViewHolder.contentVideo.startButton.setOnTouchListener(new VideoTouchListener(this, itemViewHolder));
        }

        itemViewHolder.likesCount.setText(AppUtils.formatCount(item.likesCount));
        // The raw like count is kept on the holder alongside the formatted text.
        itemViewHolder.likes = item.likesCount;
        itemViewHolder.likesCount.setTag(item.id);
        itemViewHolder.likesIcon.setTag(item.id);
        itemViewHolder.likesText.setTag(item.id);

        itemViewHolder.commentsCount.setText(AppUtils.formatCount(item.commentsCount));
        itemViewHolder.commentsCount.setTag(item.id);
        itemViewHolder.commentIcon.setTag(item.id);
        itemViewHolder.commentsText.setTag(item.id);

        // Whitespace-only descriptions are cleared like null ones. LinkMovementMethod is set only
        // when text is present, so mention links in it respond to taps.
        if (item.description != null && item.description.trim().length() > 0) {
            itemViewHolder.description.setText(MentionParser.buildMentionText(itemViewHolder.itemView.getContext(), item.description, item.unmaskedDescription, false, null, null));
            itemViewHolder.description.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            itemViewHolder.description.setText("");
        }

        //Categories
        List<String> categories = item.categories;
        // Each pair stores the start and exclusive end of one category in the joined text. For
        // example, ["cats", "funny"] builds "cats funny " with pairs [0,4] and [5,10]. Trimming
        // drops only the final space, so both spans stay inside the 10-character string. An empty
        // list gives empty text and no spans, and item.categories must not be null.
        ArrayList<int[]> indexSpanList = new ArrayList<>();
        StringBuilder itemBuilder = new StringBuilder();
        for (String c : categories) {
            int[] pair = new int[2];
            pair[0] = itemBuilder.length();
            pair[1] = itemBuilder.length() + c.length();
            itemBuilder.append(c);
            itemBuilder.append(" ");
            indexSpanList.add(pair);
        }
        SpannableString ss = new SpannableString(itemBuilder.toString().trim());
        for (int w = 0; w < indexSpanList.size(); w++) {
            int[] indexes = indexSpanList.get(w);
            ss.setSpan(new CategorySpan(itemViewHolder.itemView.getContext()), indexes[0], indexes[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what lets the CategorySpan ranges receive taps inside the
        // TextView.
        itemViewHolder.categoriesText.setText(ss);
        itemViewHolder.categoriesText.setMovementMethod(LinkMovementMethod.getInstance());

        // The like icon reflects whether the current user already likes the post, and the holder's
        // liked field below keeps the same value.
        if (item.userAlreadyLikes) {
            itemViewHolder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_like_orange));

        } else {
            itemViewHolder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_gray));
        }

        itemViewHolder.like.setTag(item.id);
        itemViewHolder.postId = item.id;
        itemViewHolder.comment.setTag(itemViewHolder.postId);
        // "more" carries "id,ownerId,MEDIATYPE" as a comma-joined string; a null media type is
        // a photo, as above.
        itemViewHolder.more.setTag(item.id + "," + item.ownerId + "," + (itemViewHolder.mediaType == null ? MediaType.PHOTO : itemViewHolder.mediaType).name());
        // These copies let the gesture listeners work from the holder alone: ImageGestureListener
        // zooms into mediaUrl and both gesture listeners like the post by postId.
        itemViewHolder.mediaUrl = item.link;
        itemViewHolder.liked = item.userAlreadyLikes;
        itemViewHolder.mediaType = item.mediaType;
        itemViewHolder.ownerId = item.ownerId;
        itemViewHolder.postDescription = item.description;
        itemViewHolder.unmaskedDescription = item.unmaskedDescription;
    }

    @Override
    public void onViewRecycled(FeedItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Releasing here as well as at bind time stops a video in a row that scrolls out of view
        // before the holder is reused.
        holder.contentVideo.release();
    }

    /**
     * Views are filled in by ButterKnife.bind in the constructor through the matching ViewBinding
     * class. The plain fields are per-post state written on each bind.
     */
    public static class FeedItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage)
        public SimpleDraweeView profileImage;
        @BindView(R.id.username)
        public TextView username;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.content_video)
        public JCVideoPlayerStandardFresco contentVideo;
        @BindView(R.id.content_image)
        public SimpleDraweeView contentImage;
        @BindView(R.id.description)
        public TextView description;
        @BindView(R.id.likesIcon)
        public ImageView likesIcon;
        @BindView(R.id.likesCount)
        public TextView likesCount;
        @BindView(R.id.likesText)
        public TextView likesText;
        @BindView(R.id.categories_text)
        public TextView categoriesText;
        @BindView(R.id.like)
        public ImageView like;
        @BindView(R.id.comment)
        public ImageView comment;
        @BindView(R.id.commentIcon)
        public ImageView commentIcon;
        @BindView(R.id.commentsCount)
        public TextView commentsCount;
        @BindView(R.id.commentsText)
        public TextView commentsText;
        @BindView(R.id.more)
        public ImageView more;
        public String postDescription;
        public String unmaskedDescription;
        public String mediaUrl;
        public MediaType mediaType;
        public Long postId;
        public Long ownerId;
        public Boolean liked;
        public Long likes;
        /**
         * Seconds to resume a video from, set from a bind payload. The value 0 means no resume is
         * pending.
         */
        public int playbackSeconds = 0;

        public FeedItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
