/*
 * Company record with an id, Country, name and email.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Company {

    public Long id;

    public Country country; //Pais

    public String name; //Nome

    public String email; //Email
}
