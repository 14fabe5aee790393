/*
 * Binds ActivityBase's toolbar, bottom bar and refresh layout from a root view, and clears all
 * three on unbind. Each activity's binding extends this class: it calls this constructor first and
 * calls this unbind last. unbind may run only once per binding.
 */
package br.com.dorteria.hashcat.activity.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ActivityBase_ViewBinding implements Unbinder {
  public ActivityBase target;

  public ActivityBase_ViewBinding(ActivityBase target, View source) {
    this.target = target;

    // These lookups use findViewById rather than findRequiredView, so a layout without these ids
    // leaves the fields null instead of failing.
    target.toolbar = Utils.castView(source.findViewById(R.id.app_bar), R.id.app_bar, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.castView(source.findViewById(R.id.app_bottom_bar), R.id.app_bottom_bar, "field 'bottomBar'", PercentRelativeLayout.class);
    target.refresh = Utils.castView(source.findViewById(R.id.refresh), R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityBase target = this.target;
    // A second unbind finds target already null and throws, which stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomBar = null;
    target.refresh = null;
  }
}
