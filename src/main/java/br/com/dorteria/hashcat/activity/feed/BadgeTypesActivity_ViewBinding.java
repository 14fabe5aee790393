/*
 * Binds BadgeTypesActivity's badge grid from a root view as a required view, after the base class
 * binds the shared toolbar views. unbind clears the grid and then calls the base unbind, which
 * clears the shared views. A second unbind throws.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

public class BadgeTypesActivity_ViewBinding extends ActivityBase_ViewBinding {
  public BadgeTypesActivity activity;

  public BadgeTypesActivity_ViewBinding(BadgeTypesActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.badgesGrid = Utils.castView(Utils.findRequiredView(source, R.id.badges_grid, "field 'badgesGrid'"), R.id.badges_grid, "field 'badgesGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    // This class's own reference must still be set, so a repeated unbind throws before anything is
    // cleared.
    BadgeTypesActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.badgesGrid = null;

    super.unbind();
  }
}
