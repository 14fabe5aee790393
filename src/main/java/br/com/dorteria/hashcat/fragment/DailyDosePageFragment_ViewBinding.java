/*
 * Connects the four views of the daily dose layout to DailyDosePageFragment's fields, and clears
 * them on unbind. Each field is looked up as a required view by id and cast to its declared type.
 * A layout missing one of these views fails when bound rather than at first use.
 */
package br.com.dorteria.hashcat.fragment;

import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DailyDosePageFragment_ViewBinding implements Unbinder {
  public DailyDosePageFragment target;

  public DailyDosePageFragment_ViewBinding(DailyDosePageFragment target, View source) {
    this.target = target;

    target.typeTextView = Utils.castView(Utils.findRequiredView(source, R.id.type, "field 'typeTextView'"), R.id.type, "field 'typeTextView'", TextView.class);
    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
    target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", TextView.class);
    target.photo = Utils.castView(Utils.findRequiredView(source, R.id.photo, "field 'photo'"), R.id.photo, "field 'photo'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    DailyDosePageFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTextView = null;
    target.profileImage = null;
    target.username = null;
    target.photo = null;
  }
}
