package com.cynotor;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.List;

/**
 * 应用入口：初始化用户信息、图片加载、推送，并保存设备的当前位置
 */
public class KyfcApplication extends Application {
    private static final String LOGTAG = "KyfcApplication";

    // 位置更新的最小间隔（毫秒）和最小距离（米）
    private static final long LOCATION_MIN_TIME = 60 * 1000;
    private static final float LOCATION_MIN_DISTANCE = 50;

    private LocationManager locationManager;
    private Location curLocation;
    private boolean locationUpdatesRequested = false;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.logi(LOGTAG, "location provider " + provider + " status " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // 新打开的定位源可能带有更新的位置
            try {
                updateLocation(locationManager.getLastKnownLocation(provider));
            } catch (SecurityException e) {
                Logger.loge(LOGTAG, "no location permission: " + e.getMessage());
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.logi(LOGTAG, "location provider disabled: " + provider);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // 拍照和裁剪把 file:// 的 Uri 交给其他应用
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        PersonMsgManager.init(this);
        initImageLoader(this);
        JPushInterface.init(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        refreshLocation();
    }

    /**
     * 图片加载默认开启内存和磁盘缓存：上传图片时从磁盘缓存读回所选的图片
     */
    private void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // 同一进程里再次创建Application（如测试）时，换成新的Context和缓存目录
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        imageLoader.init(config);
    }

    /**
     * 取各个可用定位源的最近位置，并（只一次）订阅位置更新；没有定位权限时只记录日志，之后取位置时再试
     */
    private synchronized void refreshLocation() {
        if (locationManager == null) {
            return;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            Logger.logi(LOGTAG, "no location provider enabled");
            return;
        }
        boolean requested = false;
        for (String provider : providers) {
            try {
                updateLocation(locationManager.getLastKnownLocation(provider));
                if (!locationUpdatesRequested) {
                    locationManager.requestLocationUpdates(provider, LOCATION_MIN_TIME,
                            LOCATION_MIN_DISTANCE, locationListener, Looper.getMainLooper());
                    requested = true;
                }
            } catch (SecurityException e) {
                Logger.loge(LOGTAG, "no location permission for " + provider + ": " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Logger.loge(LOGTAG, "bad location provider " + provider + ": " + e.getMessage());
            }
        }
        locationUpdatesRequested = locationUpdatesRequested || requested;
    }

    // 只保留时间更新的位置
    private synchronized void updateLocation(Location location) {
        if (location == null) {
            return;
        }
        if (curLocation == null || location.getTime() >= curLocation.getTime()) {
            curLocation = location;
            Logger.logi(LOGTAG, "location " + location.getLatitude() + "," + location.getLongitude());
        }
    }

    /**
     * @return 当前纬度，尚未定位时为0
     */
    public double getLatitude() {
        refreshLocation();
        synchronized (this) {
            return curLocation != null ? curLocation.getLatitude() : 0;
        }
    }

    /**
     * @return 当前经度，尚未定位时为0
     */
    public double getLongitude() {
        refreshLocation();
        synchronized (this) {
            return curLocation != null ? curLocation.getLongitude() : 0;
        }
    }
}
