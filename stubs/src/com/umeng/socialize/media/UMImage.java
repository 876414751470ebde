// Stand-in for the Umeng social share SDK (not served by any registry): a share image, from a
// drawable resource or from a web address.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UMImage {
    private final Context context;
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.context = context.getApplicationContext();
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.context = context.getApplicationContext();
        this.resId = 0;
        this.url = url;
    }

    /** 读出图片；网址图片要联网，只在后台线程调用。失败返回 null */
    public Bitmap loadBitmap() {
        if (url == null) {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                InputStream in = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
