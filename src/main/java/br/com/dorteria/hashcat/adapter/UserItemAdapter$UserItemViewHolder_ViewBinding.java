/*
 * Attaches the four views of a user list row to a UserItemAdapter.UserItemViewHolder, and detaches
 * them again on unbind. The constructor looks up each view by id in the source view and casts it
 * to the field's type. A required view that is missing fails at bind time, and the error names the
 * quoted field.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserItemAdapter$UserItemViewHolder_ViewBinding implements Unbinder {
  public UserItemAdapter.UserItemViewHolder target;

  public UserItemAdapter$UserItemViewHolder_ViewBinding(UserItemAdapter.UserItemViewHolder target,
      View source) {
    this.target = target;

    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
    target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", TextView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.followButton = Utils.castView(Utils.findRequiredView(source, R.id.follow_button, "field 'followButton'"), R.id.follow_button, "field 'followButton'", Button.class);
  }

  @Override
  public void unbind() {
    UserItemAdapter.UserItemViewHolder target = this.target;
    // Calling unbind a second time finds target already null and throws, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.username = null;
    target.name = null;
    target.followButton = null;
  }
}
