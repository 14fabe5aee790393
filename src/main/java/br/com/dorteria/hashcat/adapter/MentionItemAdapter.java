/*
 * Shows a list of MentionItem suggestions as item_mention cards, each with an avatar and a
 * username. The list is not passed in at construction: the public items field must be assigned by
 * the caller, and until then getItemCount reports 0. Each card's tag carries the chosen item's id,
 * username and type so a click handler can act on it without the adapter.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.AppUtils;
import app.feed.MentionItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MentionItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    /**
     * Null until the caller sets it. An index bound here must exist in it, since onBindViewHolder
     * reads it by position with no range check.
     */
    public List<MentionItem> items;

    public MentionItemAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_mention, viewGroup, false);
        return new MentionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {

        final MentionItemViewHolder holder = (MentionItemViewHolder) itemViewHolder;
        final MentionItem item = items.get(position);

        AppUtils.loadImage(holder.profileImage, Profile.getLinkSmall(item.link), R.drawable.ic_hashcat_silhouete_30, false);
        holder.username.setText(item.username);
        // Joined with "::", so item 15 named "cat" with type X gets the tag "15::cat::X";
        // item.type must not be null.
        holder.cardView.setTag(item.id + "::" + item.username + "::" + item.type.name());
    }

    public static class MentionItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        public CardView cardView;
        @BindView(R.id.profileImage)
        public SimpleDraweeView profileImage;
        @BindView(R.id.username)
        public TextView username;

        public MentionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
