/*
 * Wraps a profile with the display fields a profile list needs and keeps a reference to the
 * profile itself.
 */
package app.feed;

import android.content.Context;

import br.com.dorteria.hashcat.rest.entities.Photo;
import br.com.dorteria.hashcat.rest.entities.Profile;

import java.util.List;

public class ProfileSummary {
    public String thumbnailUrl;

    public String username;

    public String name;

    public String avatarUrl;

    public List<Photo> photos;

    public Long id;

    public Profile profile;

    public ProfileSummary(Context context, Profile profile) {
        this.thumbnailUrl = profile.caminhoThumbnail;
        this.username = profile.username;
        this.name = profile.name;
        this.id = profile.id;
        // The return value of this call is ignored here.
        profile.getUserAlreadyFollows(context);
        this.profile = profile;
        if (profile.photos != null) {
            this.photos = profile.photos;
        }
        // owner is checked before use, so avatarUrl stays null when there is no owner or no
        // avatar. photos likewise stays null when the profile has none.
        if (profile.owner != null && profile.owner.avatarUrl != null) {
            this.avatarUrl = profile.owner.avatarUrl;
        }
    }
}
