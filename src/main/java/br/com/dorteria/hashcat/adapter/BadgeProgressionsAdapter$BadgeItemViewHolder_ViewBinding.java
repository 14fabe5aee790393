/*
 * Connects a badge row's icon, name and counter views to the fields of BadgeItemViewHolder, and
 * nulls those fields again on unbind. Every id must exist in the row layout with the matching view
 * type, or binding fails at once.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BadgeProgressionsAdapter$BadgeItemViewHolder_ViewBinding implements Unbinder {
  public BadgeProgressionsAdapter.BadgeItemViewHolder target;

  public BadgeProgressionsAdapter$BadgeItemViewHolder_ViewBinding(BadgeProgressionsAdapter.BadgeItemViewHolder target, View source) {
    this.target = target;

    target.badgeImage = Utils.castView(Utils.findRequiredView(source, R.id.iconeBadge, "field 'badgeImage'"), R.id.iconeBadge, "field 'badgeImage'", ImageView.class);
    target.badgeName = Utils.castView(Utils.findRequiredView(source, R.id.badgeName, "field 'badgeName'"), R.id.badgeName, "field 'badgeName'", TextView.class);
    target.itensCounter = Utils.castView(Utils.findRequiredView(source, R.id.itensCounter, "field 'itensCounter'"), R.id.itensCounter, "field 'itensCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    BadgeProgressionsAdapter.BadgeItemViewHolder target = this.target;
    // The target is nulled on the first call, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badgeImage = null;
    target.badgeName = null;
    target.itensCounter = null;
  }
}
