/*
 * Shows the start point of each cargo order from the intent's JSON list as a marker on the shared
 * map screen.
 */
package com.cynotor.activity;

import com.cynotor.R;
import com.cynotor.activity.base.BaseOverlayActivity;
import com.cynotor.model.Order;
import com.cynotor.utils.Constants;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 附近货源地图：每个货单的起点一个标记（extra "order_lists"：List<Order> 的 JSON）
 */
public class CargoOverlayActivity extends BaseOverlayActivity<Order> {

    public CargoOverlayActivity() {
        super(R.string.title_cargo_overlay, Constants.CONSTANTS_KEY_ORDER_LISTS,
                new TypeToken<List<Order>>() {
                }.getType());
    }

    @Override
    protected String[] marker(Order item) {
        // Order matters: the base class reads index 0 as latitude, 1 as longitude and 2 as the
        // marker title.
        return new String[]{item.getStartWD(), item.getStartJD(), item.getOrderStart()};
    }
}
