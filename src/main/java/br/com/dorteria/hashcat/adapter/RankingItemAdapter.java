/*
 * Shows a ranked list of PhotoStats in a RecyclerView, where an entry's list position is its rank.
 * onBindViewHolder turns the position into the visible number and a medal icon. It formats breed,
 * age, country, win rate and likes, using a dash for missing values. It loads the media according
 * to its type, animating GIFs through a Fresco controller. Profile id and photo id are stored as
 * view tags for outside click handlers. The list is kept by reference, so its order on the
 * caller's side decides the ranking.
 */
package br.com.dorteria.hashcat.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppUtils;
import app.feed.PhotoStats;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

import java.text.NumberFormat;
import java.util.List;

public class RankingItemAdapter extends RecyclerView.Adapter {
    /**
     * Index 0 is first place. A null list counts as empty.
     */
    public List<PhotoStats> rankings;
    public LayoutInflater inflater;
    public Context context;

    public RankingItemAdapter(List<PhotoStats> rankings, Context context) {
        this.rankings = rankings;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return rankings != null ? rankings.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankingItemViewHolder holder = (RankingItemViewHolder) viewHolder;
        PhotoStats photoStats = rankings.get(position);

        // Ranking label
        holder.username.setText(Integer.toString(position + 1) + ". " + photoStats.username);

        // Username click
        holder.username.setTag(photoStats.profileId);

        // Breed
        holder.breed.setText(photoStats.breedName);

        // Age
        if (photoStats.ageInMonths != null) {
            // Age is whole months plus a string-resource suffix: 14 gives "14" followed by the
            // months label. A null age shows a dash.
            holder.age.setText(Integer.toString(photoStats.ageInMonths) +
                    context.getResources().getString(R.string.ranking_label_months));
        } else {
            holder.age.setText("-");
        }

        // Country
        if (photoStats.countryName != null) {
            holder.country.setText(photoStats.countryName);
        } else {
            holder.country.setText("-");
        }

        // Rating
        if (photoStats.ratings != null) {
            // The percent format multiplies by 100, so 0.75 becomes "75%" in typical locales
            // before the wins suffix is appended. A "nan" result in any letter case is replaced by
            // a dash, the same output as a null rating.
            String ratingTxt = NumberFormat.getPercentInstance().format(photoStats.ratings);
            if (!ratingTxt.equalsIgnoreCase("nan"))
                ratingTxt = new StringBuilder().append(ratingTxt)
                        .append(context.getResources().getString(R.string.ranking_label_of_wins))
                        .toString();
            else
                ratingTxt = "-";
            holder.rating.setText(ratingTxt);
        } else {
            holder.rating.setText("-");
        }

        // Likes
        holder.likesCount.setText(photoStats.likesText +
                context.getResources().getString(R.string.feed_label_likes));

        // Ranking position icon
        int resId;
        // Positions 0, 1 and 2 get gold, silver and bronze, and every later row shares the default
        // badge. Setting it on each bind keeps a recycled row from showing a medal from its
        // previous position.
        switch (position) {
            case 0:
                resId = R.drawable.badge_ranking_position_gold;
                break;
            case 1:
                resId = R.drawable.badge_ranking_position_silver;
                break;
            case 2:
                resId = R.drawable.badge_ranking_position_bronze;
                break;
            default:
                resId = R.drawable.badge_ranking_position_default;
        }

        holder.rankingPositionImage.setImageDrawable(context.getResources().getDrawable(resId));

        // Photo
        holder.mediaType = photoStats.mediaType;

        // PHOTO loads the small link and VIDEO a thumbnail link with the marker shown. GIF builds
        // an autoplaying controller from the raw link. A null type falls to the photo path.
        if (holder.mediaType != null) {
            // Loading the media depending on its type
            if (MediaType.PHOTO.equals(holder.mediaType)) {
                holder.videoIndicator.setVisibility(View.INVISIBLE);
                AppUtils.loadImage(holder.image, Photo.getLinkSmall(photoStats.link, photoStats.mediaType), R.drawable.ic_hashcat_silhouete_30, false);

            } else if (MediaType.GIF.equals(holder.mediaType)) {
                holder.videoIndicator.setVisibility(View.INVISIBLE);

                // GIFs skip AppUtils.loadImage so Fresco can play the animation.
                // setAutoPlayAnimations starts it once the image is loaded.
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(photoStats.link));
                builder.setAutoPlayAnimations(true);
                AbstractDraweeController controller = builder.build();

                holder.image.setController(controller);
            } else if (MediaType.VIDEO.equals(holder.mediaType)) {
                holder.videoIndicator.setVisibility(View.VISIBLE);
                AppUtils.loadImage(holder.image, Photo.getLinkThumbnail(photoStats.link), R.drawable.ic_hashcat_silhouete_30, false);

            }

        } else {
            // Default to photo
            holder.videoIndicator.setVisibility(View.INVISIBLE);
            // Same call as the PHOTO branch, with the null media type passed through to
            // Photo.getLinkSmall.
            AppUtils.loadImage(holder.image, Photo.getLinkSmall(photoStats.link, photoStats.mediaType), R.drawable.ic_hashcat_silhouete_30, false);

        }

        // Set after all branches, so the photo id is refreshed whatever the media type.
        holder.image.setTag(photoStats.id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds rows itself.
        View view = inflater.inflate(R.layout.item_ranking, parent, false);
        return new RankingItemViewHolder(view);
    }

    /**
     * Besides the bound views, remembers the media type of the entry last bound to it.
     */
    public static class RankingItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ranking_position_image)
        public ImageView rankingPositionImage;
        @BindView(R.id.username)
        public TextView username;
        @BindView(R.id.breed)
        public TextView breed;
        @BindView(R.id.age)
        public TextView age;
        @BindView(R.id.country)
        public TextView country;
        @BindView(R.id.rating)
        public TextView rating;
        @BindView(R.id.likesCount)
        public TextView likesCount;
        @BindView(R.id.image)
        public SimpleDraweeView image;
        @BindView(R.id.video_indicator)
        public ImageView videoIndicator;

        // Media type
        public MediaType mediaType;

        /**
         * The constructor fixes this format to exactly two decimals, e.g. 3.1 as 3.10 with a dot
         * separator.
         */
        public NumberFormat numberFormat = NumberFormat.getNumberInstance();

        public RankingItemViewHolder(View view) {
            super(view);

            // Fills the nine @BindView fields from the row before the format settings below.
            ButterKnife.bind(this, view);

            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
        }
    }
}
