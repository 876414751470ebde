// Stand-in for the Umeng social share SDK (not served by any registry): the activity WeChat opens
// after a share; hands the intent to the WeChat open SDK and shows the result.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMSsoHandler handler = SocializeConfig.getHandler(SHARE_MEDIA.WEIXIN);
        if (!(handler instanceof UMWXHandler)) {
            handler = SocializeConfig.getHandler(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (!(handler instanceof UMWXHandler)) {
            // 没有注册微信平台（例如进程已重启），无从处理
            finish();
            return;
        }
        api = WXAPIFactory.createWXAPI(this, ((UMWXHandler) handler).getAppId(), true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String text;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                text = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                text = "分享已取消";
                break;
            default:
                text = "分享失败";
                break;
        }
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        finish();
    }
}
