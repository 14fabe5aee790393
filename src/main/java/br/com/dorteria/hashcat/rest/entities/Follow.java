/*
 * Record of a User following a Profile, with a date and an approval flag.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Follow {

    public Long id;

    public User user;

    public Profile profile;

    public Long date;

    public boolean approved;

    public Follow() {

    }

    /**
     * Joins the user's email and the profile's username with " > "; a null user or profile throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return this.user.email + " > " + this.profile.username;
    }

    public Follow(Long id, User user, Profile profile, Long date, boolean approved) {
        super();
        this.id = id;
        this.user = user;
        this.profile = profile;
        this.date = date;
        this.approved = approved;
    }
}
