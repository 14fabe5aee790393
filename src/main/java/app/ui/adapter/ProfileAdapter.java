/*
 * Lists profiles as circular tiles with an image and a name. A null entry becomes an "add profile"
 * tile. Taps and long-presses forward to the host activity, and each row's tag carries the profile
 * id for those handlers.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.ProfileChooseActivity;
import br.com.dorteria.hashcat.rest.entities.Profile;

import app.feed.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseAdapter {
	
	public Context context;

	public List<Profile> profiles = new ArrayList<Profile>();
	public LayoutInflater inflater;


	public ProfileAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return profiles.size();
	}

	public Object getItem(int position) {
		return profiles.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, not the profile id, which lives in the tag.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Rows are reused, so each branch below resets the tag and the listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.item_circle_profile, parent, false);
		}
		LinearLayout profileLayout = (LinearLayout) view;
		// Assumes the image is the first child of the row and the label is the second.
		SimpleDraweeView profileIcon = (SimpleDraweeView) profileLayout.getChildAt(0);
		profileIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		TextView textView = (TextView) profileLayout.getChildAt(1);
		// A null entry is the "add profile" tile.
		Profile p = profiles.get(position);
		// The add tile clears the tag and the long-click, so a recycled row drops any earlier
		// profile.
		if(p == null) {
			profileIcon.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_add_white_48dp));
			textView.setText(context.getString(R.string.profile_add_label_new));
			view.setTag(null);
			view.setOnLongClickListener(null);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					((ActivityBase)context).logEvent("ProfileChoose - Add", null);
					((ActivityBase)context).showProfileAdd(v);
				}
			});
		} else {
			// Loads the thumbnail from its path, showing the silhouette drawable as the
			// placeholder.
			AppUtils.loadImage(profileIcon, p.caminhoThumbnail, R.drawable.ic_hashcat_silhouete_64, false);
			textView.setText(p.username);
			// showProfile and the long-press dialog find the profile through this tag.
			view.setTag(p.id);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					((ActivityBase)context).logEvent("ProfileChoose - Profile", null);
					((ActivityBase)context).showProfile(v);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() { 
				public boolean onLongClick(View view) {
					((ProfileChooseActivity)context).showEditOrRemoveDialog(view);
					// Returning true consumes the long-press, so a click does not also fire.
					return true;
				}
			});
		}
		return view;
	}
	
}
