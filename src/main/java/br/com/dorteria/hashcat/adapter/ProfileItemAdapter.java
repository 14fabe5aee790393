/*
 * Supplies profile rows to a RecyclerView from a list of ProfileSummary that the adapter creates
 * and grows through updateProfiles. Binding loads the medium profile thumbnail and an optional
 * small user avatar, and writes the username and name. It picks the follow button background from
 * the profile's follow state and fills an inner photo grid with a fresh PhotoGridAdapter. The
 * profile id is set as the tag on the image, text and button views, so outside click handlers can
 * tell which profile was touched.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;
import app.feed.ProfileSummary;
import app.ui.adapter.PhotoGridAdapter;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Profile;
import br.com.dorteria.hashcat.rest.entities.User;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProfileItemAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first updateProfiles call. getItemCount treats that as empty.
     */
    public List<ProfileSummary> profiles;
    public LayoutInflater inflater;
    public Context context;

    public ProfileItemAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends to the list, first emptying it when clear is true. On the very first call clear has
     * no effect because the list is new. The argument must not be null, since addAll rejects it.
     * Example: with 10 items, updateProfiles(five, false) leaves 15, while updateProfiles(five,
     * true) leaves 5. No notify call is made here, so the caller decides when the view refreshes.
     */
    public void updateProfiles(List<ProfileSummary> profiles, boolean clear) {
        if (this.profiles == null) {
            this.profiles = new ArrayList<>();
        } else if (clear) {
            this.profiles.clear();
        }

        this.profiles.addAll(profiles);
    }

    @Override
    public int getItemCount() {
        return profiles != null ? profiles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProfileItemViewHolder holder = (ProfileItemViewHolder) viewHolder;
        ProfileSummary profileSummary = profiles.get(position);

        // Profile image

        // Loading the actual image
        AppUtils.loadImage(holder.profileImage, Profile.getLinkMedium(profileSummary.thumbnailUrl),
                R.drawable.ic_hashcat_silhouete_30, false);

        // Profile picture click
        holder.profileImage.setTag(profileSummary.id);

        // The avatar is shown only for a non-empty URL. Otherwise it is hidden with GONE, so the
        // row closes the gap.
        if (profileSummary.avatarUrl != null && !profileSummary.avatarUrl.isEmpty()) {
            // User image

            // Loading the actual image
            AppUtils.loadImage(holder.userImage, User.getLinkSmall(profileSummary.avatarUrl),
                    R.drawable.ic_hashcat_silhouete_30, false);

            // Profile picture click
            holder.userImage.setTag(profileSummary.id);
            holder.userImage.setVisibility(View.VISIBLE);
        } else {
            holder.userImage.setVisibility(View.GONE);
        }

        // Username
        holder.username.setText(profileSummary.username);

        // Username click
        holder.username.setTag(profileSummary.id);

        // Name
        holder.name.setText(profileSummary.name);

        // Name click
        holder.name.setTag(profileSummary.id);

        // Add button
        holder.followButton.setTag(profileSummary.id);

        // Follow state is asked of the profile using the context. Both branches set a background,
        // so a recycled button never keeps the previous profile's look.
        if (profiles.get(position).profile.getUserAlreadyFollows(context)) {
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_added));
        } else {
            holder.followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_add));
        }

        // With null photos the grid is emptied, so a recycled holder drops the previous
        // profile's photos.
        if (profileSummary.photos != null) {
            // Photo grid
            PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(context);
            // Each bind builds a new PhotoGridAdapter rather than reusing the previous one.
            photoGridAdapter.setPhotos(profileSummary.photos, true);

            // Adjusting the grid and its adapter
            holder.gridPhotos.setAdapter(photoGridAdapter);
        } else {
            holder.gridPhotos.setAdapter(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_profile, parent, false);
        return new ProfileItemViewHolder(view);
    }

    public static class ProfileItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage)
        public SimpleDraweeView profileImage;
        @BindView(R.id.userImage)
        public SimpleDraweeView userImage;
        @BindView(R.id.username)
        public TextView username;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.follow_button)
        public Button followButton;
        @BindView(R.id.profile_photos)
        public GridView gridPhotos;

        public ProfileItemViewHolder(View view) {
            super(view);

            // Binds the six fields, so item_profile must contain each id.
            ButterKnife.bind(this, view);
        }
    }
}
