// Stand-in for the Umeng social share SDK (not served by any registry): shares a link to a WeChat
// friend or to Moments through the real WeChat open SDK (hints when WeChat is not installed).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Ignores context and appSecret; toCircle picks both the registered platform, so set it before
 * addToSocialSDK, and the WeChat scene; share sends a webpage link, or only toasts when WeChat is
 * absent.
 */
public class UMWXHandler extends UMSsoHandler {
    private final String appId;
    private boolean toCircle;

    /** 分享只要 appId；appSecret 只在微信登录时用 */
    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    /** true：分享到朋友圈；false：分享给好友 */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }

    @Override
    public void share(Activity activity, BaseShareContent content) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信，无法分享", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(content.getTargetUrl()));
        msg.title = content.getTitle();
        msg.description = content.getShareContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
