// Stand-in for the Umeng social share SDK (not served by any registry): shares to a WeChat friend
// or to Moments through the real WeChat open SDK (hints when WeChat is not installed).
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private static final String LOGTAG = "UMWXHandler";
    /** 微信缩略图边长（像素），压缩后需小于 32KB */
    private static final int THUMB_SIZE = 120;

    private final String appId;
    private boolean toCircle;

    /** 分享只要 appId；appSecret 只在微信登录时用，这里不需要 */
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
    public void share(final Activity activity, BaseShareContent content) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信，无法分享", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        final String text = content == null ? "" : content.getShareContent();
        final String title = content == null ? "" : content.getTitle();
        final String link = content == null ? "" : content.getTargetUrl();
        final UMImage image = content == null ? null : content.getShareImage();
        // 缩略图可能要联网读取，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMediaMessage msg;
                if (link.length() > 0) {
                    msg = new WXMediaMessage(new WXWebpageObject(link));
                    msg.title = title;
                } else {
                    msg = new WXMediaMessage(new WXTextObject(text));
                }
                msg.description = text;
                if (image != null) {
                    Bitmap bitmap = image.loadBitmap();
                    if (bitmap != null) {
                        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
                    }
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.message = msg;
                req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                boolean ok = api.sendReq(req);
                Log.i(LOGTAG, "sendReq to " + getTargetPlatform() + ": " + ok);
            }
        }, "umeng-wx-share").start();
    }
}
