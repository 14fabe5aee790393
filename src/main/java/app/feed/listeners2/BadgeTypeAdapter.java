/*
 * Feeds a list of badge trigger types to a list widget, showing each one as an icon plus a
 * capitalized name in a row inflated from item_badge_type.
 */
package app.feed.listeners2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.BadgeTriggerType;

import java.util.List;

public class BadgeTypeAdapter extends BaseAdapter {
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Assigned from outside; while it is null the adapter reports zero rows, but getItem and
     * getView read it directly.
     */
    public List<BadgeTriggerType> types;

    public BadgeTypeAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public int getCount() {
        List<BadgeTriggerType> list = this.types;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public Object getItem(int i) {
        return this.types.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycles the given row when there is one. The row must be a LinearLayout whose first
        // child is an ImageView and whose second child is a TextView.
        View inflate = view == null ? this.inflater.inflate(R.layout.item_badge_type, viewGroup, false) : view;
        LinearLayout linearLayout = (LinearLayout) inflate;
        ((ImageView) linearLayout.getChildAt(0)).setImageDrawable(this.context.getResources().getDrawable(Badge.getDrawable(this.context, this.types.get(i), -1)));
        ((TextView) linearLayout.getChildAt(1)).setText(this.types.get(i).nameCapitalized(this.context));
        // The tag holds the enum ordinal of the shown type, so a click handler can recover the
        // type without the list.
        inflate.setTag(Integer.valueOf(this.types.get(i).ordinal()));
        return inflate;
    }
}
