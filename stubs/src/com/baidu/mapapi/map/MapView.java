/*
 * Stand-in for the Baidu map SDK's map view (not served by any registry): a plain Android View that
 * draws each marker of its BaiduMap as a dot with its title, placed by its degrees from the centre
 * at the map's zoom. No tiles are loaded.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap baiduMap = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public BaiduMap getMap() {
        return baiduMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (baiduMap.target == null) {
            return;
        }
        // 缩放级别 z 时整个地球宽 256 * 2^z dp
        double perDegree = 256 * Math.pow(2, baiduMap.zoom) / 360 * getResources().getDisplayMetrics().density;
        for (MarkerOptions marker : baiduMap.markers) {
            float x = (float) (getWidth() / 2 + (marker.position.longitude - baiduMap.target.longitude) * perDegree);
            float y = (float) (getHeight() / 2 - (marker.position.latitude - baiduMap.target.latitude) * perDegree);
            canvas.drawCircle(x, y, 12, paint);
            if (marker.title != null) {
                canvas.drawText(marker.title, x + 18, y, paint);
            }
        }
    }
}
