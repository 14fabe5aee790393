/*
 * Holds a profile's data in public fields that other classes read and assign directly, such as
 * Profile$$Parcelable. Helpers derive sized image URLs from caminhoThumbnail and check whether the
 * logged-in user owns or follows this profile.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.app.Activity;
import android.content.Context;

import br.com.dorteria.hashcat.Application;

import app.feed.AppUtils;

import java.util.List;
import java.util.Set;

@SuppressWarnings("serial")
public class Profile {
	public Long id;
	public String username;
	public String name;
	public String description;
	public Breed breed;
	public Long birth;
	public User owner;
	/**
	 * photos is not among the fields Profile$$Parcelable writes, so it is null after a parcel
	 * round trip.
	 */
	public List<Photo> photos;
	public Set<Follow> followers;
	public List<BadgeAcquired> badgesAcquired;
	public Country country;
	public Integer ageInMonths;
	public String caminhoThumbnail;
	public Integer photosCount;
	public Integer followersCount;
	public Boolean userAlreadyFavorited;
	public ProfileGender gender;

    public static String getLinkMedium(String caminhoThumbnail){
        if(caminhoThumbnail!=null && !caminhoThumbnail.isEmpty()){
            // Every ".jpg" occurrence gets the suffix, e.g. "a/b.jpg" becomes "a/b_m.jpg"; a path
            // without ".jpg" comes back unchanged.
            return caminhoThumbnail.replace(".jpg","_m.jpg");
        }else{
            return caminhoThumbnail;
        }
    }

    public String getLinkMedium(){
        return getLinkMedium(caminhoThumbnail);
    }

    public static String getLinkSmall(String caminhoThumbnail){
        if(caminhoThumbnail!=null && !caminhoThumbnail.isEmpty()){
            // Same scheme with _s: "a/b.jpg" becomes "a/b_s.jpg"; null or empty input is returned
            // as is.
            return caminhoThumbnail.replace(".jpg","_s.jpg");
        }else{
            return caminhoThumbnail;
        }
    }

    public String getLinkSmall(){
        return getLinkSmall(caminhoThumbnail);
    }

    // Picks the thumbnail size variant that fits the screen height
    public String getLink(Context context){
        if(caminhoThumbnail!=null && !caminhoThumbnail.isEmpty()){
            // Heights below 480 get the small image, 480 to 719 the medium one, 720 or more the
            // unchanged path; a height of 600 picks the _m.jpg variant.
            if(AppUtils.getScreenHeight(context) < 480){
                return getLinkSmall(caminhoThumbnail);
            }else
            if(AppUtils.getScreenHeight(context) < 720){
                return getLinkMedium(caminhoThumbnail);
            }
        }
        return caminhoThumbnail;
    }


    public Boolean getUserAlreadyFollows(Context context){
        // Requires the context to be an Activity whose application is the app's Application class,
        // or the casts throw.
        User user = ((Application)((Activity)context).getApplication()).getLoggedUser();
        if(user!=null){
            // Owning the profile counts as following it.
            if(owner!=null && owner.id!=null){
                if(user.id.equals(owner.id)){
                    return true;
                }
            }
            if(user.following!=null){
                // Scans the user's follows comparing profile ids; with no logged-in user the
                // result is false.
                for(Follow f : user.following){
                    if(f.profile.id.equals(this.id)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

	public Profile() {
		super();
	}

	public Profile(Long id, String username, String name, String description,
			Breed breed, Long birth, User owner, List<Photo> photos,
			Set<Follow> followers, List<BadgeAcquired> badgesAcquired,
			Country country, Integer ageInMonths, String caminhoThumbnail, Integer photosCount, Integer followersCount, Boolean userAlreadyFavorited) {
		super();
		this.id = id;
		this.username = username;
		this.name = name;
		this.description = description;
		this.breed = breed;
		this.birth = birth;
		this.owner = owner;
		this.photos = photos;
		this.followers = followers;
		this.badgesAcquired = badgesAcquired;
		this.country = country;
		this.ageInMonths = ageInMonths;
		this.caminhoThumbnail = caminhoThumbnail;
		this.photosCount = photosCount;
		this.followersCount = followersCount;
		this.userAlreadyFavorited = userAlreadyFavorited;
	}

}
