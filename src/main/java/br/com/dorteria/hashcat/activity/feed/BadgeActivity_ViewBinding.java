/*
 * Binds BadgeActivity's five badge views from a root view and clears them on unbind. The base
 * class binds the shared toolbar views first, then this class binds its own. Each id here uses
 * findRequiredView, so a layout missing any of them fails at bind time. unbind clears these fields
 * and then calls the base unbind, which clears the shared views and enforces the once-only rule.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class BadgeActivity_ViewBinding extends ActivityBase_ViewBinding {
  /**
   * Refers to the same object as the base class's target field, but is typed as BadgeActivity so
   * the subclass fields can be set.
   */
  public BadgeActivity activity;

  public BadgeActivity_ViewBinding(BadgeActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.badgeImage = Utils.castView(Utils.findRequiredView(source, R.id.user_image, "field 'badgeImage'"), R.id.user_image, "field 'badgeImage'", ImageView.class);
    activity.badgeDetail = Utils.castView(Utils.findRequiredView(source, R.id.badgeDetail, "field 'badgeDetail'"), R.id.badgeDetail, "field 'badgeDetail'", TextView.class);
    activity.badgeName = Utils.castView(Utils.findRequiredView(source, R.id.badgeName, "field 'badgeName'"), R.id.badgeName, "field 'badgeName'", TextView.class);
    activity.latestUser = Utils.castView(Utils.findRequiredView(source, R.id.latestUsers, "field 'latestUser'"), R.id.latestUsers, "field 'latestUser'", GridView.class);
    activity.latestContainer = Utils.castView(Utils.findRequiredView(source, R.id.latestusersContainer, "field 'latestContainer'"), R.id.latestusersContainer, "field 'latestContainer'", CardView.class);
  }

  @Override
  public void unbind() {
    BadgeActivity activity = this.activity;
    // This check covers only this class's reference. The base class runs its own check when
    // super.unbind is called below.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.badgeImage = null;
    activity.badgeDetail = null;
    activity.badgeName = null;
    activity.latestUser = null;
    activity.latestContainer = null;

    // Runs last, after this class's fields are cleared, so the base views are released only after
    // the subclass views.
    super.unbind();
  }
}
