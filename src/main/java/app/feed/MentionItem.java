/*
 * Copies a mention's id, username, link and type into a plain item. The source mention must not be
 * null.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.Mention;
import br.com.dorteria.hashcat.rest.entities.MentionType;

public class MentionItem {
    public Long id;

    public String username;

    public String link;

    public MentionType type;

    public MentionItem(Mention m) {
        this.id = m.id;
        this.username = m.username;
        this.link = m.link;
        this.type = m.type;
    }
}
