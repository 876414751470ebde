/*
 * Starts the app's shared services once per process and answers position queries for the rest of
 * the app. onCreate loosens the VM policy, loads the stored user data, sets up the global image
 * loader with memory and disk caching, and starts push. getLatitude and getLongitude each ask the
 * location service afresh and fall back to 0 when no fix is known, so a caller cannot tell a
 * missing fix from a true zero coordinate.
 */
package com.cynotor;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化用户信息、图片加载、推送；给出设备的当前位置
 */
public class KyfcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 拍照和裁剪把 file:// 的 Uri 交给其他应用
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Runs before the image loader and push setup, so the stored user data is loaded before
        // anything else in onCreate.
        PersonMsgManager.init(this);
        // 磁盘缓存：上传图片时从中读回所选的图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 同一进程里再次创建Application（如测试）时，换成新的Context和缓存目录
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        // The options built above become the default for every display call that passes none of
        // its own.
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
        JPushInterface.init(this);
    }

    // 各定位源中最新的已知位置；没有位置或没有定位权限时为null
    private Location location() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and the fix with the newest
            // timestamp wins, e.g. a network fix 10 s old beats a GPS fix 5 min old even if it is
            // less precise.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the loop stops here, and whatever fix was already found,
            // possibly null, is returned.
            e.printStackTrace();
        }
        return best;
    }

    /**
     * @return 当前纬度，尚未定位时为0
     */
    public double getLatitude() {
        Location l = location();
        return l != null ? l.getLatitude() : 0;
    }

    /**
     * @return 当前经度，尚未定位时为0
     */
    public double getLongitude() {
        Location l = location();
        return l != null ? l.getLongitude() : 0;
    }
}
