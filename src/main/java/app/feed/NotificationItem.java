/*
 * Flattens a notification into the fields a list row needs and keeps the source notification for
 * later use. For FOLLOW_REQUEST_ACCEPTED the sender id goes to acceptedFromUser, and for every
 * other type it goes to fromUser, so only one of the two fields is assigned.
 */
package app.feed;

import br.com.dorteria.hashcat.rest.entities.ActionType;
import br.com.dorteria.hashcat.rest.entities.MediaType;
import br.com.dorteria.hashcat.rest.entities.Notification;

import java.util.Date;

public class NotificationItem {

    public String profileImageLink;

    public String text;

    public Date date;

    public String detailImageLink;

    public ActionType actionType;

    public Long fromUser;
    public Long acceptedFromUser;
    public Long profileId;

    public Notification notification;

    public Long photoId;

    public MediaType mediaType;

    public NotificationItem(Notification n) {
        this.profileImageLink = n.profileImageLink;
        this.text = n.text;
        this.date = new Date(n.date);
        this.detailImageLink = n.detailImageLink;
        this.actionType = n.actionType;
        this.photoId = n.photoId;
        if (ActionType.FOLLOW_REQUEST_ACCEPTED.equals(actionType)) {
            this.acceptedFromUser = n.fromUser;
        } else {
            this.fromUser = n.fromUser;
        }

        if (n.detailImageLink != null) {
            // A link ending in "_thumb.jpg" is treated as a video thumbnail: x_thumb.jpg gives
            // VIDEO and x.jpg gives PHOTO. Without a link the media type stays null.
            this.mediaType = n.detailImageLink.endsWith("_thumb.jpg") ? MediaType.VIDEO : MediaType.PHOTO;
        } else {
            this.mediaType = null;
        }

        notification = n;
    }
}
