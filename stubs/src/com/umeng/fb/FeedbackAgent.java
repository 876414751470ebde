// Stand-in for the Umeng feedback SDK (not served by any registry): hands out the feedback
// conversations; the install's default conversation id is kept in SharedPreferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {
    private static final String PREFS = "umeng_feedback";
    private static final String KEY_DEFAULT_ID = "default_conversation_id";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 本机的默认会话，第一次调用时生成 id 并保存 */
    public Conversation getDefaultConversation() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEFAULT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEFAULT_ID, id).apply();
        }
        return Conversation.forId(id);
    }

    public Conversation getConversationById(String id) {
        return Conversation.forId(id);
    }
}
