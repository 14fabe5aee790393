/*
 * Notification action kinds, with a separate position order that puts MENTION third instead of in
 * its declaration place.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum NotificationsActionType {
    LIKE,
    COMMENT,
    NEW_FOLLOWER,
    BADGE,
    OTHER,
    MENTION;

    /**
     * getByPosition and getPosition are inverses over this array: MENTION has position 2 although
     * its ordinal is 5, and NEW_FOLLOWER has position 3.
     */
    private static final NotificationsActionType[] ORDERED_NOTIFICATIONS_ACTION_TYPE =
            {
                    LIKE,
                    COMMENT,
                    MENTION,
                    NEW_FOLLOWER,
                    BADGE,
                    OTHER
            };

    public static NotificationsActionType getByPosition(int pos) {
        // A pos outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        return ORDERED_NOTIFICATIONS_ACTION_TYPE[pos];
    }

    public int getPosition() {
        for (int i = 0; i < ORDERED_NOTIFICATIONS_ACTION_TYPE.length; i++) {
            if (ORDERED_NOTIFICATIONS_ACTION_TYPE[i].equals(this)) {
                return i;
            }
        }

        return 0;
    }
}
