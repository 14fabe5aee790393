// Stand-in for Applozic's ConversationActivity (mobicomkit-ui 5.x; the chat service is not rebuilt): a plain
// Activity with a TextView built in code (no layout) naming whom the chat is with, from the extras "userId" and
// "displayName" (the conversation list when there are none). Opening it marks the chat read: the unread count
// (SharedPreferences "applozic", "unread_count") becomes 0 and "APPLOZIC_UNREAD_COUNT" is broadcast locally.
// Manifest: <activity android:name="com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity" />
package com.applozic.mobicomkit.uiwidgets.conversation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConversationActivity extends Activity {

    public TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String userId = intent != null ? intent.getStringExtra("userId") : null;
        String displayName = intent != null ? intent.getStringExtra("displayName") : null;
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(32, 32, 32, 32);
        if (userId == null && displayName == null) {
            textView.setText("Conversations");
        } else {
            textView.setText("Chat with " + (displayName != null ? displayName : userId)
                    + (userId != null ? " (" + userId + ")" : ""));
        }
        setContentView(textView);
        getSharedPreferences("applozic", Context.MODE_PRIVATE).edit().putInt("unread_count", 0).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("APPLOZIC_UNREAD_COUNT"));
    }
}
