/*
 * Stand-in for the Baidu map SDK's overlay (not served by any registry): something drawn on the map,
 * returned by BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
