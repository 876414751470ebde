// Stand-in for the Umeng social share SDK (not served by any registry): the share platforms the
// app offers, with the label shown in the share chooser.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信好友"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SMS("短信"),
    EMAIL("邮件");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
