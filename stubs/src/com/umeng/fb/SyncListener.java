// Stand-in for the Umeng feedback SDK (not served by any registry): the result of
// Conversation.sync, called on the main thread.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    /** 本次同步新收到的开发者回复（没有则为空列表） */
    void onReceiveDevReply(List<Reply> replyList);

    /** 本次同步成功发出的用户回复（没有则为空列表） */
    void onSendUserReply(List<Reply> replyList);
}
