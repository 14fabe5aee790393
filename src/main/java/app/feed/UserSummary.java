/*
 * Builds a display name from the user's first and last names, skipping any name that is null or
 * empty, and copies the avatar, username and id.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.User;

public class UserSummary {
    public String avatarUrl;

    public String fullName;

    public String username;

    public Long id;

    public UserSummary(User user) {

        this.avatarUrl = user.avatarUrl;
        this.username = user.username;

        StringBuilder sb = new StringBuilder();

        // For example, first name "Ana" with no last name gives "Ana " with a trailing space, and
        // a user with neither name gives an empty string.
        sb.append((user.firstName != null && !user.firstName.isEmpty()) ? user.firstName + " " : "")
                .append((user.lastName != null && !user.lastName.isEmpty()) ? user.lastName : "");

        this.fullName = sb.toString();
        this.id = user.id;
    }
}
