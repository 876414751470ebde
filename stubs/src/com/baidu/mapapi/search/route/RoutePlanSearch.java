// Stand-in for the Baidu map SDK (not served by any registry): route search that computes the
// great-circle (haversine) distance in metres between the two nodes and delivers it on the main
// thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** 结果在主线程交给监听器（destroy 之后不再回调） */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng a = option.from.location;
        LatLng b = option.to.location;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        final int metres = (int) Math.round(2 * 6371000.0 * Math.asin(Math.sqrt(h)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(new DrivingRouteResult(
                            Collections.singletonList(new DrivingRouteLine(metres))));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
