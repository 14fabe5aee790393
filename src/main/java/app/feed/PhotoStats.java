/*
 * Gathers the profile and rating figures shown for one photo. The rating is computed for the
 * logged-in user, and the likes count is formatted as text.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Photo;

public class PhotoStats {

    public Long id;

    public Long profileId;

    public String username;

    public String breedName;

    public String countryName;

    public String link;

    public String likesText;

    public MediaType mediaType;

    /**
     * Starts at 0, but the constructor always overwrites it with photo.ratings(userLoggedId).
     */
    public Float ratings = 0f;

    public Integer ageInMonths;

    public PhotoStats(Photo photo, Long userLoggedId) {
        this.username = photo.profile.username;
        // breed must be non-null, while country may be null, in which case countryName stays null.
        this.breedName = photo.profile.breed.name;
        if (photo.profile.ageInMonths != null) {
            // An age of -1 is stored as 0, and a null age leaves ageInMonths null.
            this.ageInMonths = (photo.profile.ageInMonths == -1) ? 0 : (photo.profile.ageInMonths);
        }
        if (photo.profile.country != null) {
            this.countryName = photo.profile.country.name;
        }
        this.link = photo.link;
        this.ratings = photo.ratings(userLoggedId);
        this.likesText = AppUtils.formatCount(photo.likesCount);
        this.id = photo.id;
        this.profileId = photo.profile.id;
        this.mediaType = photo.mediaType;
    }
}
