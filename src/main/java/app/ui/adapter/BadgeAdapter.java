/*
 * Fills a list with badge tiles, each showing an icon and a name and tagged with the badge id.
 * Rows are inflated once and then reused.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.view.SquaredImageView;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends BaseAdapter {
	public Context context;

	public List<Badge> badges = new ArrayList<Badge>();
	public LayoutInflater inflater;


	public BadgeAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public int getCount() {
		return badges.size();
	}

	public Object getItem(int position) {
		return badges.get(position);
	}

	public long getItemId(int position) {
		// The row id is just its position, so ids shift when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled row is reused as is, and every field below is overwritten so no earlier badge
		// stays visible.
		if (view == null) {
			view = inflater.inflate(R.layout.item_photo_thumb_with_text, parent, false);
		}
		Badge badge = badges.get(position);
		RelativeLayout badgeLayout = (RelativeLayout) view;
		// Assumes the layout's first child is the icon and its second child is the label.
		SquaredImageView badgeIcon = (SquaredImageView) badgeLayout.getChildAt(0);
		// The drawable resource is chosen from the badge's trigger and value.
		int drawable = Badge.getDrawable(context, badge.trigger, badge.getValue());
		try {
			badgeIcon.setImageDrawable(context.getResources().getDrawable(drawable));
		} catch (Exception e) {
			e.printStackTrace();
			badgeIcon
					.setImageDrawable(context.getResources().getDrawable(R.drawable.badge_likes_gold));
		}

		TextView textView = (TextView) badgeLayout.getChildAt(1);
		textView.setText(badge.name);
		// The badge id is stored as the view tag for click handlers to read.
		view.setTag(badges.get(position).id);
		return view;
	}
	
}
