/*
 * Builds the SMS texts for verification codes and payment reminders and posts each one, with its
 * phone number, to the SMS endpoint. Each public method returns whether the post succeeded.
 */
package com.cynotor.net;

import java.util.HashMap;

/**
 * 通过短信网关发短信：注册/找回密码的验证码，以及提醒货主付款的通知。
 * 网关与应用服务器同一地址，路径为 /sms/send。
 */
public class SendSMSValidCode extends BaseWebService {
    // URL_BASE 为 "服务器地址/kyfc/"
    private static final String URL_SMS = URL_BASE.replace("/kyfc/", "/sms/send");

    private static final String SIGN = "【货运匹配】";

    public boolean sendValidCode(String phone, String code) {
        return send(phone, SIGN + "您的验证码是" + code + "，请勿告诉他人。");
    }

    /**
     * 通知货主：司机已送达尾号为 last4 的订单，请付运费
     */
    public boolean sendPayCargoInform(String phone, String driverName, String last4) {
        // A null driver name is left out instead of being printed as "null"; last4 is inserted
        // exactly as given.
        return send(phone, SIGN + "司机" + (driverName == null ? "" : driverName) + "已将尾号为" + last4
                + "的订单货物送达，请尽快登录货运匹配支付运费。");
    }

    private boolean send(String phone, String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("content", content);
        return postRequest(URL_SMS, params, null);
    }
}
