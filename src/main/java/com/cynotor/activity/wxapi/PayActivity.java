/*
 * Runs a WeChat Pay app payment for a given amount and order number. pay builds and signs the
 * unified-order request on a background thread, posts it as XML, and on the main thread reads
 * prepay_id from the reply; if it is there, sendPayReq signs a second parameter set and hands the
 * request to the WeChat SDK, otherwise the server's error text is shown. Both signatures use the
 * same sign helper, and the sorted map passed to it is what fixes the parameter order.
 */
package com.cynotor.activity.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.cynotor.R;
import com.cynotor.net.BaseWebService;
import com.cynotor.utils.Constants;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信支付（不是 Activity）：先向微信支付下统一订单取得 prepay_id，再通过微信 SDK 调起支付。
 * 支付结果由 com.cynotor.wxapi.WXPayEntryActivity 收到。
 */
public class PayActivity {
    private final Activity activity;

    public PayActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param fen      金额（分）
     * @param body     商品描述
     * @param orderNum 订单号（商户订单号）
     */
    public void pay(final int fen, final String body, final String orderNum) {
        final Dialog dialog = DialogHelper.getInstance().createWaitDialog(activity);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... params) {
                // TreeMap keeps keys in ascending order, so the signature and the XML element
                // order both follow key order; sign is added last but still sorts in among the
                // others.
                Map<String, String> order = new TreeMap<String, String>();
                order.put("appid", Constants.APP_ID);
                order.put("mch_id", Constants.MCH_ID);
                order.put("nonce_str", nonce());
                order.put("body", body);
                order.put("out_trade_no", orderNum);
                // Amount in fen as a decimal string, e.g. 1999 for 19.99 yuan.
                order.put("total_fee", "" + fen);
                order.put("spbill_create_ip", "127.0.0.1");
                order.put("notify_url", BaseWebService.URL_BASE + "pay!notify");
                order.put("trade_type", "APP");
                // Computed before it is inserted, so the signature covers every other field but
                // not itself.
                order.put("sign", sign(order));
                StringBuilder xml = new StringBuilder("<xml>");
                for (Map.Entry<String, String> e : order.entrySet()) {
                    // Each value goes inside CDATA, e.g. <body><![CDATA[Freight]]></body>.
                    xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                            .append("]]></").append(e.getKey()).append('>');
                }
                // The kyfc.server system property, when set, replaces the default host; the path
                // is appended in both cases.
                String url = System.getProperty("kyfc.server", "https://api.mch.weixin.qq.com") + "/pay/unifiedorder";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    // The closing tag is appended only here as the body is written, encoded as
                    // UTF-8.
                    conn.getOutputStream().write(xml.append("</xml>").toString().getBytes("UTF-8"));
                    // The \A delimiter makes next() return the whole reply as a single token.
                    return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String reply) {
                dialog.dismiss();
                // null means the network call failed, which is kept apart from a reply that lacks
                // prepay_id.
                if (reply == null) {
                    Util.hint(activity, R.string.pay_net_fail);
                } else if (field(reply, "prepay_id") != null) {
                    sendPayReq(field(reply, "prepay_id"));
                } else {
                    // err_code_des is preferred, with return_msg as the fallback.
                    String msg = field(reply, "err_code_des");
                    Util.hint(activity, activity.getString(R.string.pay_order_fail,
                            msg != null ? msg : field(reply, "return_msg")));
                }
            }
        }.execute();
    }

    private void sendPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.partnerId = Constants.MCH_ID;
        req.prepayId = prepayId;
        // Fixed package value the SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Whole seconds, e.g. 12345678 ms becomes 12345.
        req.timeStamp = "" + System.currentTimeMillis() / 1000;
        // The signed key names are the lower-case ones here, e.g. noncestr and partnerid, not the
        // PayReq field names.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = sign(params);

        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        // sendReq returns false when the request cannot be handed over, which is reported here as
        // WeChat missing.
        if (!api.sendReq(req)) {
            Util.hint(activity, R.string.pay_no_wechat);
        }
    }

    // 签名：参数按键名排序拼成 k=v&...&key=API_KEY，取 MD5 的大写十六进制
    private static String sign(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Every entry is joined in key order, e.g. {appid=x, body=y} gives appid=x&body=y&
            // followed by the key part.
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(Constants.API_KEY);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // Signum 1 makes the digest a positive number, and %032X pads it to 32 upper-case hex
            // digits so leading zero bytes are kept.
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        // A random UUID without its dashes gives a 32-character hex nonce.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // 应答 XML 中一个元素的文本，没有时为null
    private static String field(String xml, String name) {
        // The name goes into the pattern as is; the CDATA wrapper is optional, and the lazy group
        // stops at the first closing tag, e.g. <prepay_id><![CDATA[wx1]]></prepay_id> yields wx1.
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:]]>)?</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }
}
