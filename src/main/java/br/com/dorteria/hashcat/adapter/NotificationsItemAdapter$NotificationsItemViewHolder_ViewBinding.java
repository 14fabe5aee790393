/*
 * Wires the notification row's view holder to its layout. The constructor looks up five views in
 * the inflated row by id, checks each against its widget class and stores it in the holder's
 * public fields. unbind nulls those fields again. ButterKnife.bind in the holder's constructor
 * reaches this class, so the fields are filled before any bind call reads them.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class NotificationsItemAdapter$NotificationsItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  public NotificationsItemAdapter.NotificationsItemViewHolder target;

  public NotificationsItemAdapter$NotificationsItemViewHolder_ViewBinding(
      NotificationsItemAdapter.NotificationsItemViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row, and castView throws if the view
    // has another class, so a layout mismatch surfaces here as an exception naming the field.
    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage,
        "field 'profileImage'", SimpleDraweeView.class);
    target.text = Utils.castView(Utils.findRequiredView(source, R.id.notification_text, "field 'text'"), R.id.notification_text, "field 'text'",
        TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
    target.detailImage = Utils.castView(Utils.findRequiredView(source, R.id.detail_image, "field 'detailImage'"), R.id.detail_image,
        "field 'detailImage'", SimpleDraweeView.class);
    target.videoIndicator = Utils.castView(Utils.findRequiredView(source, R.id.video_indicator, "field 'videoIndicator'"), R.id.video_indicator,
        "field 'videoIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationsItemAdapter.NotificationsItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.text = null;
    target.date = null;
    target.detailImage = null;
    target.videoIndicator = null;
  }
}
