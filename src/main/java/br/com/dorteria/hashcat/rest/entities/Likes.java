/*
 * Holds one like entry with its id, Photo, User and Long date; the no-arg constructor leaves all
 * four null.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Likes {

    public Likes(Long id, Photo photo, User user, Long date) {
        this.id = id;
        this.photo = photo;
        this.user = user;
        this.date = date;
    }

    public Likes() {}

    public Long id;

    public Photo photo;

    public User user;

    public Long date;
}
