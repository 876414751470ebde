package com.cynotor.activity;

import com.cynotor.R;
import com.cynotor.activity.base.BaseOverlayActivity;
import com.cynotor.model.Order;
import com.cynotor.utils.Constants;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 附近货源地图：每个货单的起点一个标记（extra "order_lists"：List<Order> 的 JSON）
 */
public class CargoOverlayActivity extends BaseOverlayActivity<Order> {

    @Override
    protected int getTitleId() {
        return R.string.title_cargo_overlay;
    }

    @Override
    protected String getListKey() {
        return Constants.CONSTANTS_KEY_ORDER_LISTS;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<Order>>() {
        }.getType();
    }

    @Override
    protected String getLatitude(Order item) {
        return item.getStartWD();
    }

    @Override
    protected String getLongitude(Order item) {
        return item.getStartJD();
    }

    @Override
    protected String getMarkerTitle(Order item) {
        String start = isValidStr(item.getOrderStart()) ? item.getOrderStart() : "";
        if (isValidStr(item.getOrderName())) {
            return start.length() > 0 ? item.getOrderName() + " · " + start : item.getOrderName();
        }
        return start;
    }
}
