/*
 * Copies a Comment and its User into flat fields: avatar URL, username, text with its unmasked
 * variant, and both ids. The comment's date is wrapped in a new Date. The fields id and commentId
 * hold the same comment id. A comment without a user throws NullPointerException.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.Comment;
import br.com.dorteria.hashcat.rest.entities.User;

import java.util.Date;

public class CommentItem {
    public String avatarUrl;
    public String username;
    public Date date;
    public String text;
    public String unmaskedText;
    public Long commentId;
    public Long userId;
    public Long id;

    public CommentItem(final Comment comment) {
        final User user = comment.user;
        this.avatarUrl = user.avatarUrl;
        this.username = user.username;
        this.date = new Date(comment.date);
        this.text = comment.comment;
        this.unmaskedText = comment.unmaskedComment;
        this.commentId = comment.id;
        this.userId = comment.user.id;
        this.id = this.commentId;
    }

}
