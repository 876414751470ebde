// Stand-in for the Umeng social share SDK (not served by any registry): a platform handler; once
// added to the SDK the share chooser can offer its platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public abstract class UMSsoHandler {

    public abstract SHARE_MEDIA getTargetPlatform();

    /** 把内容分享到本平台 */
    public abstract void share(Activity activity, BaseShareContent content);

    /** 注册本处理器（同一平台后注册的替换先注册的） */
    public void addToSocialSDK() {
        SocializeConfig.registerHandler(this);
    }
}
