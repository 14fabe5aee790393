/*
 * Connects a feed row's views to the fields of a FeedItemAdapter.FeedItemViewHolder and later
 * clears them. The constructor runs once, when the holder calls ButterKnife.bind with its item
 * view. It looks up each view by its resource id and stores it, cast to the field's type. unbind
 * undoes this by dropping the holder reference and nulling each view field, and it may be called
 * once only.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.view.JCVideoPlayerStandardFresco;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FeedItemAdapter$FeedItemViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the bound holder from construction until unbind; null afterwards, which is how unbind
	 * tells a second call apart from the first.
	 */
	public FeedItemAdapter.FeedItemViewHolder target;

	/**
	 * Any id missing from the inflated row layout makes findRequiredView throw, so the item_feed
	 * layout must contain every id below. The string passed with each lookup names the field for
	 * that error message.
	 */
	public FeedItemAdapter$FeedItemViewHolder_ViewBinding(FeedItemAdapter.FeedItemViewHolder target, View source) {
		this.target = target;

		// castView checks the found view against the requested class and throws if they differ, so
		// a layout change from SimpleDraweeView to a plain ImageView fails here rather than at
		// first use.
		target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
		target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", TextView.class);
		target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
		target.contentVideo = Utils.castView(Utils.findRequiredView(source, R.id.content_video, "field 'contentVideo'"), R.id.content_video, "field 'contentVideo'", JCVideoPlayerStandardFresco.class);
		target.contentImage = Utils.castView(Utils.findRequiredView(source, R.id.content_image, "field 'contentImage'"), R.id.content_image, "field 'contentImage'", SimpleDraweeView.class);
		target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
		target.likesIcon = Utils.castView(Utils.findRequiredView(source, R.id.likesIcon, "field 'likesIcon'"), R.id.likesIcon, "field 'likesIcon'", ImageView.class);
		target.likesCount = Utils.castView(Utils.findRequiredView(source, R.id.likesCount, "field 'likesCount'"), R.id.likesCount, "field 'likesCount'", TextView.class);
		target.likesText = Utils.castView(Utils.findRequiredView(source, R.id.likesText, "field 'likesText'"), R.id.likesText, "field 'likesText'", TextView.class);
		target.categoriesText = Utils.castView(Utils.findRequiredView(source, R.id.categories_text, "field 'categoriesText'"), R.id.categories_text, "field 'categoriesText'", TextView.class);
		target.like = Utils.castView(Utils.findRequiredView(source, R.id.like, "field 'like'"), R.id.like, "field 'like'", ImageView.class);
		target.comment = Utils.castView(Utils.findRequiredView(source, R.id.comment, "field 'comment'"), R.id.comment, "field 'comment'", ImageView.class);
		target.commentIcon = Utils.castView(Utils.findRequiredView(source, R.id.commentIcon, "field 'commentIcon'"), R.id.commentIcon, "field 'commentIcon'", ImageView.class);
		target.commentsCount = Utils.castView(Utils.findRequiredView(source, R.id.commentsCount, "field 'commentsCount'"), R.id.commentsCount, "field 'commentsCount'", TextView.class);
		target.commentsText = Utils.castView(Utils.findRequiredView(source, R.id.commentsText, "field 'commentsText'"), R.id.commentsText, "field 'commentsText'", TextView.class);
		target.more = Utils.castView(Utils.findRequiredView(source, R.id.more, "field 'more'"), R.id.more, "field 'more'", ImageView.class);
	}

	@Override
	public void unbind() {
		FeedItemAdapter.FeedItemViewHolder target = this.target;
		// Reading and nulling the field before clearing the views makes a repeated unbind fail
		// fast with IllegalStateException instead of silently writing nulls again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the views stops the holder from keeping the row's view tree reachable after
		// unbinding.
		target.profileImage = null;
		target.username = null;
		target.date = null;
		target.contentVideo = null;
		target.contentImage = null;
		target.description = null;
		target.likesIcon = null;
		target.likesCount = null;
		target.likesText = null;
		target.categoriesText = null;
		target.like = null;
		target.comment = null;
		target.commentIcon = null;
		target.commentsCount = null;
		target.commentsText = null;
		target.more = null;
	}
}
