/*
 * Binds BadgeProgressionsActivity's header image, badge list and description from a root view, and
 * clears them on unbind. Each id is required, so a layout missing any of them fails at bind time.
 * The constructor lets the base class bind the shared toolbar views first. unbind clears this
 * class's fields and then hands off to the base unbind.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class BadgeProgressionsActivity_ViewBinding extends ActivityBase_ViewBinding {
  /**
   * Refers to the same object as the base target field, typed so the subclass fields can be set.
   */
  public BadgeProgressionsActivity activity;

  public BadgeProgressionsActivity_ViewBinding(BadgeProgressionsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.badgeImage = Utils.castView(Utils.findRequiredView(source, R.id.user_image, "field 'badgeImage'"), R.id.user_image, "field 'badgeImage'", ImageView.class);
    activity.badgesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.badges_recyclerView, "field 'badgesRecyclerView'"), R.id.badges_recyclerView, "field 'badgesRecyclerView'", RecyclerView.class);
    activity.badgeDescription = Utils.castView(Utils.findRequiredView(source, R.id.badgeDescription, "field 'badgeDescription'"), R.id.badgeDescription, "field 'badgeDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeProgressionsActivity activity = this.activity;
    // A second unbind throws here, before any field is touched.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.badgeImage = null;
    activity.badgesRecyclerView = null;
    activity.badgeDescription = null;

    // The base class clears the shared views last and marks its own reference cleared.
    super.unbind();
  }
}
