/*
 * Connects a comment row's avatar, text and date views to CommentsItemViewHolder, and nulls them
 * on unbind. Every id is required in the row layout with the matching view type, so a mismatch
 * fails when the holder is built.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class CommentsItemAdapter$CommentsItemViewHolder_ViewBinding implements Unbinder {
  public CommentsItemAdapter.CommentsItemViewHolder target;

  public CommentsItemAdapter$CommentsItemViewHolder_ViewBinding(CommentsItemAdapter.CommentsItemViewHolder target, View source) {
    this.target = target;

    target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
    target.comment = Utils.castView(Utils.findRequiredView(source, R.id.comment, "field 'comment'"), R.id.comment, "field 'comment'", TextView.class);
    target.date = Utils.castView(Utils.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsItemAdapter.CommentsItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared on the first call, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.profileImage = null;
    target.comment = null;
    target.date = null;
  }
}
