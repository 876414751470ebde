// Stand-in for the Umeng feedback SDK (not served by any registry): one message of a feedback
// conversation, written by the user or by the developer.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    public String content;
    public String reply_type;
    /** 用户回复已发到服务器 / 正在某次 sync 中发送 */
    boolean sent;
    boolean sending;

    Reply(String content, String replyType, boolean sent) {
        this.content = content;
        this.reply_type = replyType;
        this.sent = sent;
    }
}
