// Stand-in for Applozic's MessageDatabaseService (mobicomkit 5.x; the chat service is not rebuilt): the unread count
// is the number of chat pushes MobiComPushReceiver received since ConversationActivity was last opened
// (SharedPreferences "applozic", key "unread_count").
package com.applozic.mobicomkit.api.conversation.database;

import android.content.Context;

public class MessageDatabaseService {

    private final Context context;

    public MessageDatabaseService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int getTotalUnreadCount() {
        return context.getSharedPreferences("applozic", Context.MODE_PRIVATE).getInt("unread_count", 0);
    }
}
