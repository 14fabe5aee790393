/*
 * Makes a clickable, colored category link inside text. A tap logs an analytics event and opens
 * the search screen filtered by the text under the span.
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

public class CategorySpan extends ClickableSpan {

	public int color = 0;
	public Context context;
	
	public CategorySpan(Context context) {
		super();
		this.context = context;
		Resources res = context.getResources();
    	// The color is read once here and applied on every redraw through updateDrawState.
    	color = res.getColor(R.color.hashtagColor);
	}

	public void onClick(View widget) {
		// The event name depends on whether the host is the feed or a comments screen. Both
		// branches cast the context to ActivityBase, so it must be one.
		if(context instanceof FeedActivity) {
			((ActivityBase)context).logEvent("Feed - Category Click", null);
		} else {
			((ActivityBase)context).logEvent("Comments - Category Click", null);
		}
		
        Spanned s = (Spanned) ((TextView) widget).getText();
        int start = s.getSpanStart(this);
        int end = s.getSpanEnd(this);

        // The span's first character is skipped, so a span over "#cats" yields "cats".
        String category = s.subSequence(start + 1, end).toString();
        Intent i = new Intent(this.context, SearchActivity.class);
        if(category != null)
        	i.putExtra("category", category);
    	
    	// The intent is started from the span's own context, not the widget's.
    	this.context.startActivity(i);
	}

	@Override
    public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
    }
}
