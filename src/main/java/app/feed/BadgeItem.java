/*
 * Copies a Badge's id and name into its own fields and keeps the Badge itself.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.Badge;

public class BadgeItem {
    public Long id;
    public String name;
    public Badge badge;

    public BadgeItem(final Badge badge) {
        this.id = badge.id;
        this.name = badge.name;
        this.badge = badge;
    }

}
