/*
 * Stand-in for the Baidu map SDK's map view (not served by any registry): a plain Android View that
 * keeps the map status (centre, zoom) and the overlays of its BaiduMap, and draws each marker as a
 * dot with its title at its Web Mercator position relative to the centre. No tiles are loaded.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private static final float TILE_SIZE_DP = 256f;
    private static final float DOT_RADIUS_DP = 6f;
    private static final float TEXT_SIZE_SP = 12f;

    private final BaiduMap baiduMap = new BaiduMap(this);
    private final Paint backgroundPaint = new Paint();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running = true;

    public MapView(Context context) {
        super(context);
        initPaints();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        backgroundPaint.setColor(Color.rgb(0xF2, 0xEF, 0xE9));
        centerPaint.setColor(Color.rgb(0x2B, 0x7B, 0xE4));
        centerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void onResume() {
        running = true;
        invalidate();
    }

    public void onPause() {
        running = false;
    }

    public void onDestroy() {
        running = false;
        baiduMap.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        if (!running) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        // 中心十字
        float arm = 8 * density;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, centerPaint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, centerPaint);

        LatLng center = baiduMap.getTarget();
        if (center == null) {
            return;
        }
        double worldSize = TILE_SIZE_DP * Math.pow(2, baiduMap.getZoom()) * density;
        double centerX = mercatorX(center.longitude) * worldSize;
        double centerY = mercatorY(center.latitude) * worldSize;
        float radius = DOT_RADIUS_DP * density;
        for (Overlay overlay : baiduMap.getOverlays()) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            LatLng position = marker.getPosition();
            float x = (float) (cx + mercatorX(position.longitude) * worldSize - centerX);
            float y = (float) (cy + mercatorY(position.latitude) * worldSize - centerY);
            canvas.drawCircle(x, y, radius, markerPaint);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), x + radius * 1.5f, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    /** 经度 -> [0,1) 的墨卡托横坐标 */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 纬度 -> [0,1) 的墨卡托纵坐标（向下增大） */
    static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
