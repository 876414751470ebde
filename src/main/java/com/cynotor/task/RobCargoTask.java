/*
 * A driver grabs an order in the background, with an optional wait dialog, and the caller reads
 * the outcome and message from netOrderService.
 */
package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cynotor.net.NetOrderService;
import com.cynotor.utils.DialogHelper;

/**
 * 司机抢单：execute(司机ID, 货单ID)。结果提示由调用者处理（netOrderService.getMesage()）。
 */
public class RobCargoTask extends AsyncTask<String, Void, Boolean> {
    protected Dialog dialog;
    protected NetOrderService netOrderService = new NetOrderService();

    public RobCargoTask(Context context, boolean showDialog) {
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
    protected Boolean doInBackground(String... params) {
        // Expects exactly two strings, the driver id first and the cargo id second; fewer throws
        // an ArrayIndexOutOfBoundsException on the worker thread.
        return netOrderService.robCargo(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
