/*
 * Defines the kinds of activity that can produce a notification, and maps them to and from the
 * coarser NotificationsActionType categories. fromNotificationsActionType expands one category
 * into every action kind that belongs to it, and toNotificationsActionType collapses a single
 * action kind back to its category. Each kind returned for a category maps back to that same
 * category.
 */
package br.com.dorteria.hashcat.rest.entities;

public enum ActionType {
    LIKE,
    COMMENT,
    FOLLOW_REQUEST,
    FOLLOW_REQUEST_ACCEPTED,
    NEW_FRIEND,
    RANKING,
    BADGE,
    SYSTEM,
    NEW_PROFILE,
    USER_MENTION_IN_COMMENT,
    USER_MENTION_IN_POST,
    PROFILE_MENTION_IN_COMMENT,
    PROFILE_MENTION_IN_POST
    ;

    private String description;

    /**
     * Returns every action kind grouped under the given category. For example, BADGE yields
     * {BADGE, RANKING} and MENTION yields the four mention kinds; any category without a case here
     * yields null.
     */
    public static ActionType[] fromNotificationsActionType (NotificationsActionType notifType){
        switch (notifType){
            case COMMENT:
                return new ActionType[]{COMMENT};
            case LIKE:
                return new ActionType[]{LIKE};
            case NEW_FOLLOWER:
                return new ActionType[]{FOLLOW_REQUEST};
            case OTHER:
                return new ActionType[]{
                        FOLLOW_REQUEST_ACCEPTED,
                        NEW_FRIEND,
                        NEW_PROFILE,
                        SYSTEM
                };
            case BADGE:
                return new ActionType[]{BADGE, RANKING};
            case MENTION:
                return new ActionType[]{USER_MENTION_IN_COMMENT, USER_MENTION_IN_POST, PROFILE_MENTION_IN_COMMENT, PROFILE_MENTION_IN_POST};
            default:
                return null;
        }
    }

    /**
     * Linear search by declaration position, so 2 gives FOLLOW_REQUEST and any value outside 0..12
     * gives null; reordering the constants changes what each stored number means.
     */
    public static ActionType getByOrdinal (int i){
        for (ActionType n : ActionType.values())
            if (n.ordinal() == i)
                return n;
        return null;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Several kinds share a category, so this mapping loses detail: both BADGE and RANKING become
     * BADGE, and NEW_FRIEND, NEW_PROFILE, SYSTEM and FOLLOW_REQUEST_ACCEPTED all become OTHER.
     */
    public NotificationsActionType toNotificationsActionType (){
        switch (this){
            case BADGE:
            case RANKING:
                return NotificationsActionType.BADGE;
            case COMMENT:
                return NotificationsActionType.COMMENT;
            case LIKE:
                return NotificationsActionType.LIKE;
            case NEW_FRIEND:
                return NotificationsActionType.OTHER;
            case FOLLOW_REQUEST:
                return NotificationsActionType.NEW_FOLLOWER;
            case USER_MENTION_IN_COMMENT:
            case USER_MENTION_IN_POST:
            case PROFILE_MENTION_IN_POST:
            case PROFILE_MENTION_IN_COMMENT:
                return NotificationsActionType.MENTION;
            case NEW_PROFILE:
            case SYSTEM:
            case FOLLOW_REQUEST_ACCEPTED:
                return NotificationsActionType.OTHER;
        }
        // Reached only for a constant with no case in the switch; every current constant has one.
        return NotificationsActionType.OTHER;
    }
}
