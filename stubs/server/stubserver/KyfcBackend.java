/*
 * Keeps accounts, profiles, uploaded images, orders, grabs and evaluations in memory. The call
 * method routes each user! or push! action to one handler, and every handler returns a Result
 * whose code is 0 on success or 2 on failure. The SMS, alias, update, feedback and WeChat Pay
 * methods build their own replies. The admin methods read and change the same state directly.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * In-memory state and rules of the server stand-in (see KyfcServer): accounts, profiles, uploaded
 * images, orders and their states, grabs, evaluations, ads, plus the SMS / push / update /
 * feedback / pay gateways. Not thread safe by itself: KyfcServer calls it under one lock.
 * Field names in the JSON it builds are the Gson field names of com.cynotor.model.*.
 */
final class KyfcBackend {

    static final int PAGE_SIZE = 12;
    /** Key used to check and make WeChat Pay signs (the app's Constants.API_KEY by default). */
    static final String PAY_KEY = System.getProperty("kyfc.pay.key", "YOUR_API_KEY");

    // 司机资料字段（DriverInfo）中可由 changeDriverInfo 修改的部分
    static final String[] DRIVER_EDITABLE = {"driverName", "driverIcon", "driverCompany", "driverWechat",
            "driverAlipay", "driverAddress", "driverTruckPhone", "driverCX", "driverCC", "driverZZ", "driverCPHM",
            "driverXSZ", "driverJSZ", "driverCLZP", "driverJD", "driverWD", "driverPlace"};
    static final String[] DRIVER_IMAGES = {"driverIcon", "driverXSZ", "driverJSZ", "driverCLZP"};
    static final String[] OWNER_EDITABLE = {"ownerName", "ownerIcon", "ownerCompany", "ownerWechat",
            "ownerAlipay", "ownerAddress", "ownerSFZ", "ownerYYZZ"};
    static final String[] OWNER_IMAGES = {"ownerIcon", "ownerSFZ", "ownerYYZZ"};
    // 发货时由货主填写的 Order 字段
    static final String[] ORDER_INPUT = {"orderDate", "orderValidTime", "orderName", "orderStart", "startJD",
            "startWD", "orderFinal", "finalJD", "finalWD", "orderTime", "orderClass", "orderWeight", "orderVolume",
            "orderNeedCX", "orderNeedCC", "orderNeedZZ", "orderNeedTJ", "orderPostDate", "orderRecPhone",
            "orderMarks"};
    // 订单中附带的司机信息（Order 的 driver* 字段，与 DriverInfo 同名）
    static final String[] ORDER_DRIVER_COPY = {"driverIcon", "driverCompany", "driverWechat", "driverAlipay",
            "driverAddress", "driverTruckPhone", "driverCX", "driverCC", "driverZZ", "driverCPHM", "driverXSZ",
            "driverJSZ", "driverCLZP", "driverJD", "driverWD", "driverPlace"};

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    static final class Result {
        final int code;
        final String message;
        final JsonElement data;

        Result(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            o.addProperty("message", message);
            if (data != null) {
                o.add("data", data);
            }
            return o;
        }
    }

    static final class Account {
        final int type; // 0 货主, 1 司机
        final int id;
        final String phone;
        String pwd;
        final String inviteCode;
        int invited;
        int cancelledOrders;
        final String createTime;
        String authorityTime;
        final Map<String, String> fields = new LinkedHashMap<String, String>();

        Account(int type, int id, String phone, String pwd, String inviteCode, String createTime) {
            this.type = type;
            this.id = id;
            this.phone = phone;
            this.pwd = pwd;
            this.inviteCode = inviteCode;
            this.createTime = createTime;
        }

        String prefix() {
            return type == 1 ? "driver" : "owner";
        }

        String alias() {
            return type == 1 ? "" + id : "o" + id;
        }
    }

    static final class Ord {
        final int id;
        final String num;
        final int ownerId;
        int driverId;
        String status = "0";
        String cargo = "0";
        String twoCode;
        String price;
        final String createTime;
        boolean cancelled;
        boolean pushed;
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        final Map<Integer, String> grabs = new LinkedHashMap<Integer, String>();
        Eval ownerEval; // 货主对司机的评价
        Eval driverEval; // 司机对货主的评价

        Ord(int id, String num, int ownerId, String createTime) {
            this.id = id;
            this.num = num;
            this.ownerId = ownerId;
            this.createTime = createTime;
        }
    }

    static final class Eval {
        int orderId, driverId, ownerId;
        boolean byOwner;
        double score;
        String text, date;
    }

    final String host; // http://127.0.0.1:port
    private final Random random = new Random();
    final List<Account> accounts = new ArrayList<Account>();
    final List<Ord> orders = new ArrayList<Ord>();
    final List<Eval> evals = new ArrayList<Eval>();
    final List<byte[]> images = new ArrayList<byte[]>();
    final List<byte[]> adImages = new ArrayList<byte[]>();
    final Map<Integer, List<String>> ads = new TreeMap<Integer, List<String>>();
    final JsonArray sms = new JsonArray();
    final JsonArray pushes = new JsonArray();
    final Map<String, String> aliases = new LinkedHashMap<String, String>();
    final Map<String, JsonArray> feedback = new LinkedHashMap<String, JsonArray>();
    final JsonArray payments = new JsonArray();
    int versionCode = 1;
    String versionName = "1.0";
    String updateLog = "";
    private int nextDriverId = 1, nextOwnerId = 1, nextOrderId = 1;

    KyfcBackend(String host) {
        this.host = host;
        // 首页轮播广告（type 3）：三张服务器自己生成的图片
        int[][] colors = {{0x2e, 0x7d, 0xd2}, {0xf5, 0x7c, 0x00}, {0x43, 0xa0, 0x47}};
        List<String> banners = new ArrayList<String>();
        for (int[] c : colors) {
            adImages.add(png(640, 240, c[0], c[1], c[2]));
            banners.add(host + "/kyfc/ad/" + adImages.size() + ".png");
        }
        ads.put(3, banners);
    }

    // ---------------------------------------------------------------- app server: user! / push!

    Result call(String action, Map<String, String> p) {
        String name = action.substring(action.indexOf('!') + 1);
        boolean push = action.startsWith("push!");
        if (push != "pushInfo".equals(name) || !(push || action.startsWith("user!"))) {
            return fail("未知接口: " + action);
        }
        switch (name) {
            case "login": return login(p);
            case "register": return register(p);
            case "changePassword": return changePassword(p);
            case "changeDriverInfo": return changeInfo(1, p);
            case "changeOwnerInfo": return changeInfo(0, p);
            case "updateDriverPosition": return updateDriverPosition(p);
            case "getPriceByPackage": return price(p);
            case "ownerSendPackage": return sendPackage(p);
            case "ownerCancelOrder": return cancelOrder(p);
            case "packageList": return packageList(p);
            case "driverGetOrder": return grab(p);
            case "getDriverOrdersById": return grabbers(p);
            case "chooseDriverByOrderId": return chooseDriver(p);
            case "getPackageListBYDriverId": return driverOrders(p);
            case "getMyOrderByOrderStatus": return ownerOrders(p);
            case "getDriverOrderById": return orderDetail(p);
            case "makesurePutThing": return sureLoad(p);
            case "ComfirmFinishOrder": return confirmFinish(p);
            case "ownerEvalOrder": return evaluate(true, p);
            case "driverEvalOrder": return evaluate(false, p);
            case "getMyEvaluatesByDriver": return evaluations(1, true, p);
            case "getOtherEvaluatesByDriver": return evaluations(1, false, p);
            case "getMyEvaluatesByOwner": return evaluations(0, true, p);
            case "getOtherEvaluatesByOwner": return evaluations(0, false, p);
            case "driverList": return driverList(p);
            case "getMakeUrlByType": return adUrls(p);
            case "pushInfo": return pushInfo(p);
            default: return fail("未知接口: " + action);
        }
    }

    private Result login(Map<String, String> p) {
        int type = parseInt(p.get("user.userType"), -1);
        Account a = byPhone(p.get("user.userPhone"), type);
        // postRequestLogin 把 0 和 1 都当成功，失败用 2
        if (a == null || !a.pwd.equals(p.get("user.userPwd"))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", info(a, null));
    }

    private Result register(Map<String, String> p) {
        String phone = trim(p.get("user.userPhone"));
        String pwd = p.get("user.userPwd");
        int type = parseInt(p.get("user.userType"), -1);
        if (type != 0 && type != 1) {
            return fail("用户类型错误");
        }
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号格式错误");
        }
        if (isEmpty(pwd)) {
            return fail("密码不能为空");
        }
        if (byPhone(phone, type) != null) {
            return fail("该手机号已注册");
        }
        Account inviter = null;
        String code = trim(p.get("user.inviteCode"));
        if (code.length() > 0) {
            for (Account a : accounts) {
                if (a.inviteCode.equalsIgnoreCase(code)) {
                    inviter = a;
                }
            }
            if (inviter == null) {
                return fail("邀请码不存在");
            }
        }
        int id = type == 1 ? nextDriverId++ : nextOwnerId++;
        Account a = new Account(type, id, phone, pwd, newInviteCode(), now());
        a.fields.put(a.prefix() + "Authority", "0");
        accounts.add(a);
        if (inviter != null) {
            inviter.invited++;
        }
        return ok("注册成功", info(a, null));
    }

    private Result changePassword(Map<String, String> p) {
        Account a = byPhone(p.get("user.userPhone"), parseInt(p.get("user.userType"), -1));
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (isEmpty(p.get("user.userPwd"))) {
            return fail("密码不能为空");
        }
        a.pwd = p.get("user.userPwd");
        return ok("密码修改成功", null);
    }

    private Result changeInfo(int type, Map<String, String> p) {
        String pre = type == 1 ? "driverInfo." : "ownerInfo.";
        String kind = type == 1 ? "driver" : "owner";
        Account a = byId(type, parseInt(p.get(pre + kind + "Id"), 0));
        if (a == null) {
            a = byPhone(p.get(pre + kind + "Phone"), type);
        }
        if (a == null) {
            return fail("用户不存在");
        }
        String[] editable = type == 1 ? DRIVER_EDITABLE : OWNER_EDITABLE;
        List<String> imageFields = java.util.Arrays.asList(type == 1 ? DRIVER_IMAGES : OWNER_IMAGES);
        // 先全部解码，任何一张图片有误则整个请求失败，不改资料
        Map<String, String> updates = new LinkedHashMap<String, String>();
        Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
        for (String field : editable) {
            String v = p.get(pre + field);
            if (v == null) {
                continue;
            }
            if (imageFields.contains(field)) {
                if (v.trim().length() == 0 || v.startsWith("file://")) {
                    continue; // 没有新图片：保留原来的
                }
                if (!(v.startsWith("http://") || v.startsWith("https://"))) {
                    byte[] bytes = decodeBase64(v);
                    if (bytes == null) {
                        return fail("图片上传失败，请重新选择图片");
                    }
                    uploads.put(field, bytes);
                    continue;
                }
            }
            updates.put(field, v);
        }
        for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
            images.add(e.getValue());
            updates.put(e.getKey(), imageUrl(images.size()));
        }
        a.fields.putAll(updates);
        updateAuthority(a);
        return ok("修改成功", info(a, null));
    }

    private Result updateDriverPosition(Map<String, String> p) {
        Account a = byId(1, parseInt(p.get("driverInfo.driverId"), 0));
        if (a == null) {
            return fail("司机不存在");
        }
        Double jd = parseDouble(p.get("driverInfo.driverJD"));
        Double wd = parseDouble(p.get("driverInfo.driverWD"));
        if (jd == null || wd == null) {
            return fail("位置信息无效");
        }
        a.fields.put("driverJD", p.get("driverInfo.driverJD").trim());
        a.fields.put("driverWD", p.get("driverInfo.driverWD").trim());
        return ok("位置已更新", null);
    }

    private Result price(Map<String, String> p) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (String k : ORDER_INPUT) {
            if (p.get("orderInfo." + k) != null) {
                fields.put(k, p.get("orderInfo." + k));
            }
        }
        if (p.get("orderInfo.distance") != null) {
            fields.put("distance", p.get("orderInfo.distance"));
        }
        Double price = computePrice(fields);
        if (price == null) {
            return fail("请填写货物重量或体积");
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalPrice", price);
        o.addProperty("distance", fmtKm(routeKm(fields)));
        return ok("ok", o);
    }

    private Result sendPackage(Map<String, String> p) {
        Account owner = byId(0, parseInt(p.get("orderInfo.ownerId"), 0));
        if (owner == null) {
            return fail("货主不存在");
        }
        if (!"1".equals(owner.fields.get("ownerAuthority"))) {
            return fail("请先完成货主认证");
        }
        if (isEmpty(p.get("orderInfo.orderStart")) || isEmpty(p.get("orderInfo.orderFinal"))) {
            return fail("请选择起点和终点");
        }
        Ord o = new Ord(nextOrderId, new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format(Locale.US, "%06d", nextOrderId), owner.id, now());
        for (String k : ORDER_INPUT) {
            if (p.get("orderInfo." + k) != null) {
                o.fields.put(k, p.get("orderInfo." + k));
            }
        }
        Double km = parseDouble(p.get("orderInfo.distance"));
        o.fields.put("distance", fmtKm(km != null ? km : routeKm(o.fields)));
        Double price = computePrice(o.fields);
        if (price == null) {
            return fail("请填写货物重量或体积");
        }
        String photo = p.get("orderInfo.orderPhoto");
        if (!isEmpty(photo) && !photo.startsWith("file://")) {
            if (!(photo.startsWith("http://") || photo.startsWith("https://"))) {
                byte[] bytes = decodeBase64(photo);
                if (bytes == null) {
                    return fail("货物照片上传失败");
                }
                images.add(bytes);
                photo = imageUrl(images.size());
            }
            o.fields.put("orderPhoto", photo);
        }
        o.price = fmtNumber(price);
        nextOrderId++;
        orders.add(o);
        return ok("发货成功", orderJson(o, "owner", 0, null));
    }

    private Result cancelOrder(Map<String, String> p) {
        Ord o = order(parseInt(p.get("orderInfo.orderId"), 0));
        if (o == null || o.cancelled) {
            return fail("货单不存在");
        }
        if (o.ownerId != parseInt(p.get("orderInfo.ownerId"), 0)) {
            return fail("无权取消该货单");
        }
        if (!"0".equals(o.status)) {
            return fail("货单已有司机承运，不能取消");
        }
        o.cancelled = true;
        byId(0, o.ownerId).cancelledOrders++;
        return ok("取消成功", null);
    }

    private Result packageList(Map<String, String> p) {
        int driverId = parseInt(p.get("driverInfo.driverId"), 0);
        final double[] ref = point(p.get("driverInfo.driverWD"), p.get("driverInfo.driverJD"));
        List<Ord> list = new ArrayList<Ord>();
        for (Ord o : orders) {
            if (!o.cancelled && "0".equals(o.status)) {
                list.add(o);
            }
        }
        Collections.reverse(list); // 同样远时新的在前
        Collections.sort(list, new Comparator<Ord>() {
            @Override
            public int compare(Ord a, Ord b) {
                return Double.compare(distanceOrMax(ref, point(a.fields.get("startWD"), a.fields.get("startJD"))),
                        distanceOrMax(ref, point(b.fields.get("startWD"), b.fields.get("startJD"))));
            }
        });
        JsonArray arr = new JsonArray();
        for (Ord o : page(list, p.get("offset"))) {
            arr.add(orderJson(o, "driver", driverId, ref));
        }
        return ok("ok", arr);
    }

    private Result grab(Map<String, String> p) {
        Account d = byId(1, parseInt(p.get("orderInfo.driverId"), 0));
        if (d == null) {
            return fail("司机不存在");
        }
        if (!"1".equals(d.fields.get("driverAuthority"))) {
            return fail("请先完成司机认证");
        }
        Ord o = order(parseInt(p.get("orderInfo.orderId"), 0));
        if (o == null || o.cancelled) {
            return fail("货单不存在或已取消");
        }
        if (!"0".equals(o.status)) {
            return fail("该货单已被其他司机承运");
        }
        if (o.grabs.containsKey(d.id)) {
            return fail("您已抢过该货单，请等待货主选择");
        }
        o.grabs.put(d.id, now());
        return ok("抢单成功", null);
    }

    private Result grabbers(Map<String, String> p) {
        Ord o = order(parseInt(p.get("driverOrder.orderId"), 0));
        if (o == null) {
            return fail("货单不存在");
        }
        double[] ref = point(p.get("driverOrder.driverWD"), p.get("driverOrder.driverJD"));
        List<Account> list = new ArrayList<Account>();
        for (Integer id : o.grabs.keySet()) {
            list.add(byId(1, id));
        }
        return ok("ok", driversNear(list, ref, p.get("offset")));
    }

    private Result driverList(Map<String, String> p) {
        double[] ref = point(p.get("driverInfo.driverWD"), p.get("driverInfo.driverJD"));
        List<Account> list = new ArrayList<Account>();
        for (Account a : accounts) {
            if (a.type == 1) {
                list.add(a);
            }
        }
        Collections.reverse(list);
        return ok("ok", driversNear(list, ref, p.get("offset")));
    }

    private Result chooseDriver(Map<String, String> p) {
        Ord o = order(parseInt(p.get("driverOrder.orderId"), 0));
        if (o == null || o.cancelled) {
            return fail("货单不存在或已取消");
        }
        if (!"0".equals(o.status)) {
            return fail("该货单已选择过司机");
        }
        int driverId = parseInt(p.get("driverOrder.driverId"), 0);
        if (!o.grabs.containsKey(driverId)) {
            return fail("该司机没有抢这个货单");
        }
        String code;
        do {
            code = "" + (100000 + random.nextInt(900000));
        } while (twoCodeTaken(driverId, code));
        o.driverId = driverId;
        o.status = "1";
        o.cargo = "0"; // 未发货：等司机确认装货
        o.twoCode = code;
        return ok("选择司机成功", null);
    }

    private Result driverOrders(Map<String, String> p) {
        int driverId = parseInt(p.get("driverOrder.driverId"), 0);
        String status = trim(p.get("driverOrder.orderStatus"));
        List<Ord> list = new ArrayList<Ord>();
        for (Ord o : orders) {
            if (!o.cancelled && o.driverId == driverId && driverId != 0 && o.status.equals(status)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        JsonArray arr = new JsonArray();
        for (Ord o : page(list, p.get("offset"))) {
            arr.add(orderJson(o, "driver", driverId, null));
        }
        return ok("ok", arr);
    }

    private Result ownerOrders(Map<String, String> p) {
        int ownerId = parseInt(p.get("driverOrder.ownerId"), 0);
        String status = trim(p.get("driverOrder.orderStatus"));
        List<Ord> list = new ArrayList<Ord>();
        for (Ord o : orders) {
            if (!o.cancelled && o.ownerId == ownerId && o.status.equals(status)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        JsonArray arr = new JsonArray();
        for (Ord o : page(list, p.get("offset"))) {
            arr.add(orderJson(o, "owner", 0, null));
        }
        return ok("ok", arr);
    }

    private Result orderDetail(Map<String, String> p) {
        Ord o = order(parseInt(p.get("driverOrder.orderId"), 0));
        if (o == null) {
            return fail("货单不存在");
        }
        if (o.cancelled) {
            return fail("该货单已取消");
        }
        return ok("ok", orderJson(o, "any", 0, null));
    }

    private Result sureLoad(Map<String, String> p) {
        Ord o = order(parseInt(p.get("driverOrder.orderId"), 0));
        if (o == null || o.cancelled) {
            return fail("货单不存在");
        }
        if (o.driverId == 0 || o.driverId != parseInt(p.get("driverInfo.driverId"), 0)) {
            return fail("您不是该货单的承运司机");
        }
        if (!"0".equals(o.cargo)) {
            return fail("该货单已确认装货");
        }
        o.cargo = "1"; // 已装货：DriverCurListAdapter 确认装货成功后在本地也记为 1
        return ok("确认装货成功", null);
    }

    private Result confirmFinish(Map<String, String> p) {
        int driverId = parseInt(p.get("driverOrder.driverId"), 0);
        String code = trim(p.get("driverOrder.orderTwoCode"));
        for (Ord o : orders) {
            if (!o.cancelled && o.driverId == driverId && driverId != 0 && "1".equals(o.status)
                    && code.equals(o.twoCode)) {
                int cargo = parseInt(o.cargo, 0);
                if (cargo == 0) {
                    return fail("请先确认装货");
                }
                if (cargo >= 3) {
                    return fail("该货单已确认收货");
                }
                o.cargo = "3";
                return ok("确认收货成功", orderJson(o, "driver", driverId, null));
            }
        }
        return fail("快优券验证码错误");
    }

    private Result evaluate(boolean byOwner, Map<String, String> p) {
        String pre = byOwner ? "ownerEvaluate." : "driverEvaluate.";
        Ord o = order(parseInt(p.get(pre + "orderId"), 0));
        if (o == null || o.cancelled || o.driverId == 0) {
            return fail("订单不存在");
        }
        int ownerId = parseInt(p.get(pre + "ownerId"), 0);
        int driverId = parseInt(p.get(pre + "driverId"), 0);
        if ((ownerId != 0 && ownerId != o.ownerId) || (driverId != 0 && driverId != o.driverId)) {
            return fail("无权评价该订单");
        }
        Double score = parseDouble(p.get(pre + "evaluateScore"));
        if (score == null || score < 0) {
            return fail("评分无效");
        }
        int cargo = parseInt(o.cargo, 0);
        int mine = byOwner ? 5 : 6;
        int other = byOwner ? 6 : 5;
        if (cargo == mine || cargo == 7) {
            return fail("您已评价过该订单");
        }
        if (cargo != 4 && cargo != other) {
            return fail(cargo < 4 ? "订单尚未付款，暂不能评价" : "订单已结算，不能评价");
        }
        Eval e = new Eval();
        e.orderId = o.id;
        e.driverId = o.driverId;
        e.ownerId = o.ownerId;
        e.byOwner = byOwner;
        e.score = score;
        e.text = p.get(pre + "evaluateText") == null ? "" : p.get(pre + "evaluateText");
        e.date = now();
        evals.add(e);
        if (byOwner) {
            o.ownerEval = e;
        } else {
            o.driverEval = e;
        }
        o.cargo = cargo == 4 ? "" + mine : "7";
        if ("7".equals(o.cargo)) {
            o.status = "2"; // 双方都已评价：进入历史货单
        }
        return ok("评价成功", null);
    }

    private Result evaluations(int type, boolean received, Map<String, String> p) {
        int id = type == 1 ? parseInt(p.get("driverInfo.driverId"), 0) : parseInt(p.get("ownerInfo.ownerId"), 0);
        // 司机收到的 = 货主写的；货主收到的 = 司机写的
        boolean wantByOwner = (type == 1) == received;
        List<Eval> list = new ArrayList<Eval>();
        for (Eval e : evals) {
            if (e.byOwner == wantByOwner && (type == 1 ? e.driverId : e.ownerId) == id) {
                list.add(e);
            }
        }
        Collections.reverse(list);
        JsonArray arr = new JsonArray();
        for (Eval e : page(list, p.get("offset"))) {
            arr.add(evalJson(e));
        }
        return ok("ok", arr);
    }

    private Result adUrls(Map<String, String> p) {
        JsonArray arr = new JsonArray();
        List<String> urls = ads.get(parseInt(p.get("advertise.type"), -1));
        if (urls != null) {
            for (String u : urls) {
                JsonObject o = new JsonObject();
                o.addProperty("url", u);
                arr.add(o);
            }
        }
        return ok("ok", arr);
    }

    private Result pushInfo(Map<String, String> p) {
        Ord o = order(parseInt(p.get("jpush.orderId"), 0));
        if (o == null || o.cancelled) {
            return fail("货单不存在");
        }
        if (!"0".equals(o.status)) {
            return fail("该货单已有司机承运");
        }
        int n = 0;
        for (Map.Entry<String, String> a : aliases.entrySet()) {
            if (a.getKey().startsWith("o")) {
                continue; // 只通知司机
            }
            JsonObject m = new JsonObject();
            m.addProperty("alias", a.getKey());
            m.addProperty("registrationId", a.getValue());
            m.addProperty("orderId", o.id);
            m.addProperty("title", "新货单");
            m.addProperty("content", "有新货单：" + o.fields.get("orderStart") + " → " + o.fields.get("orderFinal")
                    + "，运费" + o.price + "元，快来抢单吧！");
            m.addProperty("time", now());
            pushes.add(m);
            n++;
        }
        o.pushed = true;
        return ok("已通知" + n + "位司机", null);
    }

    // ---------------------------------------------------------------- gateways

    JsonObject sendSms(Map<String, String> p) {
        String mobile = trim(p.get("mobile"));
        String content = p.get("content");
        JsonObject r = new JsonObject();
        if (!PHONE.matcher(mobile).matches() || isEmpty(content)) {
            r.addProperty("code", 1);
            r.addProperty("message", PHONE.matcher(mobile).matches() ? "短信内容为空" : "手机号码格式错误");
            return r;
        }
        JsonObject m = new JsonObject();
        m.addProperty("mobile", mobile);
        m.addProperty("content", content);
        m.addProperty("time", now());
        sms.add(m);
        r.addProperty("code", 0);
        r.addProperty("message", "发送成功");
        return r;
    }

    JsonObject setAlias(Map<String, String> p) {
        String alias = trim(p.get("alias"));
        String reg = trim(p.get("registrationId"));
        JsonObject r = new JsonObject();
        if (alias.length() == 0 || reg.length() == 0) {
            r.addProperty("code", 1);
            r.addProperty("message", "alias 或 registrationId 为空");
            return r;
        }
        // 一台设备只有一个别名
        java.util.Iterator<Map.Entry<String, String>> it = aliases.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().equals(reg)) {
                it.remove();
            }
        }
        aliases.put(alias, reg);
        r.addProperty("code", 0);
        r.addProperty("message", "ok");
        return r;
    }

    JsonObject update() {
        JsonObject r = new JsonObject();
        r.addProperty("version_code", versionCode);
        r.addProperty("version", versionName);
        r.addProperty("update_log", updateLog);
        r.addProperty("path", host + "/apk/kyfc_" + versionName + ".apk");
        return r;
    }

    JsonObject feedbackSend(Map<String, String> p) {
        String id = trim(p.get("conversation_id"));
        JsonObject r = new JsonObject();
        if (id.length() == 0 || isEmpty(p.get("content"))) {
            r.addProperty("code", 1);
            r.addProperty("message", "内容为空");
            return r;
        }
        addReply(id, p.get("content"), "user_reply");
        r.addProperty("code", 0);
        r.addProperty("message", "ok");
        return r;
    }

    void addReply(String conversationId, String content, String type) {
        JsonArray thread = feedback.get(conversationId);
        if (thread == null) {
            thread = new JsonArray();
            feedback.put(conversationId, thread);
        }
        JsonObject m = new JsonObject();
        m.addProperty("content", content);
        m.addProperty("reply_type", type);
        m.addProperty("created_at", new Date().getTime());
        thread.add(m);
    }

    JsonArray feedbackList(String conversationId) {
        JsonArray thread = feedback.get(trim(conversationId));
        return thread == null ? new JsonArray() : thread.deepCopy();
    }

    /** WeChat Pay unified order: checks fields and sign, answers a prepay_id; never marks anything paid. */
    String unifiedOrder(String xml) {
        Map<String, String> req = new TreeMap<String, String>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            if (!"xml".equals(m.group(1))) {
                req.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3).trim());
            }
        }
        // sign_type is not read here and every sign is checked as MD5, unlike WeChat Pay, which
        // also accepts HMAC-SHA256 when sign_type asks for it.
        for (String k : new String[]{"appid", "mch_id", "nonce_str", "body", "out_trade_no", "total_fee",
                "spbill_create_ip", "notify_url", "trade_type", "sign"}) {
            if (isEmpty(req.get(k))) {
                return payFail("缺少参数" + k);
            }
        }
        if (parseInt(req.get("total_fee"), 0) <= 0) {
            return payFail("total_fee 无效");
        }
        String sign = req.remove("sign");
        // appid and mch_id are only required to be present. Any values pass as long as the sign
        // matches PAY_KEY, whereas WeChat Pay checks both against the merchant account.
        if (!sign.equalsIgnoreCase(paySign(req))) {
            return payFail("签名错误");
        }
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format(Locale.US, "%08d", random.nextInt(100000000));
        JsonObject pay = new JsonObject();
        pay.addProperty("out_trade_no", req.get("out_trade_no"));
        pay.addProperty("total_fee", parseInt(req.get("total_fee"), 0));
        pay.addProperty("body", req.get("body"));
        pay.addProperty("prepay_id", prepayId);
        pay.addProperty("time", now());
        // A repeated out_trade_no is recorded again and gets a new prepay_id, whereas WeChat Pay
        // refuses an order number that is already in use.
        payments.add(pay);
        Map<String, String> res = new TreeMap<String, String>();
        res.put("return_code", "SUCCESS");
        res.put("return_msg", "OK");
        res.put("appid", req.get("appid"));
        res.put("mch_id", req.get("mch_id"));
        res.put("nonce_str", Long.toHexString(random.nextLong()));
        res.put("result_code", "SUCCESS");
        res.put("prepay_id", prepayId);
        res.put("trade_type", req.get("trade_type"));
        res.put("sign", paySign(res));
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : res.entrySet()) {
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
                    .append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    private static String payFail(String msg) {
        return "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + msg
                + "]]></return_msg></xml>";
    }

    /** WeChat's MD5 sign: non-empty params sorted by name, "k=v&...&key=KEY", upper-case hex. */
    static String paySign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && !isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(PAY_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- admin (/test/...)

    JsonObject accountJson(Account a) {
        JsonObject o = info(a, null);
        o.addProperty(a.prefix() + "Pwd", a.pwd);
        o.addProperty("userType", a.type);
        o.addProperty("alias", a.alias());
        return o;
    }

    JsonObject orderAdminJson(Ord o) {
        JsonObject j = orderJson(o, "owner", 0, null);
        JsonArray g = new JsonArray();
        for (Integer id : o.grabs.keySet()) {
            g.add(id);
        }
        j.add("grabs", g);
        j.addProperty("cancelled", o.cancelled);
        return j;
    }

    /** Sets one field of an order: orderStatus, orderCargoStatus, orderTwoCode, driverId, orderPrice or an input field. */
    String setOrderField(Ord o, String field, String value) {
        if ("orderStatus".equals(field)) {
            o.status = value;
        } else if ("orderCargoStatus".equals(field)) {
            o.cargo = value;
        } else if ("orderTwoCode".equals(field)) {
            o.twoCode = value;
        } else if ("driverId".equals(field)) {
            o.driverId = parseInt(value, 0);
        } else if ("orderPrice".equals(field)) {
            o.price = value;
        } else if ("isLookOrder".equals(field)) {
            o.pushed = "1".equals(value);
        } else if ("cancelled".equals(field)) {
            o.cancelled = Boolean.parseBoolean(value);
        } else if (java.util.Arrays.asList(ORDER_INPUT).contains(field) || "distance".equals(field)
                || "orderPhoto".equals(field)) {
            o.fields.put(field, value);
        } else {
            return "不能修改字段 " + field;
        }
        return null;
    }

    /** Sets one field of an account: <prefix>Pwd, <prefix>Invited or any profile field (e.g. driverAuthority). */
    void setAccountField(Account a, String field, String value) {
        if ((a.prefix() + "Pwd").equals(field)) {
            a.pwd = value;
        } else if ((a.prefix() + "Invited").equals(field)) {
            a.invited = parseInt(value, 0);
        } else {
            a.fields.put(field, value);
            if ((a.prefix() + "Authority").equals(field) && "1".equals(value) && a.authorityTime == null) {
                a.authorityTime = today();
            }
        }
    }

    /** The mark of payment (cargo status 3 -> 4), reachable only from the admin API. */
    String markPaid(Ord o) {
        if (!"3".equals(o.cargo)) {
            return "只有已确认收货（状态3）的订单可以标记为已付款，当前状态 " + o.cargo;
        }
        o.cargo = "4";
        return null;
    }

    JsonArray evaluationsJson() {
        JsonArray arr = new JsonArray();
        for (Eval e : evals) {
            JsonObject j = evalJson(e);
            j.addProperty("byOwner", e.byOwner);
            arr.add(j);
        }
        return arr;
    }

    // ---------------------------------------------------------------- JSON builders

    /** DriverInfo / OwnerInfo of an account; distance (km) from ref when both positions are known. */
    JsonObject info(Account a, double[] ref) {
        String pre = a.prefix();
        JsonObject o = new JsonObject();
        o.addProperty(pre + "Id", a.id);
        o.addProperty(pre + "Phone", a.phone);
        o.addProperty(pre + "InviteCode", a.inviteCode);
        o.addProperty(pre + "Invited", "" + a.invited);
        for (Map.Entry<String, String> e : a.fields.entrySet()) {
            if (e.getValue() != null) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        String avg = avgScore(a);
        o.addProperty(pre + "Score", avg);
        o.addProperty("totalScore", avg);
        if (a.type == 1 && a.authorityTime != null) {
            o.addProperty("driverAuthorityTime", a.authorityTime);
        }
        if (a.type == 0) {
            o.addProperty("ownerCancelOrders", "" + a.cancelledOrders);
        }
        o.addProperty("createTime", a.createTime);
        Eval latest = latestReceived(a);
        if (latest != null) {
            o.addProperty("latestScore", fmtNumber(latest.score));
            o.addProperty("latestScoreTime", latest.date);
            o.addProperty("latestScoteUser", displayName(byId(latest.byOwner ? 0 : 1,
                    latest.byOwner ? latest.ownerId : latest.driverId)));
            o.addProperty("latestEvaText", latest.text);
        }
        if (a.type == 1 && ref != null) {
            double[] pos = point(a.fields.get("driverWD"), a.fields.get("driverJD"));
            o.addProperty("distance", pos != null ? fmtKm(haversineKm(ref, pos)) : "--");
        }
        return o;
    }

    /**
     * Order as the app's model reads it. viewer "driver" hides the receipt code and fills isMakesure
     * for viewerDriverId; "owner" and "any" carry the code. orderScore/orderEvaluate/orderScoreTime/
     * orderScoteUser hold the evaluation the viewer received (the owner's for "driver"/"any", the
     * driver's for "owner"); ownerScore is the owner's latest received score, onwerToatalScore the
     * average; OrderDistance is the km from ref to the start when ref is given.
     */
    JsonObject orderJson(Ord o, String viewer, int viewerDriverId, double[] ref) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.id);
        j.addProperty("orderNum", o.num);
        j.addProperty("driverId", o.driverId);
        j.addProperty("ownerId", o.ownerId);
        j.addProperty("createTime", o.createTime);
        j.addProperty("orderStatus", o.status);
        j.addProperty("orderCargoStatus", o.cargo);
        j.addProperty("orderPerson", o.grabs.size());
        j.addProperty("orderPrice", o.price);
        for (Map.Entry<String, String> e : o.fields.entrySet()) {
            if (e.getValue() != null) {
                j.addProperty(e.getKey(), e.getValue());
            }
        }
        if (o.twoCode != null && !"driver".equals(viewer)) {
            j.addProperty("orderTwoCode", o.twoCode);
        }
        boolean taken = !"0".equals(o.status) || ("driver".equals(viewer) && o.grabs.containsKey(viewerDriverId));
        j.addProperty("isMakesure", taken ? "1" : "0");
        j.addProperty("isLookOrder", o.pushed ? "1" : "0");
        double[] start = point(o.fields.get("startWD"), o.fields.get("startJD"));
        if (ref != null && start != null) {
            j.addProperty("OrderDistance", fmtKm(haversineKm(ref, start)));
        }
        Account owner = byId(0, o.ownerId);
        if (owner != null) {
            j.addProperty("ownerName", displayName(owner));
            j.addProperty("ownerPhone", owner.phone);
            j.addProperty("ownerAuthority", owner.fields.get("ownerAuthority"));
            String avg = avgScore(owner);
            Eval latest = latestReceived(owner);
            j.addProperty("ownerScore", latest != null ? fmtNumber(latest.score) : avg);
            j.addProperty("onwerToatalScore", avg);
            j.addProperty("totalScore", avg);
            if (latest != null) {
                j.addProperty("latestScore", fmtNumber(latest.score));
                j.addProperty("latestScoreTime", latest.date);
                j.addProperty("latestScoteUser", displayName(byId(1, latest.driverId)));
                j.addProperty("latestEvaText", latest.text);
            }
        }
        Account driver = o.driverId == 0 ? null : byId(1, o.driverId);
        if (driver != null) {
            j.addProperty("driverName", displayName(driver));
            j.addProperty("driverPhone", driver.phone);
            j.addProperty("driverInvited", "" + driver.invited);
            j.addProperty("driverScore", avgScore(driver));
            j.addProperty("driverAuthority", driver.fields.get("driverAuthority"));
            if (driver.authorityTime != null) {
                j.addProperty("driverAuthorityTime", driver.authorityTime);
            }
            for (String k : ORDER_DRIVER_COPY) {
                if (driver.fields.get(k) != null) {
                    j.addProperty(k, driver.fields.get(k));
                }
            }
        }
        Eval got = "owner".equals(viewer) ? o.driverEval : o.ownerEval;
        if (got != null) {
            j.addProperty("orderScore", fmtNumber(got.score));
            j.addProperty("orderEvaluate", got.text);
            j.addProperty("orderScoreTime", got.date);
            j.addProperty("orderScoteUser", got.byOwner ? displayName(owner) : displayName(driver));
        }
        return j;
    }

    private JsonObject evalJson(Eval e) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", e.orderId);
        j.addProperty("driverId", e.driverId);
        j.addProperty("ownerId", e.ownerId);
        j.addProperty("evaluateScore", scoreNumber(e.score));
        j.addProperty("evaluateText", e.text);
        j.addProperty("evaluateDate", e.date);
        j.addProperty("driverName", displayName(byId(1, e.driverId)));
        j.addProperty("ownerName", displayName(byId(0, e.ownerId)));
        return j;
    }

    private JsonArray driversNear(List<Account> list, final double[] ref, String offset) {
        List<Account> sorted = new ArrayList<Account>(list);
        Collections.sort(sorted, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                return Double.compare(distanceOrMax(ref, point(a.fields.get("driverWD"), a.fields.get("driverJD"))),
                        distanceOrMax(ref, point(b.fields.get("driverWD"), b.fields.get("driverJD"))));
            }
        });
        JsonArray arr = new JsonArray();
        for (Account a : page(sorted, offset)) {
            arr.add(info(a, ref));
        }
        return arr;
    }

    // ---------------------------------------------------------------- helpers

    Account byId(int type, int id) {
        for (Account a : accounts) {
            if (a.type == type && a.id == id) {
                return a;
            }
        }
        return null;
    }

    Account byPhone(String phone, int type) {
        for (Account a : accounts) {
            if (a.type == type && a.phone.equals(trim(phone))) {
                return a;
            }
        }
        return null;
    }

    Ord order(int id) {
        for (Ord o : orders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    Ord orderByNum(String num) {
        for (Ord o : orders) {
            if (o.num.equals(num)) {
                return o;
            }
        }
        return null;
    }

    private boolean twoCodeTaken(int driverId, String code) {
        for (Ord o : orders) {
            if (o.driverId == driverId && code.equals(o.twoCode)) {
                return true;
            }
        }
        return false;
    }

    /** 司机：行驶证、驾驶证、车辆照片都已上传；货主：身份证已上传。认证后不再撤销。 */
    private void updateAuthority(Account a) {
        String pre = a.prefix();
        boolean done = a.type == 1
                ? !isEmpty(a.fields.get("driverXSZ")) && !isEmpty(a.fields.get("driverJSZ")) && !isEmpty(a.fields.get("driverCLZP"))
                : !isEmpty(a.fields.get("ownerSFZ"));
        if (done && !"1".equals(a.fields.get(pre + "Authority"))) {
            a.fields.put(pre + "Authority", "1");
            a.authorityTime = today();
        }
    }

    private Eval latestReceived(Account a) {
        Eval latest = null;
        for (Eval e : evals) {
            if (received(a, e)) {
                latest = e;
            }
        }
        return latest;
    }

    private String avgScore(Account a) {
        double sum = 0;
        int n = 0;
        for (Eval e : evals) {
            if (received(a, e)) {
                sum += e.score;
                n++;
            }
        }
        return n == 0 ? "0" : fmtNumber(Math.round(sum / n * 10) / 10.0);
    }

    private static boolean received(Account a, Eval e) {
        return a.type == 1 ? e.byOwner && e.driverId == a.id : !e.byOwner && e.ownerId == a.id;
    }

    static String displayName(Account a) {
        if (a == null) {
            return "";
        }
        String name = a.fields.get(a.prefix() + "Name");
        if (!isEmpty(name)) {
            return name;
        }
        return "**" + a.phone.substring(Math.max(0, a.phone.length() - 2));
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            boolean taken = false;
            for (Account a : accounts) {
                taken |= a.inviteCode.equals(sb.toString());
            }
            if (!taken) {
                return sb.toString();
            }
        }
    }

    /**
     * 运费：起步价 30 元，另按每公里 (2 + 0.8 × 吨) 元计，至少 50 元，取整到元。轻货按 1 方 = 0.25 吨折算。
     * 距离取 distance（公里），没有时用起终点坐标的球面距离。没有重量和体积时返回 null。
     */
    static Double computePrice(Map<String, String> fields) {
        Double weight = parseDouble(fields.get("orderWeight"));
        Double volume = parseDouble(fields.get("orderVolume"));
        double tons;
        if (!isEmpty(fields.get("orderVolume")) && volume != null && volume > 0) {
            tons = volume * 0.25;
        } else if (weight != null && weight > 0) {
            tons = weight;
        } else {
            return null;
        }
        Double km = parseDouble(fields.get("distance"));
        if (km == null) {
            km = routeKm(fields);
        }
        return (double) Math.max(50, Math.round(30 + km * (2 + 0.8 * tons)));
    }

    static double routeKm(Map<String, String> fields) {
        double[] a = point(fields.get("startWD"), fields.get("startJD"));
        double[] b = point(fields.get("finalWD"), fields.get("finalJD"));
        return a == null || b == null ? 0 : haversineKm(a, b);
    }

    /** {latitude, longitude} or null when either is missing or not a number. */
    static double[] point(String wd, String jd) {
        Double lat = parseDouble(wd);
        Double lng = parseDouble(jd);
        return lat == null || lng == null ? null : new double[]{lat, lng};
    }

    static double haversineKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double distanceOrMax(double[] ref, double[] p) {
        return ref == null || p == null ? Double.MAX_VALUE : haversineKm(ref, p);
    }

    static <T> List<T> page(List<T> all, String offset) {
        int pageNo = Math.max(1, parseInt(offset, 1));
        int from = (pageNo - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private String imageUrl(int n) {
        return host + "/kyfc/img/" + n + ".jpg";
    }

    /** Android's Base64 (with line breaks) or a data: URI; null when not Base64 or empty. */
    static byte[] decodeBase64(String v) {
        String s = v.trim();
        if (s.startsWith("data:") && s.contains(",")) {
            s = s.substring(s.indexOf(',') + 1);
        }
        s = s.replaceAll("\\s", "");
        if (!s.matches("[A-Za-z0-9+/_-]+={0,2}")) {
            return null;
        }
        try {
            byte[] b = s.indexOf('-') >= 0 || s.indexOf('_') >= 0
                    ? Base64.getUrlDecoder().decode(s) : Base64.getDecoder().decode(s);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String fmtKm(double km) {
        return String.format(Locale.US, "%.2f", km);
    }

    /** 5.0 -> "5", 4.5 -> "4.5". */
    static String fmtNumber(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return "" + (long) d;
        }
        return "" + d;
    }

    private static Number scoreNumber(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return (long) d;
        }
        return d;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (Exception e2) {
                return def;
            }
        }
    }

    static Double parseDouble(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static Result ok(String message, JsonElement data) {
        return new Result(0, message, data);
    }

    static Result fail(String message) {
        return new Result(2, message, null);
    }

    /** A plain RGB PNG of one colour with a lighter band, for the ad banners. */
    static byte[] png(int w, int h, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                boolean band = y > h / 3 && y < h * 2 / 3;
                for (int x = 0; x < w; x++) {
                    raw.write(band ? (r + 255) / 2 : r);
                    raw.write(band ? (g + 255) / 2 : g);
                    raw.write(band ? (b + 255) / 2 : b);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {(byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                    (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
