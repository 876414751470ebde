package com.cynotor.activity.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Xml;

import com.cynotor.R;
import com.cynotor.net.BaseWebService;
import com.cynotor.utils.Constants;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;
import com.cynotor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 微信支付（不是 Activity）：先向微信支付下统一订单取得 prepay_id，再通过微信 SDK 调起支付。
 * 支付结果由 com.cynotor.wxapi.WXPayEntryActivity 收到。
 */
public class PayActivity {
    private static final String LOGTAG = "PayActivity";
    private static final String UNIFIED_ORDER_PATH = "/pay/unifiedorder";
    private static final int TIMEOUT_MS = 15000;
    private static final String SUCCESS = "SUCCESS";

    private final Activity activity;
    private final IWXAPI api;

    public PayActivity(Activity activity) {
        this.activity = activity;
        this.api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
    }

    /**
     * @param fen      金额（分）
     * @param body     商品描述
     * @param orderNum 订单号（商户订单号）
     */
    public void pay(int fen, String body, String orderNum) {
        if (fen <= 0 || !Util.isValidStr(orderNum)) {
            Util.hint(activity, R.string.pay_amount_invalid);
            return;
        }
        // 新的一次支付：SDK 报告成功之前不是 0
        WXPayEntryActivity.PAY_STATUS = WXPayEntryActivity.PAY_STATUS_NONE;
        new UnifiedOrderTask(fen, body == null ? "" : body, orderNum).execute();
    }

    private void sendPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        Map<String, String> signParams = new TreeMap<String, String>();
        signParams.put("appid", req.appId);
        signParams.put("noncestr", req.nonceStr);
        signParams.put("package", req.packageValue);
        signParams.put("partnerid", req.partnerId);
        signParams.put("prepayid", req.prepayId);
        signParams.put("timestamp", req.timeStamp);
        req.sign = sign(signParams);

        api.registerApp(Constants.APP_ID);
        boolean sent = api.sendReq(req);
        Logger.logi(LOGTAG, "sendReq " + prepayId + ": " + sent);
        if (!sent) {
            Util.hint(activity, api.isWXAppInstalled() ? R.string.pay_send_fail : R.string.pay_no_wechat);
        }
    }

    /**
     * 签名：参数按键名排序，去掉空值和 sign，拼成 k=v&k=v，再加 &key=API_KEY，取 MD5 大写十六进制
     */
    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().length() == 0) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(Constants.API_KEY);
        return md5(sb.toString());
    }

    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String genNonceStr() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append('<').append(entry.getKey()).append('>')
                    .append(escapeXml(entry.getValue()))
                    .append("</").append(entry.getKey()).append('>');
        }
        sb.append("</xml>");
        return sb.toString();
    }

    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 微信支付的应答：<xml> 下一层的各元素 -> 文本
     */
    static Map<String, String> parseXml(String xml) throws IOException {
        Map<String, String> result = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String name = parser.getName();
                    result.put(name, parser.nextText().trim());
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new IOException("bad reply xml: " + e.getMessage());
        }
        return result;
    }

    private static String post(String address, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** 本机 IPv4 地址，取不到时为 127.0.0.1 */
    private static String localIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.loge(LOGTAG, "no local ip: " + e.getMessage());
        }
        return "127.0.0.1";
    }

    /**
     * 后台下统一订单，成功后在主线程调起微信支付
     */
    private class UnifiedOrderTask extends AsyncTask<Void, Void, Map<String, String>> {
        private final int fen;
        private final String body;
        private final String orderNum;
        private Dialog waitDialog;

        UnifiedOrderTask(int fen, String body, String orderNum) {
            this.fen = fen;
            this.body = body;
            this.orderNum = orderNum;
        }

        @Override
        protected void onPreExecute() {
            waitDialog = DialogHelper.getInstance().createWaitDialog(activity);
            DialogHelper.showSafe(waitDialog);
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            Map<String, String> order = new TreeMap<String, String>();
            order.put("appid", Constants.APP_ID);
            order.put("mch_id", Constants.MCH_ID);
            order.put("nonce_str", genNonceStr());
            order.put("body", body);
            order.put("out_trade_no", orderNum);
            order.put("total_fee", String.valueOf(fen));
            order.put("spbill_create_ip", localIp());
            order.put("notify_url", BaseWebService.URL_BASE + "pay!notify");
            order.put("trade_type", "APP");
            order.put("sign", sign(order));

            String url = System.getProperty("kyfc.server", "https://api.mch.weixin.qq.com") + UNIFIED_ORDER_PATH;
            try {
                String reply = post(url, toXml(order));
                Logger.logi(LOGTAG, "unifiedorder reply: " + reply);
                return parseXml(reply);
            } catch (IOException e) {
                Logger.loge(LOGTAG, "unifiedorder failed: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> reply) {
            DialogHelper.dismissSafe(waitDialog);
            if (reply == null) {
                Util.hint(activity, R.string.pay_net_fail);
                return;
            }
            if (!SUCCESS.equals(reply.get("return_code"))) {
                Util.hint(activity, activity.getString(R.string.pay_order_fail, textOf(reply.get("return_msg"))));
                return;
            }
            if (!SUCCESS.equals(reply.get("result_code"))) {
                String msg = reply.get("err_code_des");
                Util.hint(activity, activity.getString(R.string.pay_order_fail,
                        textOf(msg != null ? msg : reply.get("err_code"))));
                return;
            }
            String prepayId = reply.get("prepay_id");
            if (!Util.isValidStr(prepayId)) {
                Util.hint(activity, activity.getString(R.string.pay_order_fail, "prepay_id"));
                return;
            }
            sendPayReq(prepayId);
        }

        private String textOf(String s) {
            return s == null ? "" : s;
        }
    }
}
