/*
 * Shows a list of badge progressions in a RecyclerView. onCreateViewHolder inflates
 * item_badge_progression and ButterKnife binds the row's views into a holder. onBindViewHolder
 * then fills in the name, a counter made of the formatted count and the lowercased trigger name,
 * and a drawable chosen from the trigger and the count. The badge id is set as the tag on both the
 * counter and the row layout, so code that reads view tags can recover which badge a row shows.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Badge;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.BadgeItem;
import app.feed.AppUtils;

import java.util.List;

public class BadgeProgressionsAdapter extends RecyclerView.Adapter
{
	public List<BadgeItem> badges;
	public Context context;

	public BadgeProgressionsAdapter(List<BadgeItem> data, Context context)
	{
		super();

		this.badges = data;
		this.context = context;
	}

	@Override public int getItemCount()
	{
		// A null list counts as empty, so nothing is bound.
		return badges != null ? badges.size() : 0;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		BadgeItemViewHolder holder = (BadgeItemViewHolder) viewHolder;

		BadgeItem badgeItem = badges.get(position);
		holder.badgeName.setText(badgeItem.name);
		Integer number = badgeItem.badge.getValue();
		// The counter reads as the formatted count, a space, then the trigger's capitalized name
		// forced to lowercase.
		holder.itensCounter.setText(AppUtils.formatCount(number.longValue()) + " " + badgeItem.badge.trigger.nameCapitalized(context)
			.toLowerCase());
		holder.itensCounter.setTag(badges.get(position).id);

		// set the badge drawable
		int resourceId = Badge.getDrawable(context, badgeItem.badge.trigger, number);
		try
		{
			holder.badgeImage.setImageDrawable(context.getResources().getDrawable(resourceId));
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			holder.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.badge_likes_bronze));
		}

		/* set badge id tag on the item layout */
		((RelativeLayout) holder.badgeName.getParent().getParent()).setTag(badges.get(position).id);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		/* infalate view and return holder with that inflated view */
		View v = LayoutInflater.from(context).inflate(R.layout.item_badge_progression, parent, false);
		return new BadgeItemViewHolder(v);
	}

	public static class BadgeItemViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.badgeName)
		public TextView badgeName;

		@BindView(R.id.iconeBadge)
		public ImageView badgeImage;

		@BindView(R.id.itensCounter)
		public TextView itensCounter;

		public BadgeItemViewHolder(View itemView)
		{
			super(itemView);
			// Fills the three annotated fields from itemView through the matching binding class.
			ButterKnife.bind(this, itemView);
		}

	}
}
