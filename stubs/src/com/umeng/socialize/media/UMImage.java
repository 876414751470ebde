// Stand-in for the Umeng social share SDK (not served by any registry): a share image, from a
// drawable resource or from a web address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
