// Stand-in for the Umeng social share SDK (not served by any registry): the activity WeChat opens
// after a share; hands the intent to the WeChat open SDK and shows the result.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有注册微信平台（例如进程已重启）时无从处理
        UMWXHandler handler = (UMWXHandler) SocializeConfig.getHandler(SHARE_MEDIA.WEIXIN);
        if (handler == null || !WXAPIFactory.createWXAPI(this, handler.getAppId(), true).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享已取消" : "分享失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
