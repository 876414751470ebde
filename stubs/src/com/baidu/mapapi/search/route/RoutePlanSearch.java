// Stand-in for the Baidu map SDK (not served by any registry): route search that computes the
// great-circle (haversine) distance in metres between the two nodes and delivers it on the main
// thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    /** 地球平均半径（米） */
    private static final double EARTH_RADIUS_M = 6371000.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * 异步计算，结果在主线程交给监听器；起点或终点没有坐标时结果里没有路线。
     * 返回 false 表示已 destroy 或参数为空，不会有回调。
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        LatLng from = option.from == null ? null : option.from.getLocation();
        LatLng to = option.to == null ? null : option.to.getLocation();
        if (from != null && to != null) {
            lines.add(new DrivingRouteLine((int) Math.round(distance(from, to))));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetRoutePlanResultListener l = listener;
                if (!destroyed && l != null) {
                    l.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** 释放：之后不再回调 */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** 两点间的大圆距离（米） */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
