/*
 * Groups a Long id with a name and a value string, all given to the constructor.
 */
package app.feed;

public class IdNamePair {
    public Long id;
    public String name;
    public String value;

    public IdNamePair (final Long id, final String name, final String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

}
