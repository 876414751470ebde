// Stand-in for the Umeng social share SDK (not served by any registry): keeps the share content of
// each platform and opens a chooser of the configured platforms that have a handler.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one share content per platform; openShare lists the configured platforms with a registered
 * handler in a plain dialog and passes the tapped platform's stored content, null if unset, to its
 * handler.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** 设置某个平台的分享内容（平台由内容的类型决定） */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /**
     * 弹出分享面板，列出已配置且已注册处理器的平台；选中后交给该平台的处理器分享。forceLogin 不起作用。
     */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> available = new ArrayList<SHARE_MEDIA>();
        List<String> labels = new ArrayList<String>();
        for (SHARE_MEDIA media : config.getPlatforms()) {
            if (SocializeConfig.getHandler(media) != null) {
                available.add(media);
                labels.add(media.getLabel());
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = available.get(which);
                        SocializeConfig.getHandler(media).share(activity, contents.get(media));
                    }
                })
                .show();
    }
}
