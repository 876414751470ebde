// Stand-in for the Umeng social share SDK (not served by any registry): shares by SMS through
// Android's ACTION_SENDTO "smsto:" intent with the text as sms_body.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class SmsHandler extends UMSsoHandler {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.SMS;
    }

    @Override
    public void share(Activity activity, BaseShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content == null ? "" : content.getShareContent());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以发送短信的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
