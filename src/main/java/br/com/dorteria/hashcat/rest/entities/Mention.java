package br.com.dorteria.hashcat.rest.entities;

/**
 * A mention matches by id when both ids are present, otherwise by username, and always also by
 * type.
 */
public class Mention {

    public Long id;
    public String username;
    public String link;
    public MentionType type;

    public Mention() {}

    public Mention(Long id, String username, String link, MentionType type) {
        this.id = id;
        this.username = username;
        this.link = link;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Mention that = (Mention) o;

        if (id != null && that.id != null) {
            if (!id.equals(that.id))
                return false ;
        } else {
            // Throws if this username is null while either id is missing.
            if (!username.equals(that.username))
                return false;
        }

        return type.equals(that.type);
    }

    @Override
    public int hashCode() {
        // Only the type is hashed: equals matches mentions by id or, when one has none, by
        // username, so neither may take part.
        int result = 0;
        result = 31 * result + type.hashCode();
        return result;
    }

    /**
     * Parses a mention written as "id::username::type".
     */
    public Mention(String mentionId) {
        // Needs at least three parts; fewer throws ArrayIndexOutOfBoundsException, and a
        // non-numeric id or unknown type also throws. For example "7::ana::USER" gives id 7.
        String[] mentionIdSplit = mentionId.split("\\:\\:");
        id = Long.parseLong(mentionIdSplit[0]);
        username = mentionIdSplit[1];
        type = MentionType.valueOf(mentionIdSplit[2]);
    }
}
