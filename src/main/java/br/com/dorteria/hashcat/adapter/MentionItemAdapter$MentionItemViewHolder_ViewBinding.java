/*
 * Connects a mention row's card, avatar and username views to the fields of a
 * MentionItemAdapter.MentionItemViewHolder and later clears them. Each id is looked up and cast to
 * the field type, throwing if a view is missing or of the wrong class. unbind nulls the views and
 * may be called once only.
 */
package br.com.dorteria.hashcat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.dorteria.hashcat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MentionItemAdapter$MentionItemViewHolder_ViewBinding implements Unbinder {
	public MentionItemAdapter.MentionItemViewHolder target;

	public MentionItemAdapter$MentionItemViewHolder_ViewBinding(MentionItemAdapter.MentionItemViewHolder target, View source) {
		this.target = target;

		target.cardView = Utils.castView(Utils.findRequiredView(source, R.id.card_view, "field 'cardView'"), R.id.card_view, "field 'cardView'", CardView.class);
		target.profileImage = Utils.castView(Utils.findRequiredView(source, R.id.profileImage, "field 'profileImage'"), R.id.profileImage, "field 'profileImage'", SimpleDraweeView.class);
		target.username = Utils.castView(Utils.findRequiredView(source, R.id.username, "field 'username'"), R.id.username, "field 'username'", TextView.class);
	}

	@Override
	public void unbind() {
		MentionItemAdapter.MentionItemViewHolder target = this.target;
		// Clearing the target before the views makes a second unbind throw IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cardView = null;
		target.profileImage = null;
		target.username = null;
	}
}
