package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cynotor.model.DriverInfo;
import com.cynotor.net.NetUserService;
import com.cynotor.utils.DialogHelper;

/**
 * 修改司机资料：execute(driverInfo)，默认把 params[0] 交给 netUserService.changeDriverInfo，
 * 成功后服务器返回的资料已保存。showDialog 为 true 时执行期间显示等待框。结果提示由调用者处理。
 */
public class DriverInfoUpdateTask extends AsyncTask<DriverInfo, Void, Boolean> {
    protected Dialog dialog;
    protected NetUserService netUserService = new NetUserService();

    public DriverInfoUpdateTask(Context context, boolean showDialog) {
        if (showDialog) {
            dialog = DialogHelper.getInstance().createWaitDialog(context);
        }
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(DriverInfo... params) {
        return netUserService.changeDriverInfo(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
