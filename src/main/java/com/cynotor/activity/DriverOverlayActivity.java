package com.cynotor.activity;

import com.cynotor.R;
import com.cynotor.activity.base.BaseOverlayActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.utils.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 附近司机地图：每位司机的当前位置一个标记（extra "driver_lists"：List<DriverInfo> 的 JSON）
 */
public class DriverOverlayActivity extends BaseOverlayActivity<DriverInfo> {

    @Override
    protected int getTitleId() {
        return R.string.title_driver_overlay;
    }

    @Override
    protected String getListKey() {
        return Constants.CONSTANTS_KEY_DRIVER_LISTS;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<DriverInfo>>() {
        }.getType();
    }

    @Override
    protected String getLatitude(DriverInfo item) {
        return item.getDriverWD();
    }

    @Override
    protected String getLongitude(DriverInfo item) {
        return item.getDriverJD();
    }

    @Override
    protected String getMarkerTitle(DriverInfo item) {
        String name = isValidStr(item.getDriverName()) ? item.getDriverName() : "";
        if (isValidStr(item.getDriverCPHM())) {
            return name.length() > 0 ? name + " " + item.getDriverCPHM() : item.getDriverCPHM();
        }
        return name;
    }
}
