/*
 * Wires the three views of ProfileChooseActivity from the inflated layout on construction and
 * releases them on unbind, on top of the bindings the base class handles. Each lookup is required,
 * so a layout lacking one of these ids fails at bind time instead of leaving a null field.
 */
package br.com.dorteria.hashcat.activity.feed;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase_ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class ProfileChooseActivity_ViewBinding extends ActivityBase_ViewBinding {
  public ProfileChooseActivity target;

  public ProfileChooseActivity_ViewBinding(ProfileChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.firstPhoto = Utils.castView(Utils.findRequiredView(source, R.id.first_photo, "field 'firstPhoto'"), R.id.first_photo, "field 'firstPhoto'", TextView.class);
    target.profilesGrid = Utils.castView(Utils.findRequiredView(source, R.id.profiles_grid, "field 'profilesGrid'"), R.id.profiles_grid, "field 'profilesGrid'", GridView.class);
    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    ProfileChooseActivity target = this.target;
    // A second unbind throws because the first one cleared target; this class's fields are nulled
    // before the base class releases its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstPhoto = null;
    target.profilesGrid = null;
    target.profileImage = null;

    super.unbind();
  }
}
