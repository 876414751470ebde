// Stand-in for the Umeng social share SDK (not served by any registry): keeps the share content of
// each platform and opens a chooser of the configured platforms that have a handler.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private static final String LOGTAG = "UMSocialService";

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** 设置某个平台的分享内容（平台由内容的类型决定），替换该平台原来的内容 */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /**
     * 弹出分享面板，列出已配置且已注册处理器的平台；选中后交给该平台的处理器分享。
     * 分享不需要登录，forceLogin 不起作用。
     */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<SHARE_MEDIA> available = new ArrayList<SHARE_MEDIA>();
        for (SHARE_MEDIA media : config.getPlatforms()) {
            if (SocializeConfig.getHandler(media) != null) {
                available.add(media);
            }
        }
        Log.i(LOGTAG, descriptor + " openShare " + available);
        if (available.isEmpty()) {
            Toast.makeText(activity, "没有可分享的平台", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] labels = new String[available.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = available.get(i).getLabel();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA media = available.get(which);
                        UMSsoHandler handler = SocializeConfig.getHandler(media);
                        if (handler != null) {
                            handler.share(activity, contents.get(media));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
