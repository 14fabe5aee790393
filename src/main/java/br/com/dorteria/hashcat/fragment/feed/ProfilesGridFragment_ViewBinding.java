/*
 * Looks up the GridView with id photos_grid in the inflated view, stores it in
 * ProfilesGridFragment.gridview and clears that field again on unbind; a null fragment reference
 * marks the binding as cleared.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.view.View;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ProfilesGridFragment_ViewBinding implements Unbinder {
  public ProfilesGridFragment fragment;

  public ProfilesGridFragment_ViewBinding(ProfilesGridFragment fragment, View source) {
    this.fragment = fragment;
    // Throws if photos_grid is missing from source or is not a GridView.
    fragment.gridview = Utils.castView(Utils.findRequiredView(source, R.id.photos_grid, "field 'gridview'"), R.id.photos_grid, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    ProfilesGridFragment fragment = this.fragment;
    // Unbinding twice throws instead of passing quietly.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.gridview = null;
  }
}
