/*
 * Base for map screens that plot a JSON list from the intent as Baidu map markers. Subclasses pass
 * the title, extra key and Gson list type through the constructor and turn each item into
 * {latitude, longitude, title} through marker. onCreate centres the map, decodes the list, adds
 * one marker per item whose coordinates parse and shows how many were placed; the lifecycle
 * overrides forward resume, pause and destroy to the MapView.
 */
package com.cynotor.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cynotor.R;
import com.cynotor.utils.Constants;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 地图上标出一组位置：extra listKey 中的列表为 JSON，地图以 extra "wd"/"jd"（纬度/经度）为中心。
 * 子类给出每一项的 {纬度, 经度, 标题}。
 */
public abstract class BaseOverlayActivity<T> extends BaseActivity {
    private final int titleId;
    private final String listKey;
    /**
     * Gson needs the full generic type, such as a TypeToken for List<Order>, to build items of
     * type T.
     */
    private final Type listType;
    protected MapView mapView;

    protected BaseOverlayActivity(int titleId, String listKey, Type listType) {
        this.titleId = titleId;
        this.listKey = listKey;
        this.listType = listType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_map);
        setTitle(titleId);

        mapView = (MapView) findViewById(R.id.map_view);
        BaiduMap baiduMap = mapView.getMap();
        double wd = getIntent().getDoubleExtra(Constants.CONSTANTS_KEY_LATITUDE, 0);
        double jd = getIntent().getDoubleExtra(Constants.CONSTANTS_KEY_LONGITUDE, 0);
        // Missing centre extras give 0,0; the zoom level is fixed at 11.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(wd, jd), 11f));

        int count = 0;
        List<T> items = new Gson().fromJson(getIntent().getStringExtra(listKey), listType);
        for (T item : items) {
            String[] marker = marker(item);
            // A null or non-numeric coordinate throws from parseDouble and skips only that item,
            // so count is the number of markers actually added.
            try {
                LatLng position = new LatLng(Double.parseDouble(marker[0]), Double.parseDouble(marker[1]));
                baiduMap.addOverlay(new MarkerOptions().position(position).title(marker[2]));
                count++;
            } catch (RuntimeException e) {
                // 没有位置的不标
            }
        }
        ((TextView) findViewById(R.id.tv_overlay_count)).setText(getString(R.string.overlay_count, count));
    }

    /** 一项的 {纬度, 经度, 标题} */
    protected abstract String[] marker(T item);

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before the activity and destroyed before super.onDestroy, while on
        // resume it runs after super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
