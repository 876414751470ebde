package com.cynotor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynotor.R;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信按 包名.wxapi.WXPayEntryActivity 启动）：记下结果、提示后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String LOGTAG = "WXPayEntryActivity";

    /** 还没有支付结果 */
    public static final int PAY_STATUS_NONE = -1;

    /**
     * 最近一次微信支付的结果：SDK 的 errCode（0 成功，-1 出错，-2 取消），没有结果时为 PAY_STATUS_NONE；
     * 订单页把成功的支付记到订单上以后改为 1
     */
    public static int PAY_STATUS = PAY_STATUS_NONE;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            Logger.loge(LOGTAG, "intent not from WeChat");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // 支付入口不处理微信发来的请求
        Logger.logi(LOGTAG, "onReq " + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logi(LOGTAG, "onResp type " + resp.getType() + ", errCode " + resp.errCode + ", " + resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PAY_STATUS = resp.errCode;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Util.hint(getApplicationContext(), R.string.pay_success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Util.hint(getApplicationContext(), R.string.pay_cancel);
                    break;
                default:
                    Util.hint(getApplicationContext(), getString(R.string.pay_fail,
                            Util.isValidStr(resp.errStr) ? resp.errStr : String.valueOf(resp.errCode)));
                    break;
            }
        }
        finish();
    }
}
