/*
 * Fetches pages of drivers from the server. Each method builds a string parameter map and posts it
 * to one of two endpoints built on URL_BASE. A listener then parses the JSON reply with Gson into
 * DriverInfo objects and adds them to a list created before the request. That same list is
 * returned, and offset selects the page.
 */
package com.cynotor.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.model.DriverInfo;
import com.cynotor.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联网获取司机列表
 * 
 */
public class NetDriverListService extends BaseWebService {
    private static final String LOGTAG = "NetDriverService";

    public static final String URL_DRIVER_LISTS = URL_BASE + "user!driverList";

    public static final String URL_ROB_DRIVER_LISTS = URL_BASE + "user!getDriverOrdersById";
    /**
     * @param lon
     *            当前经度
     * @param la
     *            当前纬度 范围内的司机列表
     */
    public List<DriverInfo> getDrivers(double lon, double la, int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Coordinates are sent as Double.toString text: 116.4 becomes "116.4", but a value smaller
        // than 0.001 in magnitude switches to forms such as "1.0E-4".
        params.put("driverInfo.driverJD", lon + "");
        params.put("driverInfo.driverWD", la + "");
        params.put("offset", offset + "");

        final List<DriverInfo> list = new ArrayList<DriverInfo>();
        postRequest(URL_DRIVER_LISTS, params, new RequestJsonResultListener() {

            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<DriverInfo>>() {
                }.getType();
                // The reply must be a JSON array of driver objects, and Gson maps each element
                // onto DriverInfo fields by name; the TypeToken keeps the element type so the
                // items are not plain maps.
                List<DriverInfo> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }
    

    public List<DriverInfo> getRobDrivers(String orderId,double lon, double la, int offset) {
        HashMap<String, String> params = new HashMap<String, String>();
        // This is the same lookup scoped to one order: position and order id go under driverOrder
        // keys instead of driverInfo, and a null orderId is sent as the text "null".
        params.put("driverOrder.driverJD", lon + "");
        params.put("driverOrder.orderId", orderId + "");
        params.put("driverOrder.driverWD", la + "");
        params.put("offset", offset + "");

        final List<DriverInfo> list = new ArrayList<DriverInfo>();
        postRequest(URL_ROB_DRIVER_LISTS, params, new RequestJsonResultListener() {

            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<DriverInfo>>() {
                }.getType();
                List<DriverInfo> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }
}
