/*
 * Binds the ranking row's view holder to its layout. The constructor looks up nine views by id in
 * the row, casts each to its expected widget class and stores it in the holder. unbind clears
 * every one of them. ButterKnife.bind in the holder's constructor reaches this class. The holder's
 * mediaType and numberFormat fields are not views and are left untouched.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class RankingItemAdapter$RankingItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  public RankingItemAdapter.RankingItemViewHolder target;

  public RankingItemAdapter$RankingItemViewHolder_ViewBinding(
      RankingItemAdapter.RankingItemViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at construction and names the field in the
    // message.
    target.rankingPositionImage = Utils.castView(Utils.findRequiredView(source, R.id.ranking_position_image, "field 'rankingPositionImage'"),
        R.id.ranking_position_image, "field 'rankingPositionImage'", ImageView.class);
    target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'",
        TextView.class);
    target.breed = Utils.castView(Utils.findRequiredView(source, R.id.breed, "field 'breed'"), R.id.breed, "field 'breed'", TextView.class);
    target.age = Utils.castView(Utils.findRequiredView(source, R.id.age, "field 'age'"), R.id.age, "field 'age'", TextView.class);
    target.country = Utils.castView(Utils.findRequiredView(source, R.id.country, "field 'country'"), R.id.country, "field 'country'",
        TextView.class);
    target.rating = Utils.castView(Utils.findRequiredView(source, R.id.rating, "field 'rating'"), R.id.rating, "field 'rating'", TextView.class);
    target.likesCount = Utils.castView(Utils.findRequiredView(source, R.id.likesCount, "field 'likesCount'"), R.id.likesCount,
        "field 'likesCount'", TextView.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'",
        SimpleDraweeView.class);
    target.videoIndicator = Utils.castView(Utils.findRequiredView(source, R.id.video_indicator, "field 'videoIndicator'"), R.id.video_indicator,
        "field 'videoIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    RankingItemAdapter.RankingItemViewHolder target = this.target;
    // A second unbind call fails here instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine view fields are cleared. mediaType and numberFormat keep their values.
    target.rankingPositionImage = null;
    target.username = null;
    target.breed = null;
    target.age = null;
    target.country = null;
    target.rating = null;
    target.likesCount = null;
    target.image = null;
    target.videoIndicator = null;
  }
}
