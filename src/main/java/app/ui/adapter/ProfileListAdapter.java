/*
 * Binds a list of Profile entities into rows showing an avatar image and a username, reusing the
 * category item layout. Callers load data with setProfiles, and the list view then calls getView
 * for each position. Each row is tagged with its profile id. A click logs an event when the host
 * is a user or badge screen, then hands the view to the activity's showProfile.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.BadgeActivity;
import br.com.dorteria.hashcat.activity.feed.UserActivity;
import br.com.dorteria.hashcat.rest.entities.Profile;

import app.feed.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProfileListAdapter extends BaseAdapter {
    public List<Profile> items = new ArrayList<Profile>();
    public LayoutInflater inflater;
    public Context context;

    public ProfileListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends the given profiles, or replaces the list first when clear is true. Duplicates are
     * kept and no change notification is sent.
     */
    public void setProfiles(List<Profile> profiles, boolean clear) {
        if (items == null) {
            items = new ArrayList<Profile>();
        } else if (clear) {
            items.clear();
        }
        items.addAll(profiles);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, parent,
                    false);
        }

        // Expects the layout root to be a LinearLayout with the image as its first child and the
        // username text as its second; any other structure makes these casts throw
        // ClassCastException.
        LinearLayout layout = (LinearLayout) convertView;

        SimpleDraweeView imageView = (SimpleDraweeView) layout.getChildAt(0);
        imageView.setScaleType(ScaleType.CENTER_CROP);

        TextView tv = (TextView) layout.getChildAt(1);

        // Passes the medium-size link and a silhouette drawable resource to the shared image
        // loader.
        AppUtils.loadImage(imageView, items.get(position).getLinkMedium(),
                R.drawable.ic_hashcat_silhouete_64, false);
        tv.setText(items.get(position).username);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other activity type skips logging but still opens the profile.
                if (context instanceof  UserActivity){
                    ((ActivityBase)context).logEvent("UserProfile - Profile Click", null);
                } else if (context instanceof  BadgeActivity){
                    ((ActivityBase)context).logEvent("Badge Details - Profile",null);
                }
                ((ActivityBase) context).showProfile(v);
            }
        });
        // Re-tagged on every bind so a recycled row carries the current profile's id when its view
        // is passed to showProfile.
        convertView.setTag(items.get(position).id);

        return convertView;
    }
}
