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
    protected Context context;
    protected boolean showDialog = false;
    protected Dialog dialog;
    protected NetOrderService netOrderService = new NetOrderService();

    public RobCargoTask(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog && context != null;
        if (this.showDialog) {
            dialog = DialogHelper.getInstance().createWaitDialog(context);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.showSafe(dialog);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return netOrderService.robCargo(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        DialogHelper.dismissSafe(dialog);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DialogHelper.dismissSafe(dialog);
    }
}
