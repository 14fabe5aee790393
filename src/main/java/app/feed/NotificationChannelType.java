package app.feed;

/**
 * Lists the notification channels. Each constant pairs the channel id with the name of the string
 * resource for its display title, and NotificationHelper creates one channel per constant.
 */
public enum NotificationChannelType {
    LIKES_COMMENTS_MENTIONS_REQUESTS(
            "likes_",
            "notifications_likes_comments_mentions_requests"
    ),
    RANKING_BADGES(
            "ranking_",
            "notifications_ranking_badges"
    ),
    SYSTEM(
            "system_",
            "notifications_system"
    ),
    CHAT(
            "chat_",
            "notifications_chat"
    ),
    ;

    NotificationChannelType(String prefix, String nameResource) {
        // The prefix passed in is used unchanged as the channel id.
        this.channelId = prefix;
        this.nameResource = nameResource;
    }

    public String channelId;
    public String nameResource;
}
