package com.cynotor.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cynotor.R;
import com.cynotor.utils.Logger;

/**
 * 获取验证码按钮的倒计时：开始时禁用按钮，每秒显示剩余秒数，结束（或取消）后恢复原文字并启用。
 */
public class RequestSMSTask extends AsyncTask<Void, Integer, Void> {
    private static final String LOGTAG = "RequestSMSTask";

    // 倒计时秒数
    public static final int COUNT_DOWN_SECONDS = 60;

    protected Context context;
    protected Button button;
    private CharSequence originalText;

    public RequestSMSTask(Context context, Button button) {
        this.context = context;
        this.button = button;
        if (button != null) {
            originalText = button.getText();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (button != null) {
            button.setEnabled(false);
            showSeconds(COUNT_DOWN_SECONDS);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int left = COUNT_DOWN_SECONDS - 1; left >= 0; left--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.logi(LOGTAG, "count down interrupted");
                return null;
            }
            if (isCancelled()) {
                return null;
            }
            if (left > 0) {
                publishProgress(left);
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        showSeconds(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        restore();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        restore();
    }

    private void showSeconds(int seconds) {
        if (button != null && context != null) {
            button.setText(context.getString(R.string.core_sms_count_down, seconds));
        }
    }

    private void restore() {
        if (button != null) {
            button.setText(originalText);
            button.setEnabled(true);
        }
    }
}
