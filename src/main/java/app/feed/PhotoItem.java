/*
 * Converts a photo entity into the values a feed row shows. Counts, ids and text are copied
 * straight across, and the profile fields are read through p.profile. Only selectable categories
 * are kept, each turned into a #name tag.
 */
package app.feed;

import android.content.Context;

import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.PhotoCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoItem {
    public String thumbnailUrl;

    public String username;

    public Date date;

    public String link;

    public String description;

    public String unmaskedDescription;

    public Long likesCount;

    public Long commentsCount;

    public Long id;

    public Long profileId;

    public Long ownerId;

    public List<String> categories;

    public Boolean userAlreadyLikes;

    public MediaType mediaType;

    public String thumbnailLink;

    public PhotoItem(Photo p, Context context) {
        // p.profile and p.profile.owner must both be non-null, because both are dereferenced here.
        this.thumbnailUrl = p.profile.caminhoThumbnail;
        this.username = p.profile.username;
        this.date = new Date(p.date);
        this.link = p.getLink(context);
        this.description = p.description;
        // Keeps both the masked and the unmasked description, the two texts that
        // MentionParser.buildMentionText takes.
        this.unmaskedDescription = p.unmaskedDescription;
        this.likesCount = p.likesCount;
        this.commentsCount = p.commentsCount;
        this.id = p.id;
        this.profileId = p.profile.id;
        this.ownerId = p.profile.owner.id;
        // The list is sized for every category, even though non-selectable ones are skipped. For
        // example, a selectable Persian and a non-selectable internal give just ["#Persian"].
        // p.categories must be non-null.
        this.categories = new ArrayList<>(p.categories.size());
        for (PhotoCategory photoCategory : p.categories) {
            if (photoCategory.category.selectable) {
                this.categories.add(new StringBuilder("#").append(photoCategory.category.name).toString());
            }
        }
        this.userAlreadyLikes = p.userAlreadyLikes;
        this.mediaType = p.mediaType;
        // Derived from the photo's own link, unlike thumbnailUrl, which is the profile's
        // thumbnail.
        this.thumbnailLink = Photo.getLinkThumbnail(p.link);
    }
}
