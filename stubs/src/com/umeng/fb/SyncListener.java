// Stand-in for the Umeng feedback SDK (not served by any registry): the result of
// Conversation.sync, called on the main thread.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    /** 服务器上的开发者回复 */
    void onReceiveDevReply(List<Reply> replyList);

    /** 本次同步发出的用户回复 */
    void onSendUserReply(List<Reply> replyList);
}
