/*
 * Binds the required photos_grid view, cast to GridView, into BadgesGridFragment.gridview, and
 * clears that field on unbind. A second unbind throws because target is already null.
 */
package br.com.dorteria.hashcat.fragment.feed;

import android.view.View;
import android.widget.GridView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BadgesGridFragment_ViewBinding implements Unbinder {
  public BadgesGridFragment target;

  public BadgesGridFragment_ViewBinding(BadgesGridFragment target, View source) {
    this.target = target;

    target.gridview = Utils.castView(Utils.findRequiredView(source, R.id.photos_grid, "field 'gridview'"), R.id.photos_grid, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    BadgesGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
