/*
 * Client calls for cargo orders: publishing, pricing, browsing nearby cargo, robbing, cancelling,
 * choosing a driver, pushing, confirming loading and confirming receipt. Each method builds a
 * string parameter map under orderInfo, driverInfo or driverOrder keys. It then calls postRequest,
 * or getRequest for nearby cargo and the push. Actions return the request's boolean, while queries
 * pass a listener that decodes the reply with Gson or JSONObject into a local list and return that
 * list or its first element. Several lists share one endpoint and are told apart only by the
 * orderStatus value sent.
 */
package com.cynotor.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.model.Order;
import com.cynotor.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 发布，抢单，接单等接口
 * 
 */
public class NetOrderService extends BaseWebService {
    private static final String LOGTAG = "NetOrderService";

    public static final int DEFAULT_PAGE_SIZE = 12;

    public static final String URL_SEND_CARGO = URL_BASE + "user!ownerSendPackage";

    public static final String URL_ROB_CARGO = URL_BASE + "user!driverGetOrder";

    // 取消订单
    public static final String URL_CANCEL_ORDER = URL_BASE + "user!ownerCancelOrder";

    // 获取货单
    public static final String URL_GET_CARGO = URL_BASE + "user!packageList";

    // 获取订单详细信息
    public static final String URL_GET_ORDER_DETAIL = URL_BASE + "user!getDriverOrderById";

    // 获取订单计算后的信息
    public static final String URL_GET_PRICE = URL_BASE + "user!getPriceByPackage";

    // 获取司机的待装货单
    public static final String URL_GET_DRIVER_CARGO = URL_BASE + "user!getPackageListBYDriverId";

    // 确认装货
    public static final String URL_GET_SURE_LOAD_ORDER = URL_BASE + "user!makesurePutThing";

    // 获取物主的待运货单
    public static final String URL_GET_OWNER_CARGO = URL_BASE + "user!getMyOrderByOrderStatus";

    // 物主选择司机
    public static final String URL_CHOCIE_DRIVER = URL_BASE + "user!chooseDriverByOrderId";

    // 推送消息
    public static final String URL_PUSH_ORDER = URL_BASE + "push!pushInfo";

    // 确认收货信息 @orderTwoCode 和 userId注意哪个用户信息
    public static final String URL_SURE_REC_CARGO = URL_BASE + "user!ComfirmFinishOrder";

    /**
     * 发布货单
     * 
     * @param order_SendCargo
     *            确认发单界面获取的order
     * @return
     */
    public boolean sendCargo(Order order_SendCargo) {
        String url = URL_SEND_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        // Every non-null field declared on the order's own class becomes an orderInfo.<name>
        // parameter; inherited fields are not read, and primitive fields are always sent because
        // boxing makes them non-null.
        Field[] fields = order_SendCargo.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.get(order_SendCargo) != null) {
                    params.put("orderInfo." + field.getName(), field.get(order_SendCargo) + "");
                    Logger.logi(LOGTAG, "orderInfo." + field.getName() + ":" + field.get(order_SendCargo));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // With a null listener the reply body is not parsed here, so only postRequest's boolean is
        // returned.
        return postRequest(url, params, null);
    }

    /**
     * 抢货单
     * 
     * @param driverId
     *            司机ID
     * @param orderId
     *            货单ID
     * @return
     */
    public boolean robCargo(String driverId, String orderId) {
        String url = URL_ROB_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        // Both ids go under orderInfo here, whereas sureLoadCargo splits its ids across driverInfo
        // and driverOrder; the keys must match what the server expects exactly.
        params.put("orderInfo.driverId", driverId + "");
        params.put("orderInfo.orderId", orderId + "");
        return postRequest(url, params, null);
    }

    /**
     * 取消货单
     * 
     * @param ownerId
     *            物主ID
     * @param orderId
     *            货单ID
     * @return
     */
    public boolean cancelOrder(String ownerId, String orderId) {
        String url = URL_CANCEL_ORDER;
        HashMap<String, String> params = new HashMap<String, String>();
        // The owner id travels with the order id, and a null id of either kind is sent as the
        // string "null".
        params.put("orderInfo.ownerId", ownerId + "");
        params.put("orderInfo.orderId", orderId + "");
        return postRequest(url, params, null);
    }

    /**
     * 确认装货
     * 
     * @param driverId
     *            司机ID
     * @param orderId
     *            货单ID
     * @return
     */
    public boolean sureLoadCargo(String driverId, String orderId) {
        String url = URL_GET_SURE_LOAD_ORDER;
        HashMap<String, String> params = new HashMap<String, String>();
        // Within one request, the driver id uses the driverInfo prefix and the order id uses the
        // driverOrder prefix.
        params.put("driverInfo.driverId", driverId + "");
        params.put("driverOrder.orderId", orderId + "");
        return postRequest(url, params, null);
    }

    /**
     * 周边货单
     * 
     * @param driverid
     *            司机Id
     * @param lon
     *            范围中心经度
     * @param la
     *            范围中心纬度
     * @param offset
     * @return
     */
    public List<Order> getCargos(int driverid, double lon, double la, int offset) {
        String url = URL_GET_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        // driverid is an int here, unlike the String ids elsewhere, so it is always sent as plain
        // digits and never as "null".
        params.put("driverInfo.driverId", driverid + "");
        params.put("driverInfo.driverJD", lon + "");
        params.put("driverInfo.driverWD", la + "");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        // This query goes through getRequest rather than postRequest but uses the same listener
        // pattern to fill the returned list.
        getRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                // The reply must be a JSON array; each element is mapped onto Order fields by
                // name.
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    // 将 \\uXXXX 转义序列替换为对应字符
    private static String decodeUnicode(String str) {
        // The pattern matches a literal backslash, then 'u', then four hex digits; group 1 is the
        // whole escape and group 2 is just the digits.
        Pattern p = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher m = p.matcher(str);
        while (m.find()) {
            char ch = (char) Integer.parseInt(m.group(2), 16);
            // replace swaps every copy of this escape in str at once, while the matcher keeps
            // scanning the unchanged original input, so a repeated escape simply finds nothing
            // left to replace.
            str = str.replace(m.group(1), ch + "");
        }
        return str;
    }

    /**
     * 司机的当前的货单，还没运的货单
     * 
     * @param driverid
     * @return
     */
    public List<Order> getDriverCurCargos(String driverid, int offset) {
        String url = URL_GET_DRIVER_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverOrder.driverId", driverid + "");
        // Status "1" is what both current-cargo queries send; the same endpoint with "2" serves
        // getDriverHistoryCargos.
        params.put("driverOrder.orderStatus", "1");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    /**
     * 物主的当前的货单，还没运的货单
     * 
     * @param ownerId
     * @return
     */
    public List<Order> getOwnerCurCargos(String ownerId, int offset) {
        String url = URL_GET_OWNER_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        // The owner query still uses the driverOrder prefix, now carrying ownerId, and sends
        // status "1" for current orders.
        params.put("driverOrder.ownerId", ownerId + "");
        params.put("driverOrder.orderStatus", "1");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Order> getOwnerRobbingCargos(String ownerId, int offset) {
        String url = URL_GET_OWNER_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverOrder.ownerId", ownerId + "");
        // This is the same endpoint as getOwnerCurCargos, but status "0" returns the list this
        // method exposes as robbing cargo.
        params.put("driverOrder.orderStatus", "0");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Order> getOwnerHistoryCargos(String ownerId, int offset) {
        String url = URL_GET_OWNER_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverOrder.ownerId", ownerId + "");
        // Status "2" on the owner endpoint returns the list exposed as history.
        params.put("driverOrder.orderStatus", "2");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    public List<Order> getDriverHistoryCargos(String driverid, int offset) {
        String url = URL_GET_DRIVER_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverOrder.driverId", driverid + "");
        // This is the same endpoint as getDriverCurCargos, with status "2" in place of "1" for
        // history.
        params.put("driverOrder.orderStatus", "2");
        params.put("offset", offset + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
           
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();
                List<Order> tlist = new Gson().fromJson(res, listType);
                list.addAll(tlist);
            }
        });
        return list;
    }

    /**
     * 物主选择司机消息
     * 
     * @param orderId
     */

    public boolean pushOrder(String orderId) {
        String url = URL_PUSH_ORDER;
        HashMap<String, String> params = new HashMap<String, String>();
        // Only the order id is sent; the push is a GET with no listener, so just getRequest's
        // boolean is returned.
        params.put("jpush.orderId", orderId + "");

        return getRequest(url, params, null);
    }

    /**
     * 获取货单详细信息
     * 
     * @param order_id
     * @return
     */
    public Order getOrderDetail(String order_id) {
        String url = URL_GET_ORDER_DETAIL;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverOrder.orderId", order_id + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                // The reply here is a single JSON object, not an array, and it is decoded straight
                // into one Order.
                Order result = new Gson().fromJson(res, Order.class);
                list.add(result);
            }
        });
        // The list only carries the decoded order out of the listener; if nothing has been added
        // by this point, null is returned.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 计算订单的相关信息
     * 
     * @param order
     * @return
     */
    public double getOrderPrice(Order order) {
        String url = URL_GET_PRICE;
        HashMap<String, String> params = new HashMap<String, String>();
        // Pricing sends the same orderInfo field parameters as sendCargo, so an order priced and
        // then sent carries identical keys.
        Field[] fields = order.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if (field.get(order) != null) {
                    params.put("orderInfo." + field.getName(), field.get(order) + "");
                    Logger.logi(LOGTAG, "orderInfo." + field.getName() + ":" + field.get(order));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        final List<Double> list = new ArrayList<Double>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                // -1 is the fallback price, kept when the reply is not JSON or lacks totalPrice:
                // {"totalPrice":35.5} gives 35.5, while {} gives -1.
                double price = -1;
                try {
                    JSONObject object = new JSONObject(res);
                    price = object.getDouble("totalPrice");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.loge(LOGTAG, e.getMessage());
                }
                // The price is added even after a parse failure, so the list then holds -1 rather
                // than staying empty.
                list.add(price);
            }
        });
        // -1 is also returned when the listener added nothing, so a caller sees the same value for
        // a failed parse and for no reply.
        return list.size() > 0 ? list.get(0) : -1;
    }

    /**
     * 用户确认收货
     * 
     * @param userId
     * @param orderTwoCode
     * @return
     */
    public Order sureRecCargo(String userId, String orderTwoCode) {
        String url = URL_SURE_REC_CARGO;
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is always sent under driverOrder.driverId, whatever role the caller has.
        params.put("driverOrder.orderTwoCode", orderTwoCode + "");
        params.put("driverOrder.driverId", userId + "");

        final List<Order> list = new ArrayList<Order>();
        postRequest(url, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String res) {
                Logger.logi(LOGTAG, res);
                Order result = new Gson().fromJson(res, Order.class);
                list.add(result);
            }
        });
        // This returns null when no Order was decoded; otherwise it returns the order decoded from
        // the reply object.
        return list.size() == 0 ? null : list.get(0);
    }

    /**
     * 选择司机
     * 
     * @param orderId
     * @param driverId
     * @return
     */
    public boolean chooseDriverByOrderId(String orderId, String driverId) {
        String url = URL_CHOCIE_DRIVER;
        HashMap<String, String> params = new HashMap<String, String>();
        // Both ids go under driverOrder; the arguments arrive as (orderId, driverId), the reverse
        // of robCargo's (driverId, orderId).
        params.put("driverOrder.driverId", driverId + "");
        params.put("driverOrder.orderId", orderId + "");

        return postRequest(url, params, null);
    }

}
