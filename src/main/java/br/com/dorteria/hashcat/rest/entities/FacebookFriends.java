/*
 * Record holding an id, a date and a User.
 */
package br.com.dorteria.hashcat.rest.entities;

public class FacebookFriends {

    public Long id;

    public Long date;

    public String me;

    public User user;
}
