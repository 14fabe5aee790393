/*
 * Feeds a grid of photo and video thumbnails from a list of Photo entities, binding each cell
 * either as an add-photo placeholder or as a media thumbnail. Callers fill the list through
 * setPhotos, either appending or replacing, and the hosting AdapterView then pulls cells through
 * getCount and getView. Both click handlers cast the stored context to ActivityBase, so the
 * adapter has to be built with such an activity. Media clicks also log an analytics event chosen
 * by the concrete activity type before opening the photo. Each cell's tag carries the photo id, or
 * a username for the placeholder, so the activity handlers can read it from the clicked view.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.viewpager.widget.ViewPager;

import br.com.dorteria.hashcat.R;
import br.com.dorteria.hashcat.activity.base.ActivityBase;
import br.com.dorteria.hashcat.activity.feed.FriendsAddActivity;
import br.com.dorteria.hashcat.activity.feed.ProfileActivity;
import br.com.dorteria.hashcat.activity.feed.SearchActivity;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;

import app.feed.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Public and mutable; setPhotos re-creates the list if the field has been set to null.
     */
    public List<Photo> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    /**
     * Looks up the system LayoutInflater once from the given context so getView can inflate cells
     * without repeating the lookup.
     */
    public PhotoGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends photos to the current list, or replaces it when clear is true, and skips any photo
     * whose profilePhoto flag is set. For example, three incoming photos that include one profile
     * photo add two cells. No change notification is sent from here.
     */
    public void setPhotos(List<Photo> photos, boolean clear) {
        if (items == null) {
            items = new ArrayList<Photo>();
        } else if (clear) {
            items.clear();
        }

        for (Photo photo : photos) {
            // The negation compared to true reduces to profilePhoto being false, so only
            // non-profile photos are kept.
            if(!photo.profilePhoto == true) {
                items.add(photo);
            }
        }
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
        // Positions double as ids, so an id refers to whatever item sits at that position after
        // the latest setPhotos call.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled cells are reused as they are, so each branch below sets the indicator
        // visibility, the image, the tag and the click listener itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_photo, parent,
                    false);
        }
        // The placeholder shows a plus icon on a light gray background, and clicking it logs a
        // profile event and opens the upload flow.
        if (items.get(position).id == null) {                                       //Caso seja o item de adicionar foto
            ImageView videoIndicator = convertView
                    .findViewById(R.id.video_indicator);
            videoIndicator.setVisibility(View.INVISIBLE);
            SimpleDraweeView photo = convertView
                    .findViewById(R.id.picture);
            photo.setBackgroundColor(context.getResources().getColor(R.color.lighterGray));
            photo.setImageURI(AppUtils.drawableResourceUri(R.drawable.ic_plus));
            // The tag is taken from the first item's profile username, read from position 0
            // whatever this cell's position is.
            convertView.setTag(items.get(0).profile.username);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityBase) context).logEvent("Profile - Plus Click", null);
                    ((ActivityBase) context).showUploadPhoto(v);
                }
            });
        } else {
            // Declared final so the click listener below can pick the video or photo wording of
            // the logged event.
            final boolean isVideo = MediaType.VIDEO.equals(items.get(position).mediaType);
            ImageView videoIndicator = convertView
                    .findViewById(R.id.video_indicator);
            if (isVideo) {
                videoIndicator.setVisibility(View.VISIBLE);
            } else {
                videoIndicator.setVisibility(View.INVISIBLE);
            }

            SimpleDraweeView picture = convertView
                    .findViewById(R.id.picture);
            picture.setScaleType(ScaleType.CENTER_CROP);
            // Loads the photo's small-size link, and the picture view is also tagged with the
            // photo id.
            picture.setImageURI(Uri.parse(items.get(position).getLinkSmall()));
            picture.setTag(items.get(position).id);

            convertView.setTag(items.get(position).id);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the analytics label depends on the activity type; every path ends in
                    // showPhoto with the clicked view.
                    if (context instanceof ProfileActivity) {
                        ((ActivityBase) context).logEvent("Profile - Post Click", null);
                    } else if (context instanceof FriendsAddActivity) {
                        ((ActivityBase) context).logEvent("FriendsSuggestion - Photo Click " +
                                (((FriendsAddActivity) context).facebook ? "Friends" : "Suggestions"), null);
                    } else if (context instanceof SearchActivity) {
                        ViewPager tabsPager = ((SearchActivity) context).tabsPager;
                        // A missing pager gives -1, which falls into the profiles branch. Tab 0
                        // logs a post click and any other tab logs a profiles click. For example,
                        // tab 1 showing suggestions with a video logs "Search - Profiles
                        // Suggestions Video Click".
                        int pageIndex = tabsPager != null ? tabsPager.getCurrentItem() : -1;
                        if (pageIndex == 0) {
                            if (isVideo) {
                                ((SearchActivity) context).logEvent("Search - Post " +
                                        (((SearchActivity) context).showingSuggestions ? "Suggestions" : "Search") + " Video Click", null);
                            } else {
                                ((SearchActivity) context).logEvent("Search - Post " +
                                        (((SearchActivity) context).showingSuggestions ? "Suggestions" : "Search") + " Photo Click", null);
                            }
                        } else {
                            if (isVideo) {
                                ((SearchActivity) context).logEvent("Search - Profiles " +
                                        (((SearchActivity) context).showingSuggestions ? "Suggestions" : "Search") + " Video Click", null);
                            } else {
                                ((SearchActivity) context).logEvent("Search - Profiles " +
                                        (((SearchActivity) context).showingSuggestions ? "Suggestions" : "Search") + " Photo Click", null);
                            }
                        }
                    }
                    ((ActivityBase) context).showPhoto(v);
                }
            });
            convertView.setTag(items.get(position).id);
        }
        return convertView;
    }
}
