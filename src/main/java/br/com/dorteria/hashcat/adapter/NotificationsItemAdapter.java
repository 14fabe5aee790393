/*
 * Feeds a RecyclerView with notification rows built from a list of NotificationItem.
 * onCreateViewHolder inflates item_notification, and the holder binds its widgets.
 * onBindViewHolder then fills the avatar, text, relative date, optional detail image and video
 * marker. It also attaches click listeners that receive this adapter plus either the item or one
 * intent built per row by NotificationHelper. Tags set on the row and its views carry the
 * notification, badge, user, profile and photo values that those listeners can read back from the
 * clicked view. The list is kept by the reference passed to the constructor.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;
import app.feed.NotificationHelper;
import app.feed.NotificationItem;
import app.feed.listeners2.NotificationActionClickListener;
import app.feed.listeners2.NotificationLinkClickListener;
import app.feed.listeners2.NotificationOwnerClickListener;
import app.feed.listeners2.NotificationProfileClickListener;
import app.feed.listeners2.NotificationTargetClickListener;
import app.feed.listeners2.NotificationUserClickListener;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.Badge;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Profile;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.generic.RoundingParams;

import java.util.Date;
import java.util.List;

public class NotificationsItemAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller. A null list shows as zero rows rather than failing.
     */
    public List<NotificationItem> notifications;
    public LayoutInflater inflater;
    public Context context;

    public NotificationsItemAdapter(List<NotificationItem> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
        // Inflater used by onCreateViewHolder for every new row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be attached before data arrives.
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type and there is a
        // single view type.
        NotificationsItemViewHolder holder = (NotificationsItemViewHolder) viewHolder;

        NotificationItem notificationItem = notifications.get(position);

        // Recover the corresponding view
        View view = holder.itemView;

        // Notification id as the container tag
        view.setTag(notificationItem.notification.id);

        // Profile with picture
        if (notificationItem.profileImageLink != null) {
            // Avatar choice, in order: the item's own picture with a 2-pixel border, else a
            // triggered badge's drawable with no border and zero padding, else the default
            // silhouette with a 2-pixel border. Each branch sets the width itself, because
            // recycled holders would otherwise keep the previous row's border.
            holder.profileImage.setImageURI(Uri.parse(Profile.getLinkSmall(notificationItem.profileImageLink)));
            RoundingParams roundingParams = holder.profileImage.getHierarchy().getRoundingParams();

            // Keeps the current border color and only changes its width.
            roundingParams.setBorder(roundingParams.getBorderColor(), 2.0F);
            holder.profileImage.getHierarchy().setRoundingParams(roundingParams);
        } else {
            Badge badge = notificationItem.notification.badge;
            if (badge != null && badge.trigger != null) {
                // Badge.getDrawable picks a drawable resource from the trigger and value, and
                // drawableResourceUri turns that resource id into a URI the drawee can load.
                holder.profileImage.setImageURI(AppUtils.drawableResourceUri(Badge.getDrawable(context, badge.trigger, badge.getValue())));
                RoundingParams roundingParams = holder.profileImage.getHierarchy().getRoundingParams();

                roundingParams.setBorder(roundingParams.getBorderColor(), 0.0F);


                holder.profileImage.getHierarchy().setRoundingParams(roundingParams);
                // Clears padding so the badge drawable fills the whole view.
                holder.profileImage.setPadding(0, 0, 0, 0);
            } else {
                holder.profileImage.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_hashcat_silhouete_30));
                RoundingParams roundingParams = holder.profileImage.getHierarchy().getRoundingParams();

                roundingParams.setBorder(roundingParams.getBorderColor(), 2.0F);
                holder.profileImage.getHierarchy().setRoundingParams(roundingParams);
            }
        }

        // Profile picture click
        Badge badge = notificationItem.notification.badge;
        // Uses the same badge test as the picture above, but the fallback differs: a sender user
        // object is preferred over the profile id. The tag set in each branch is the value carried
        // by the clicked view. Only the badge listener receives the whole item.
        if (badge != null && badge.trigger != null) {
            holder.profileImage.setTag(badge.id);
            holder.profileImage.setOnClickListener(new NotificationOwnerClickListener(this, notificationItem));
        } else if (notificationItem.fromUser != null) {
            // User (resource)
            holder.profileImage.setTag(notificationItem.fromUser);

            // Profile clicking on the profile image
            holder.profileImage.setOnClickListener(new NotificationUserClickListener(this));
        } else {
            // Profile
            holder.profileImage.setTag(notificationItem.profileId);

            // Profile clicking on the profile image
            holder.profileImage.setOnClickListener(new NotificationProfileClickListener(this));
        }

        // Notification text
        holder.text.setText(notificationItem.text);

        // Notification date
        holder.date.setText(DateUtils.getRelativeTimeSpanString(notificationItem.date.getTime(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS, 0));

        // Detail image
        if (notificationItem.detailImageLink != null) {
            // The detail link is parsed as given, unlike the avatar link, which goes through
            // Profile.getLinkSmall. The photo id tag travels with the view for the detail click.
            holder.detailImage.setImageURI(Uri.parse(notificationItem.detailImageLink));
            holder.detailImage.setTag(notificationItem.photoId);
            holder.detailImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a detail image gives up that space.
            holder.detailImage.setVisibility(View.GONE);
        }

        // Linkable text (setting the appropriate intent)
        Intent intent = NotificationHelper.buildIntent(context, notificationItem.notification, false);

        // Text click
        holder.text.setOnClickListener(new NotificationLinkClickListener(this, intent));

        // Date click
        holder.date.setOnClickListener(new NotificationActionClickListener(this, intent));

        // Detail picture click
        holder.detailImage.setOnClickListener(new NotificationTargetClickListener(this, intent));

        // The video marker is visible only for VIDEO. PHOTO, GIF and a null type hide it but keep
        // its space with INVISIBLE.
        if (notificationItem.mediaType != null) {
            if (MediaType.PHOTO.equals(notificationItem.mediaType)) {
                holder.videoIndicator.setVisibility(View.INVISIBLE);
            } else if (MediaType.GIF.equals(notificationItem.mediaType)) {
                holder.videoIndicator.setVisibility(View.INVISIBLE);
            } else if (MediaType.VIDEO.equals(notificationItem.mediaType)) {
                holder.videoIndicator.setVisibility(View.VISIBLE);
            }

        } else {
            // A missing media type is treated like a photo.
            holder.videoIndicator.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the XML layout params apply.
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationsItemViewHolder(view);
    }

    /**
     * Holds the five row widgets. The fields are public so the binding class can assign them and
     * the adapter can read them.
     */
    public static class NotificationsItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_text)
        public TextView text;
        @BindView(R.id.date)
        public TextView date;
        @BindView(R.id.profileImage)
        public SimpleDraweeView profileImage;
        @BindView(R.id.detail_image)
        public SimpleDraweeView detailImage;
        @BindView(R.id.video_indicator)
        public ImageView videoIndicator;

        public NotificationsItemViewHolder(View view) {
            super(view);

            // Fills the @BindView fields by id from this row, so item_notification must contain
            // all five ids.
            ButterKnife.bind(this, view);
        }
    }
}
