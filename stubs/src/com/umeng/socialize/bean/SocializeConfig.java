// Stand-in for the Umeng social share SDK (not served by any registry): the platforms a share
// service offers, and the process-wide platform handlers registered by addToSocialSDK().
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private static final Map<SHARE_MEDIA, UMSsoHandler> HANDLERS =
            new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);

    private List<SHARE_MEDIA> platforms = Arrays.asList();

    /** 分享面板按此顺序列出平台 */
    public void setPlatforms(SHARE_MEDIA... medias) {
        platforms = Arrays.asList(medias);
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public static synchronized void registerHandler(UMSsoHandler handler) {
        HANDLERS.put(handler.getTargetPlatform(), handler);
    }

    /** 该平台已注册的处理器，没有则为 null */
    public static synchronized UMSsoHandler getHandler(SHARE_MEDIA media) {
        return HANDLERS.get(media);
    }
}
