/*
 * Binds the search screen's views to a SearchActivity with ButterKnife. The constructor runs the
 * base binding first, then looks up the tab pager and tab strip by id, casts them and stores them
 * on the target. unbind clears those fields and then delegates to the base class.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding extends ActivityBase_ViewBinding {
  public SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView fails the same way if the view has another type.
    target.tabsPager = Utils.castView(Utils.findRequiredView(source, R.id.tabs_pager, "field 'tabsPager'"), R.id.tabs_pager, "field 'tabsPager'", ViewPager.class);
    target.tabs = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'", TabLayout.class);
    // The bottom bar is only looked up and type-checked; it is not kept on the target.
    Utils.castView(Utils.findRequiredView(source, R.id.app_bottom_bar, "field 'fab'"), R.id.app_bottom_bar, "field 'fab'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A binding can be cleared only once; clearing target first makes a second unbind call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsPager = null;
    target.tabs = null;

    super.unbind();
  }
}
