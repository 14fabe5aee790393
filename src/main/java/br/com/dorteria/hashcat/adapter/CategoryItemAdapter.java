/*
 * Lists categories as an image with a name beneath it in a RecyclerView. Each IdNamePair supplies
 * its value, used to build a small photo link, and its name, used for the label. The whole pair is
 * set as the tag on the row layout, so code that reads the tag gets both fields. Rows come from
 * item_category through one inflater that is created once in the constructor.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.AppUtils;
import app.feed.IdNamePair;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CategoryItemAdapter extends RecyclerView.Adapter
{
	public List<IdNamePair> categories;
	public LayoutInflater inflater;

	public CategoryItemAdapter(List<IdNamePair> data, Context context)
	{
		super();

		this.categories = data;
		// The inflater is looked up once here and reused for every row created.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override public int getItemCount()
	{
		// A null list counts as empty.
		return categories != null ? categories.size() : 0;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		CategoryItemViewHolder holder = (CategoryItemViewHolder) viewHolder;

		IdNamePair categoryItem = categories.get(position);
		// Center crop fills the view and trims whatever overflows, rather than letterboxing the
		// image.
		holder.categoryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The pair's value is turned into a small photo link, and the silhouette drawable is
		// passed as the fallback image.
		AppUtils.loadImage(holder.categoryImage, Photo.getLinkSmall(categoryItem.value, MediaType.PHOTO), R.drawable.ic_hashcat_silhouete_64,
			false);
		holder.name.setText(categoryItem.name);

		/* tag the item layout with its category */
		((LinearLayout) holder.categoryImage.getParent()).setTag(categoryItem);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = inflater.inflate(R.layout.item_category, parent, false);
		return new CategoryItemViewHolder(view);
	}

	public static class CategoryItemViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.categoryImage)
		public SimpleDraweeView categoryImage;

		@BindView(R.id.categoryName)
		public TextView name;

		public CategoryItemViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
