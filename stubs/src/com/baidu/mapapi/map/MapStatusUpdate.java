/*
 * Stand-in for the Baidu map SDK's map status change (not served by any registry): a new centre
 * and/or zoom level, made by MapStatusUpdateFactory and applied by BaiduMap.setMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    /** 新的中心点，null 表示不变 */
    final LatLng target;
    /** 新的缩放级别，NaN 表示不变 */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
