/*
 * Pairs a tier's name and description with the lowest count that reaches that tier.
 */
package br.com.dorteria.hashcat.rest.entities;

public class BadgeNameAndRange {
    /**
     * Badge.getDrawable compares counts against this lower bound; a tier ends where the next
     * tier's range begins.
     */
    public Integer range;
    public String name, description;

    public BadgeNameAndRange(Integer range, String name, String description) {
        this.range = range;
        this.name = name;
        this.description = description;
    }
}
