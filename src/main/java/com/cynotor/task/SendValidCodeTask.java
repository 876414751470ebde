/*
 * Runs a subclass-supplied background step for sending an SMS verification code, optionally inside
 * a wait dialog, then toasts the request's failure message or a success string. The dialog is
 * shown in onPreExecute and dismissed in onPostExecute, each only when showDialog is true.
 */
package com.cynotor.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cynotor.R;
import com.cynotor.net.SendSMSValidCode;
import com.cynotor.utils.DialogHelper;

// 发送验证码的任务
public abstract class SendValidCodeTask extends AsyncTask<Void,Void,Boolean>{
    /**
     * Created only by the two-argument constructor when showDialog is true; both callbacks assume
     * it exists whenever showDialog is set.
     */
    Dialog dialog;
    protected boolean showDialog = false;
    protected SendSMSValidCode request = new SendSMSValidCode();
    private Context context;
    public SendValidCodeTask(Context context){
        this.context = context;
    }

    public SendValidCodeTask(Context context, boolean showDialog){
        this.context = context;
        this.showDialog = showDialog;
        if(showDialog) {
            dialog = DialogHelper.getInstance().createWaitDialog(context);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(showDialog) {
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(showDialog){
            dialog.dismiss();
        }
        if(!aBoolean){
            Toast.makeText(context,request.getMesage(),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context,R.string.send_smsSucc,Toast.LENGTH_SHORT).show();
        }
    }
}
