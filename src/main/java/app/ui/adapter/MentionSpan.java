/*
 * Makes a clickable, colored mention link for a user or a profile. Inside the mention editor, a
 * tap reopens the search dialog to edit the mention. Elsewhere it logs an event and opens the
 * profile or user screen, by id if there is one and by the span's text if not. Two spans are equal
 * when their mentions are equal.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.MentionType;
import br.com.dorteria.hashcat.view.MentionEditText;

public class MentionSpan extends ClickableSpan {
	public int color = 0;
	public Context context;
	public Mention mention = null;
	
	public MentionSpan(Context context, Mention mention) {
		super();
		this.context = context;
		// The color follows the mention type: profiles get one color, other types get another, and
		// a null mention gets the hashtag color.
		int colorRes = R.color.hashtagColor;
		if(mention != null)
			colorRes = MentionType.PROFILE.equals(mention.type) ? R.color.profileMentionColor : R.color.userMentionColor;
		color = ContextCompat.getColor(context, colorRes);
		this.mention = mention;
	}
	
	@Override
	public boolean equals(final Object obj) {
	    if (this == obj) {
	        return true;
	    }
	    if (obj == null || MentionSpan.class != obj.getClass()) {
	        return false;
	    }
	    final MentionSpan ms = (MentionSpan) obj;
	    // Equality and hashCode both defer to the mention, so two span objects for the same
	    // mention count as one in hashed collections and in equals checks.
	    return mention.equals(ms.mention);
	}
	
	@Override
	public int hashCode() {
	    return mention.hashCode();
	}

	public void onClick(View widget) {
		// A tap inside the mention editor edits the mention instead of navigating.
		if(widget instanceof MentionEditText) {
			Spanned s = (Spanned) ((TextView) widget).getText();
	        int start = s.getSpanStart(this);
	        int end = s.getSpanEnd(this);
	        // This local string hides the mention field within this branch. Dropping the first
	        // character turns "@ann" into "ann".
	        String mention = s.subSequence(start + 1, end).toString();
	        MentionEditText mentionEditText = (MentionEditText) widget;
	        Log.d("TTT", "openMention");
	        // The editor records this span as active before the dialog opens.
	        mentionEditText.activeSpan = this;
	        mentionEditText.showMentionDialog();
	        mentionEditText.queryEditText.setText(mention);
	        EditText searchInput = mentionEditText.queryEditText;
	        // The query is prefilled and the cursor is placed at the end, so typing continues the
	        // existing text.
	        searchInput.setSelection(searchInput.length());
	        mentionEditText.mentionDialog.show();
		} else {
			// The event name depends on both the mention type and whether the host is the feed.
			if(mention.type != null && MentionType.PROFILE.equals(mention.type)) {
				if(context instanceof FeedActivity) {
					((ActivityBase)context).logEvent("Feed - Profile Mention Click", null);
				} else {
					((ActivityBase)context).logEvent("Comments - Profile Mention Click", null);
				}
			} else {
				if(context instanceof FeedActivity) {
					((ActivityBase)context).logEvent("Feed - User Mention Click", null);
				} else {
					((ActivityBase)context).logEvent("Comments - User Mention Click", null);
				}
			}
			// With an id, profiles open ProfileActivity by "profileId" and users open through
			// openUserProfile.
			if(mention.id != null) {
				if(mention.type != null && MentionType.PROFILE.equals(mention.type)) {
					Intent i = new Intent(context, ProfileActivity.class);
					if(mention.id != null)
						i.putExtra("profileId", mention.id);
					context.startActivity(i);
				} else {
					((ActivityBase)this.context).openUserProfile(mention.id);
				}
				
			} else {
				// Without an id, the span's text minus its first character is passed as
				// "username".
				Spanned s = (Spanned) ((TextView) widget).getText();
		        int start = s.getSpanStart(this);
		        int end = s.getSpanEnd(this);
		        String mention = s.subSequence(start + 1, end).toString();
				// this.mention is needed here because the local string shadows the field.
				if(this.mention.type != null && MentionType.PROFILE.equals(this.mention.type)) {
		        	Intent i = new Intent(context, ProfileActivity.class);
			        if(mention != null)
			        	i.putExtra("username", mention);
			        context.startActivity(i);
		        } else {
		        	Intent i = new Intent(context, UserActivity.class);
			        if(mention != null)
			        	i.putExtra("username", mention);
			        context.startActivity(i);
		        }
			}
		}
	}

	@Override
    public void updateDrawState(TextPaint ds) {
		if(mention != null) {
			// The color is recomputed on every draw, with the same choice as the constructor, and
			// then copied back into color.
			ds.setColor(MentionType.PROFILE.equals(mention.type) ? context.getResources().getColor(R.color.profileMentionColor) : context.getResources().getColor(R.color.userMentionColor));
		} else {
			ds.setColor(context.getResources().getColor(R.color.hashtagColor));
		}
		this.color = ds.getColor();
    }
}
