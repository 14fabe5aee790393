/*
 * Binds the inflated layout to GameMainActivity: after the base binding runs, it finds the two
 * mash layouts and the media type selector by id, casts each to its expected type and stores it on
 * the activity. unbind nulls those three fields and then lets the base class clear its own.
 * ButterKnife's lookups throw if a required id is absent or has the wrong view type.
 */
package br.com.dorteria.hashcat.activity.game;

import android.view.View;
import android.widget.RelativeLayout;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class GameMainActivity_ViewBinding extends ActivityBase_ViewBinding {
  public GameMainActivity target;

  public GameMainActivity_ViewBinding(GameMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.categoryLayoutMash1 = Utils.castView(Utils.findRequiredView(source, R.id.mash1, "field 'categoryLayoutMash1'"), R.id.mash1, "field 'categoryLayoutMash1'", RelativeLayout.class);
    target.categoryLayoutMash2 = Utils.castView(Utils.findRequiredView(source, R.id.mash2, "field 'categoryLayoutMash2'"), R.id.mash2, "field 'categoryLayoutMash2'", RelativeLayout.class);
    target.mediaTypeSelector = Utils.castView(Utils.findRequiredView(source, R.id.media_type, "field 'mediaTypeSelector'"), R.id.media_type, "field 'mediaTypeSelector'", SegmentedGroup.class);
  }

  @Override
  public void unbind() {
    GameMainActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLayoutMash1 = null;
    target.categoryLayoutMash2 = null;
    target.mediaTypeSelector = null;

    super.unbind();
  }
}
