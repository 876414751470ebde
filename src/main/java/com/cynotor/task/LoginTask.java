package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cynotor.model.User;
import com.cynotor.net.NetUserService;
import com.cynotor.utils.DialogHelper;

/**
 * 登录：execute(user)。成功时 NetUserService 已保存司机/货主资料；
 * 失败信息由调用者从 netUserService.getMesage() 取出提示。
 */
public class LoginTask extends AsyncTask<User, Void, Boolean> {
    protected Context context;
    protected Dialog dialog;
    protected NetUserService netUserService = new NetUserService();

    /**
     * 显示等待框
     */
    public LoginTask(Context context) {
        this(context, true);
    }

    public LoginTask(Context context, boolean showDialog) {
        this.context = context;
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
    protected Boolean doInBackground(User... params) {
        return netUserService.login(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
