/*
 * Holds one account's data as mutable public fields that the REST layer and User$$Parcelable read
 * and write directly. Helpers pick an avatar size from the screen height, look up, test and
 * replace the user's profiles by username or id, total the profiles' photo counts, and turn a
 * password into an MD5 hex string. The profiles list starts empty with the no-arg constructor but
 * can become null through the other constructor or parceling, so every profile helper checks for
 * null first.
 */
package br.com.dorteria.hashcat.rest.entities;

import android.content.Context;

import app.feed.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class User {

    /**
     * The Id
     */
    public Long id;
    /**
     * The Email
     */
    public String email;

    /**
     * The Username
     */
    public String username;

    /**
     * The First Name
     */
    public String firstName;

    /**
     * The Last Name
     */
    public String lastName;


    /**
     * The avatarUrl
     */
    public String avatarUrl;

    /**
     * The Photo
     */
    public Photo photo;

    /**
     * A rest token
     */
    public String accessToken;


    /**
     * RESt token secret
     */
    public String accessTokenSecret;
    /**
     * A token indicating the current api token
     */
    public String token;


    /**
     * The Profiles
     */
    public List<Profile> profiles = new ArrayList<>();

    /**
     * The Following.
     */
    public Set<Follow> following;

    /**
     * The Active.
     */
    public Boolean active;

    /**
     * The Last Login.
     */
    public Long lastLogin;

    /**
     * The Reports.
     */
    public Integer reports;


    /**
     * The facebook Id.
     */
    public String facebookId;


    /**
     * The User Devices
     */
    public List<Device> devices;


    /**
     * The number of users this user follows
     */
    public int followingCount;

    /**
     * May be null; parceling keeps null apart from an empty list.
     */
    public List<BadgeAcquired> badgesAcquired;

    public Gender gender;

    public Date birth;

    public Country country;

    public static String getLinkMedium(String imageLink){
        String mediumLink = imageLink;
        if(imageLink != null && !imageLink.isEmpty()) {
            mediumLink = imageLink.replace(".jpg","_m.jpg");
            if (mediumLink.contains("facebook")){
                mediumLink = mediumLink.replace("http:","https:");
            }
        }
        return mediumLink;

    }

    /**
     * Works like getLinkMedium but inserts "_s" before ".jpg".
     */
    public static String getLinkSmall(String imageLink){
        String smallLink = imageLink;
        if(imageLink != null && !imageLink.isEmpty()) {
            smallLink = imageLink.replace(".jpg","_s.jpg");
            if (smallLink.contains("facebook")){
                smallLink = smallLink.replace("http:","https:");
            }
        }
        return smallLink;

    }


    /**
     * Picks the size from the screen height: under 480 gives the small link, under 720 the medium
     * link, and anything taller the full-size link. Only the full-size branch moves every host to
     * https; the smaller ones do so only for facebook links.
     */
    public String getLink(Context context){
        if(avatarUrl == null || avatarUrl.isEmpty()) {
            return avatarUrl;
        }
        else if(AppUtils.getScreenHeight(context) < 480){
            return getLinkSmall(avatarUrl);
        }
        else if(AppUtils.getScreenHeight(context) < 720){
            return getLinkMedium(avatarUrl);
        }
        return avatarUrl.replace("http:", "https:");
    }

    public String getLinkMedium(){
        return getLinkMedium(this.avatarUrl);
    }

    public String getLinkSmall(){
        return getLinkSmall(this.avatarUrl);
    }

    /**
     * Gets profiles by username.
     */
    public Profile getProfile(String username) {
        // Returns the first profile whose username matches ignoring case, or null if none matches
        // or profiles is null; each profile's username must be non-null.
        if (this.profiles != null) {
            for (Profile profile : this.profiles) {
                if (profile.username.equalsIgnoreCase(username)) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * checks if user own profile by username.
     */
    public boolean hasProfile(String username) {
        if (this.profiles != null) {
            for (Profile profile : this.profiles) {
                if (profile.username.equalsIgnoreCase(username)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasAnyProfile(){
        return this.profiles != null && this.profiles.size() > 0;
    }

    /**
     * Profiles with a null photosCount count as zero, and the result is true only when the summed
     * total is positive.
     */
    public boolean hasAnyPhoto(){
        int photoCount = 0;
        if(hasAnyProfile()){
            for(Profile profile : profiles){
                photoCount += (profile.photosCount == null) ? 0 : profile.photosCount;
            }
        }
        return photoCount > 0;

    }

    public boolean hasFacebook(){
        return facebookId != null && !facebookId.isEmpty();
    }



    public boolean hasProfile(Long id) {
        if (this.profiles != null) {
            for (Profile profile : this.profiles) {
                // The match is called on each profile's id, so those ids must be non-null; a null
                // argument gives false.
                if (profile.id.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Password hash string.
     *
     * @param password the password
     * @return the string
     */
    public String passwordHash(String password) {
        // Hashes the password's bytes in the platform default charset with MD5, then hex-encodes
        // each byte padded to two digits, so 0x0A becomes "0a" and the result is 32 characters. If
        // MD5 is unavailable the empty string is returned.
        String hash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes());
            byte byteData[] = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xFF & byteData[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Replaces, at the same position, the owned profile whose id equals the given one, and does
     * nothing if the list is null or empty or no id matches.
     */
    public void updateProfile(Profile profile){
        if(profiles == null || profiles.size() <= 0){
            return;
        }
        Profile existing = null;
        for(Profile own : profiles){
            if(own.id.equals(profile.id)){
                existing = own;
                break;
            }
        }
        int pos = profiles.indexOf(existing);
        if (pos < 0) {
            return;
        }
        // Inserting first shifts the old entry one place up, so removing pos + 1 drops it: [A,B,C]
        // with B' at 1 becomes [A,B',B,C] and then [A,B',C].
        profiles.add(pos, profile);
        profiles.remove(pos + 1);

    }


    /**
     * No args constructor for use in serialization
     */
    public User() {
    }

    /**
     * Assigns every argument as given, so profiles may be null here, unlike with the no-arg
     * constructor.
     */
    public User(Long id, String email, String username, String firstName, String lastName, String facebookId,String avatarUrl,
                Photo photo, String accessToken, String accessTokenSecret, String token, List<Profile> profiles, Set<Follow> following,
                Boolean active, Long lastLogin, Integer reports, List<Device> devices, int followingCount,
                List<BadgeAcquired> badgesAcquired, Gender gender, Date birth, Country country) {
        this.id = id;
        this.email = email;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.facebookId = facebookId;
        this.avatarUrl = avatarUrl;
        this.photo = photo;
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.token = token;
        this.profiles = profiles;
        this.following = following;
        this.active = active;
        this.lastLogin = lastLogin;
        this.reports = reports;
        this.devices = devices;
        this.followingCount = followingCount;
        this.badgesAcquired = badgesAcquired;
        this.gender = gender;
        this.birth = birth;
        this.country = country;
    }
}
