/*
 * Receives WeChat's payment result and keeps its error code in PAY_STATUS for other screens. It
 * then shows a success, cancel or failure toast and closes.
 */
package com.cynotor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynotor.R;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信按 包名.wxapi.WXPayEntryActivity 启动）：记下结果、提示后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * 最近一次微信支付的结果：SDK 的 errCode（0 成功，-2 取消），还没有结果时为 -1；
     * 订单页把成功的支付记到订单上以后改为 1
     */
    public static int PAY_STATUS = -1;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent returns false when the intent carries no WeChat data; the screen then has
        // nothing to report and closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch before handing it to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PAY_STATUS = resp.errCode;
        // errCode 0 gives pay_success, -2 gives pay_cancel, and any other value such as -1 gives
        // pay_fail. The application context keeps the toast showing after finish.
        Util.hint(getApplicationContext(), resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.pay_success
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.pay_cancel : R.string.pay_fail);
        finish();
    }
}
