package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-side client of KyfcServer's admin API (/test/...), over HTTP so that it reaches the one
 * server from any class loader (Robolectric sandboxes) or process. The server address is the
 * system property kyfc.server (default http://127.0.0.1:18765). Every call throws
 * IllegalStateException when the server answers with an error or cannot be reached.
 */
public final class ServerClient {

    private ServerClient() {
    }

    public static String base() {
        return System.getProperty("kyfc.server", "http://127.0.0.1:" + KyfcServer.DEFAULT_PORT);
    }

    /** True when a KyfcServer answers at base (e.g. http://127.0.0.1:18765). */
    public static boolean ping(String base) {
        try {
            JsonObject r = request(base, "ping", new LinkedHashMap<String, String>(), 2000);
            return r.get("code").getAsInt() == 0 && "KyfcServer".equals(r.get("data").getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    /** Forgets every account, order, message and setting. */
    public static void reset() {
        reset(base());
    }

    static void reset(String base) {
        check(request(base, "reset", new LinkedHashMap<String, String>(), 10000));
    }

    /** Texts of the SMS sent to one phone, oldest first. */
    public static List<String> smsTo(String mobile) {
        List<String> list = new ArrayList<String>();
        for (JsonElement e : call("sms", "mobile", mobile).getAsJsonArray()) {
            list.add(e.getAsJsonObject().get("content").getAsString());
        }
        return list;
    }

    /** Text of the last SMS sent to the phone, or null. */
    public static String lastSmsTo(String mobile) {
        List<String> list = smsTo(mobile);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Pushes recorded by push!pushInfo: [{"alias","registrationId","orderId","title","content","time"}]. */
    public static JsonArray pushes() {
        return call("pushes").getAsJsonArray();
    }

    /** alias -> registrationId, as set through /jpush/alias. */
    public static JsonObject aliases() {
        return call("aliases").getAsJsonObject();
    }

    /** Every account: its DriverInfo/OwnerInfo fields plus <prefix>Pwd, userType and alias. */
    public static JsonArray accounts() {
        return call("accounts").getAsJsonArray();
    }

    /** One account by phone and type (0 owner, 1 driver). */
    public static JsonObject account(String phone, int type) {
        return call("account", "phone", phone, "type", "" + type).getAsJsonObject();
    }

    /** Sets a profile field (e.g. driverAuthority "1", driverJD), <prefix>Pwd or <prefix>Invited. */
    public static JsonObject setAccountField(String phone, int type, String field, String value) {
        return call("account/set", "phone", phone, "type", "" + type, "field", field, "value", value)
                .getAsJsonObject();
    }

    /** Every order as the owner sees it, plus "grabs" (driver ids) and "cancelled". */
    public static JsonArray orders() {
        return call("orders").getAsJsonArray();
    }

    /** The newest order, or null when there is none. */
    public static JsonObject lastOrder() {
        JsonArray all = orders();
        return all.size() == 0 ? null : all.get(all.size() - 1).getAsJsonObject();
    }

    public static JsonObject order(int orderId) {
        return call("order", "orderId", "" + orderId).getAsJsonObject();
    }

    public static JsonObject orderByNum(String orderNum) {
        return call("order", "orderNum", orderNum).getAsJsonObject();
    }

    /**
     * Sets orderStatus, orderCargoStatus, orderTwoCode, driverId, orderPrice, isLookOrder,
     * cancelled or one of the fields the owner posted.
     */
    public static JsonObject setOrderField(int orderId, String field, String value) {
        return call("order/set", "orderId", "" + orderId, "field", field, "value", value).getAsJsonObject();
    }

    /** Marks a delivered order (cargo status 3) paid: cargo status 4. The only way to pay. */
    public static JsonObject markPaid(int orderId) {
        return call("order/paid", "orderId", "" + orderId).getAsJsonObject();
    }

    /** Every evaluation: Evaluate fields plus "byOwner". */
    public static JsonArray evaluations() {
        return call("evaluations").getAsJsonArray();
    }

    /** Sets the newest version /umeng/update reports (default 1 / "1.0"). */
    public static JsonObject setNewestVersion(int versionCode, String version, String updateLog) {
        return call("version", "version_code", "" + versionCode, "version", version,
                "update_log", updateLog == null ? "" : updateLog).getAsJsonObject();
    }

    /** Adds a developer reply to a feedback thread; returns the thread. */
    public static JsonArray addDevReply(String conversationId, String content) {
        return call("feedback/reply", "conversation_id", conversationId, "content", content).getAsJsonArray();
    }

    /** A feedback thread: [{"content","reply_type","created_at"}]. */
    public static JsonArray feedback(String conversationId) {
        return call("feedback", "conversation_id", conversationId).getAsJsonArray();
    }

    /** WeChat unified orders received: [{"out_trade_no","total_fee","body","prepay_id","time"}]. */
    public static JsonArray payments() {
        return call("payments").getAsJsonArray();
    }

    /** Any admin command with name/value pairs; returns "data". */
    public static JsonElement call(String cmd, String... pairs) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        JsonObject r = check(request(base(), cmd, params, 10000));
        return r.has("data") ? r.get("data") : null;
    }

    private static JsonObject check(JsonObject r) {
        if (r.get("code").getAsInt() != 0) {
            throw new IllegalStateException("KyfcServer: " + r.get("message").getAsString());
        }
        return r;
    }

    private static JsonObject request(String base, String cmd, Map<String, String> params, int readTimeout) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/test/" + cmd).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while (in != null && (n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            c.disconnect();
            if (status != 200) {
                throw new IllegalStateException("KyfcServer " + cmd + ": HTTP " + status + " " + text);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("KyfcServer not reachable at " + base, e);
        }
    }
}
