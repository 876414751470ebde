/*
 * Base for order tasks, with an optional wait dialog: it is shown in onPreExecute and closed in
 * onPostExecute. Each subclass supplies doInBackground and uses the shared NetOrderService, whose
 * last message stays readable afterwards.
 */
package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;
import com.cynotor.utils.DialogHelper;

/**
 * 货单相关的后台任务。子类在 doInBackground 中调用 netOrderService；
 * showDialog 为 true 时执行期间显示等待框，onPostExecute 中关闭。
 * 不调用 super.onPostExecute 的子类要自己调用 dismissDialog()。
 */
public abstract class BaseOrderTask extends AsyncTask<Order, Void, Boolean> {
    protected Dialog dialog;
    /**
     * One service per task instance, so a failure message read after execution belongs to this
     * task's request.
     */
    protected NetOrderService netOrderService = new NetOrderService();

    public BaseOrderTask(Context context, boolean showDialog) {
        if (showDialog) {
            // The context is only used to build the dialog and is not kept.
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
        dismissDialog();
    }

    /**
     * Safe to call more than once, and does nothing when no dialog was requested.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
