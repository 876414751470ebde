/*
 * Stand-in for the Baidu map SDK's map controller (not served by any registry): keeps the markers
 * added to a MapView and its centre and zoom, and redraws the view when they change.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    LatLng target;
    float zoom = 12f;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        markers.add((MarkerOptions) options);
        mapView.invalidate();
        return new Overlay();
    }

    public void setMapStatus(MapStatusUpdate update) {
        target = update.target;
        zoom = update.zoom;
        mapView.invalidate();
    }
}
