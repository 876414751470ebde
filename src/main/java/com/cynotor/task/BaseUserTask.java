/*
 * Base for account tasks, with an optional wait dialog shown before doInBackground and closed
 * afterwards. Subclasses choose the parameter type P and call the shared NetUserService, whose
 * message explains a failure.
 */
package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cynotor.net.NetUserService;
import com.cynotor.utils.DialogHelper;

/**
 * 账号资料相关的后台任务。子类在 doInBackground 中调用 netUserService；
 * showDialog 为 true 时执行期间显示等待框，onPostExecute 中关闭。结果提示由子类处理。
 */
public abstract class BaseUserTask<P> extends AsyncTask<P, Void, Boolean> {
    /**
     * Kept for subclasses, which use it to show the result hint.
     */
    protected Context context;
    protected Dialog dialog;
    protected NetUserService netUserService = new NetUserService();

    public BaseUserTask(Context context, boolean showDialog) {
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
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null) {
            // Subclasses that override this must call super first, or the wait dialog stays open.
            dialog.dismiss();
        }
    }
}
