/*
 * Stand-in for the Baidu map SDK's overlay (not served by any registry): what BaiduMap.addOverlay
 * returns.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
