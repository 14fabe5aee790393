/*
 * Holds Long first and second plus id and winner, which the constructor leaves null.
 */
package br.com.dorteria.hashcat.rest.entities;

public class Mash {

    public Long id;

    public Long winner;

    public Long first;

    public Long second;

    public Mash(Long first, Long second) {
        this.first = first;
        this.second = second;
    }

}
