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
import com.cynotor.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图上标出一组位置：extra 中的列表为 JSON（键由子类给出），地图以 extra "wd"/"jd"（纬度/经度）为中心。
 * 子类只负责列表的类型和每一项的位置、标题。
 */
public abstract class BaseOverlayActivity<T> extends BaseActivity {
    private static final String LOGTAG = "BaseOverlayActivity";
    protected static final float MAP_ZOOM = 11f;

    protected MapView mapView;
    protected BaiduMap baiduMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_map);
        setTitle(getTitleId());

        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();

        double wd = getIntent().getDoubleExtra(Constants.CONSTANTS_KEY_LATITUDE, 0);
        double jd = getIntent().getDoubleExtra(Constants.CONSTANTS_KEY_LONGITUDE, 0);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(wd, jd), MAP_ZOOM));

        int count = 0;
        for (T item : parseItems(getIntent().getStringExtra(getListKey()))) {
            LatLng position = toLatLng(getLatitude(item), getLongitude(item));
            if (position == null) {
                continue;
            }
            baiduMap.addOverlay(new MarkerOptions().position(position).title(getMarkerTitle(item)));
            count++;
        }
        ((TextView) findViewById(R.id.tv_overlay_count)).setText(getString(R.string.overlay_count, count));
        if (count == 0) {
            hint(R.string.overlay_none);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private List<T> parseItems(String json) {
        if (json == null) {
            return new ArrayList<T>();
        }
        try {
            List<T> items = new Gson().fromJson(json, getListType());
            return items == null ? new ArrayList<T>() : items;
        } catch (JsonParseException e) {
            Logger.loge(LOGTAG, "bad list json: " + e.getMessage());
            return new ArrayList<T>();
        }
    }

    /**
     * 文本形式的纬度、经度 -> LatLng；缺失、无法解析、越界或为 0,0（未定位）时返回 null
     */
    protected static LatLng toLatLng(String wd, String jd) {
        if (wd == null || jd == null) {
            return null;
        }
        try {
            double lat = Double.parseDouble(wd.trim());
            double lng = Double.parseDouble(jd.trim());
            if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180
                    || (lat == 0 && lng == 0)) {
                return null;
            }
            return new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 标题栏文字 */
    protected abstract int getTitleId();

    /** 列表所在的 extra 键 */
    protected abstract String getListKey();

    /** 列表的 Gson 类型 */
    protected abstract Type getListType();

    protected abstract String getLatitude(T item);

    protected abstract String getLongitude(T item);

    protected abstract String getMarkerTitle(T item);
}
