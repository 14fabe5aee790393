/*
 * Attaches the activity's RecyclerView field to the view with the matching id in the given layout
 * and clears it again on unbind, with the base binding handling the inherited fields.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class FollowersOrFollowingOrLikesActivity_ViewBinding extends ActivityBase_ViewBinding {
  public FollowersOrFollowingOrLikesActivity target;

  public FollowersOrFollowingOrLikesActivity_ViewBinding(FollowersOrFollowingOrLikesActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails when the id is absent, and castView checks that the found view is a
    // RecyclerView before it is assigned.
    target.followersOrFollowingOrLikesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.followers_or_following_or_likes_recyclerview, "field 'followersOrFollowingOrLikesRecyclerView'"), R.id.followers_or_following_or_likes_recyclerview, "field 'followersOrFollowingOrLikesRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    FollowersOrFollowingOrLikesActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followersOrFollowingOrLikesRecyclerView = null;

    super.unbind();
  }
}
