// Stand-in for the Umeng social share SDK (not served by any registry): shares by email through
// Android's ACTION_SENDTO "mailto:" intent (title as subject, share content as text).
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class EmailHandler extends UMSsoHandler {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.EMAIL;
    }

    @Override
    public void share(Activity activity, BaseShareContent content) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getShareContent()));
    }
}
