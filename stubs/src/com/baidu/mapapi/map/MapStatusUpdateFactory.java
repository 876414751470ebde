/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served by any registry): builds the
 * map status changes that BaiduMap.setMapStatus applies.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }
}
