/*
 * Connects the profile row's view holder to its layout. The constructor finds six views by id in
 * the inflated row, checks each against its expected widget class and assigns it to the matching
 * public field. unbind clears them again. ButterKnife.bind in the holder constructor creates it,
 * so the fields are ready before the adapter binds data.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class ProfileItemAdapter$ProfileItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a repeated call detectable.
   */
  public ProfileItemAdapter.ProfileItemViewHolder target;

  public ProfileItemAdapter$ProfileItemViewHolder_ViewBinding(
      ProfileItemAdapter.ProfileItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from item_profile or names a different widget class.
    // The message carries the field name.
    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage,
        "field 'profileImage'", SimpleDraweeView.class);
    target.userImage = Utils.castView(Utils.findRequiredView(source, R.id.userImage, "field 'userImage'"), R.id.userImage, "field 'userImage'",
        SimpleDraweeView.class);
    target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'",
        TextView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.followButton = Utils.castView(Utils.findRequiredView(source, R.id.follow_button, "field 'followButton'"), R.id.follow_button,
        "field 'followButton'", Button.class);
    target.gridPhotos = Utils.castView(Utils.findRequiredView(source, R.id.profile_photos, "field 'gridPhotos'"), R.id.profile_photos,
        "field 'gridPhotos'", GridView.class);
  }

  @Override
  public void unbind() {
    ProfileItemAdapter.ProfileItemViewHolder target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.userImage = null;
    target.username = null;
    target.name = null;
    target.followButton = null;
    target.gridPhotos = null;
  }
}
