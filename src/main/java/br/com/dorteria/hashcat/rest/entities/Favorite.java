/*
 * Record of a User's link to a Profile, with a date and an approval flag.
 */
package br.com.dorteria.hashcat.rest.entities;

import java.util.Date;

public class Favorite {

    public Long id;

    public Date date;

    public boolean approved;

    public Profile profile; //Perfil

    public User user;
}
