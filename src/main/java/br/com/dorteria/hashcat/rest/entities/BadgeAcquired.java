/*
 * Records that a badge was earned, linking the badge to the profile and user that earned it and
 * the time it happened; the fields are public and set directly or through the full constructor.
 */
package br.com.dorteria.hashcat.rest.entities;

import java.util.Date;

public class BadgeAcquired {

    public Long id;
    public Badge badge;
    public Profile profile;
    public User user;
    public Date date;

    /**
     * Both badge and profile must be non-null here, or this throws NullPointerException.
     */
    @Override
    public String toString() {
        return badge.name + " / " + profile.name;
    }

    public BadgeAcquired() {
    }

    public BadgeAcquired(Long id, Badge badge, Profile profile, User user, Date date) {
        this.id = id;
        this.badge = badge;
        this.profile = profile;
        this.user = user;
        this.date = date;
    }
}
