/*
 * Shows users as rows with an avatar and a username, using the same row binding as the profile
 * list. There is no setter, so callers write the public items list directly. Clicking a row passes
 * the view, tagged with the user id, to showUser on the hosting ActivityBase.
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
import br.com.dorteria.hashcat.rest.entities.User;

import app.feed.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseAdapter {
    /**
     * Public and written directly by callers, since the class has no method for adding users.
     */
    public List<User> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;


    public UserListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Inflates the shared category layout only when no recycled row is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_category, parent,
                    false);
        }

        // Relies on the layout's child order, with the image at index 0 and the username text at
        // index 1.
        LinearLayout layout = (LinearLayout) convertView;

        SimpleDraweeView imageView = (SimpleDraweeView) layout.getChildAt(0);
        imageView.setScaleType(ScaleType.CENTER_CROP);

        TextView tv = (TextView) layout.getChildAt(1);

        AppUtils.loadImage(imageView, items.get(position).getLinkMedium(),
                R.drawable.ic_hashcat_silhouete_64, false);
        tv.setText(items.get(position).username);

        // showUser receives the clicked row itself and no position is captured, so the id tag set
        // below is what identifies the user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityBase) context).showUser(v);
            }
        });

        // Set on every bind so a recycled row always carries its current user's id.
        convertView.setTag(items.get(position).id);

        return convertView;
    }
}
