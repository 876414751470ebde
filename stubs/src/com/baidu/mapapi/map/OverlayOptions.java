/*
 * Stand-in for the Baidu map SDK's overlay options (not served by any registry): the description of
 * an overlay for BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
