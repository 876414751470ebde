/*
 * Shows each driver's current position from the intent's JSON list as a marker on the shared map
 * screen, titled with the driver's name.
 */
package com.cynotor.activity;

import com.cynotor.R;
import com.cynotor.activity.base.BaseOverlayActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.utils.Constants;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 附近司机地图：每位司机的当前位置一个标记（extra "driver_lists"：List<DriverInfo> 的 JSON）
 */
public class DriverOverlayActivity extends BaseOverlayActivity<DriverInfo> {

    public DriverOverlayActivity() {
        super(R.string.title_driver_overlay, Constants.CONSTANTS_KEY_DRIVER_LISTS,
                new TypeToken<List<DriverInfo>>() {
                }.getType());
    }

    @Override
    protected String[] marker(DriverInfo item) {
        // The base class reads index 0 as latitude and 1 as longitude; a driver whose values do
        // not parse is left off the map.
        return new String[]{item.getDriverWD(), item.getDriverJD(), item.getDriverName()};
    }
}
