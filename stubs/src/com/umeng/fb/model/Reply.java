// Stand-in for the Umeng feedback SDK (not served by any registry): one message of a feedback
// conversation, written by the user or by the developer.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    public String content;
    public String reply_type;
    /** 毫秒时间戳 */
    public long created_at;
    /** 用户回复是否已发到服务器；服务器列表里的回复都是已发出的 */
    boolean sent;
    /** 正在某次 sync 中发送，避免重复发送 */
    boolean sending;

    Reply(String content, String replyType, long createdAt, boolean sent) {
        this.content = content;
        this.reply_type = replyType;
        this.created_at = createdAt;
        this.sent = sent;
    }

    boolean sameAs(Reply other) {
        return created_at == other.created_at && equal(content, other.content)
                && equal(reply_type, other.reply_type);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
