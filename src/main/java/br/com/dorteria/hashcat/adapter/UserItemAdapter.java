/*
 * Fills a RecyclerView with user rows built from a list of UserSummary entries. updateItems fills
 * or replaces the items list, and getItemCount reads that list's size. onCreateViewHolder inflates
 * item_user rows and wraps them in UserItemViewHolder. onBindViewHolder fills a row's avatar,
 * username and full name, tags each of those views with the user id, and attaches click listeners
 * that are given this adapter. updateItems does not notify the RecyclerView, so callers must
 * signal changes themselves.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.AppUtils;
import app.feed.UserSummary;
import app.feed.listeners2.UserItemAvatarClickListener;
import app.feed.listeners2.UserItemClickListener;
import app.feed.listeners2.UserItemNameClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<UserSummary> items;


    public UserItemAdapter(Context context){
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * On the first call the entries are copied into a new ArrayList, so later clears never change
     * the caller's list. On later calls, overrideItems true clears the held entries before
     * appending, and false simply appends. A null argument throws from addAll.
     */
    public void updateItems(List<UserSummary> items, boolean overrideItems) {
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        } else {
            if (overrideItems) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        // With no list set yet the adapter reports zero rows, so the RecyclerView can be attached
        // before any data arrives.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserItemViewHolder holder = (UserItemViewHolder) viewHolder;
        UserSummary item = this.items.get(position);

        AppUtils.loadImage(holder.profileImage, Profile.getLinkSmall(item.avatarUrl),
                R.drawable.ic_hashcat_silhouete_30, false);

        // Each clickable view in the row carries the user id as its tag.
        holder.profileImage.setTag(item.id);

        holder.profileImage.setOnClickListener(new UserItemClickListener(this));

        holder.username.setText(item.username);
        holder.username.setTag(item.id);

        holder.username.setOnClickListener(new UserItemAvatarClickListener(this));

        holder.name.setText(item.fullName);
        holder.name.setTag(item.id);

        holder.name.setOnClickListener(new UserItemNameClickListener(this));

        // Both branches are needed because rows are recycled; a row reused from a user with a full
        // name must be hidden again. GONE also frees the space the name line would take.
        if (item.fullName != null && !item.fullName.isEmpty()) {
            holder.name.setVisibility(View.VISIBLE);
        } else {
            holder.name.setVisibility(View.GONE);
        }

        // The follow button is hidden on every row, whatever the user.
        holder.followButton.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params from item_user take effect.
        View itemView = this.inflater.inflate(R.layout.item_user, viewGroup, false);

        return new UserItemViewHolder(itemView);
    }



    /**
     * Holds the four row views. ButterKnife.bind fills the annotated fields through the generated
     * binding class when the holder is constructed.
     */
    public static class UserItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profileImage) public SimpleDraweeView profileImage;
        @BindView(R.id.follow_button) public Button followButton;
        @BindView(R.id.username) public TextView username;
        @BindView(R.id.name) public TextView name;

        public UserItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
