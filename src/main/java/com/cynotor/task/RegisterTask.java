/*
 * Registers the account in the background and then shows either success or the server's message.
 */
package com.cynotor.task;

import android.content.Context;

import com.cynotor.R;
import com.cynotor.model.User;
import com.cynotor.utils.Util;

/**
 * 注册：execute(user)，执行期间显示等待框，结束后提示成功或服务器给出的失败原因。
 */
public class RegisterTask extends BaseUserTask<User> {

    public RegisterTask(Context context) {
        super(context, true);
    }

    @Override
    protected Boolean doInBackground(User... params) {
        // Only the first User passed to execute is used.
        return netUserService.register(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Closes the wait dialog before either hint is shown.
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            Util.hint(context, R.string.core_register_success);
        } else {
            Util.hint(context, netUserService.getMesage());
        }
    }
}
