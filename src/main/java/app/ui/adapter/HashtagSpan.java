/*
 * Makes a clickable, colored hashtag link inside text. A tap logs an analytics event and opens the
 * search screen with the tag's text.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FeedActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;

public class HashtagSpan extends ClickableSpan {
	public int color = 0;
	public Context context;
	
	public HashtagSpan(Context context) {
		super();
		this.context = context;
		Resources res = context.getResources();
    	// The color is resolved once at construction and applied on every redraw.
    	color = res.getColor(R.color.hashtagColor);
	}

	public void onClick(View widget) {
		// The feed or comments event is chosen by the context's type. Either way the context must
		// be an ActivityBase.
		if(context instanceof FeedActivity) {
			((ActivityBase)context).logEvent("Feed - Hashtag Click", null);
		} else {
			((ActivityBase)context).logEvent("Comments - Hashtag Click", null);
		}
		
        Spanned s = (Spanned) ((TextView) widget).getText();
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);

        // Drops the leading character, so a span over "#cats" gives "cats".
        String hashtag = s.subSequence(start + 1, end).toString();
        // SearchActivity receives the tag under the "hashtag" extra.
        Intent i = new Intent(this.context, SearchActivity.class);
        if(hashtag != null)
        	i.putExtra("hashtag", hashtag);
    	
    	this.context.startActivity(i);
	}

	@Override
    public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
    }
}
