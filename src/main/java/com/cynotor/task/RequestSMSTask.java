/*
 * Locks the verification-code button for 60 seconds: it counts down on the button each second and
 * then restores the original label. The counting runs on a background thread and the UI changes go
 * through publishProgress.
 */
package com.cynotor.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cynotor.R;

/**
 * 获取验证码按钮的倒计时：开始时禁用按钮，每秒显示剩余秒数，结束后恢复原文字并启用。
 */
public class RequestSMSTask extends AsyncTask<Void, Integer, Void> {
    protected Context context;
    protected Button button;
    private CharSequence originalText;

    public RequestSMSTask(Context context, Button button) {
        this.context = context;
        this.button = button;
        // Stored at construction so onPostExecute can restore the label that was there before the
        // countdown.
        originalText = button.getText();
    }

    @Override
    protected void onPreExecute() {
        button.setEnabled(false);
        // Shows 60 at once, on the UI thread, before the first one-second wait.
        onProgressUpdate(60);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Sixty steps from 59 down to 0 with a one-second sleep before each, so the last update,
        // showing 0, comes after about 60 seconds.
        for (int left = 59; left >= 0; left--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the countdown early instead of showing the remaining numbers.
                return null;
            }
            publishProgress(left);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The format string receives the remaining seconds as its argument.
        button.setText(context.getString(R.string.core_sms_count_down, values[0]));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
