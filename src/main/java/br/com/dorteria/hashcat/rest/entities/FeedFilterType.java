/*
 * Enum of the two feed filters, FOLLOW and FAVORITE.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum FeedFilterType {

    FOLLOW,
    FAVORITE;

    private String filterType;

    public String getType() {
        return this.filterType;
    }
}
