// Stand-in for the Umeng social share SDK (not served by any registry): shares by SMS through
// Android's ACTION_SENDTO "smsto:" intent with the text as sms_body.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class SmsHandler extends UMSsoHandler {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SMS;
    }

    @Override
    public void share(Activity activity, BaseShareContent content) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", content.getShareContent()));
    }
}
