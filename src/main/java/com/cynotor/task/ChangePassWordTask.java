/*
 * Changes the password in the background and then shows success, or the server's failure message,
 * using the stored context.
 */
package com.cynotor.task;

import android.content.Context;

import com.cynotor.R;
import com.cynotor.model.User;
import com.cynotor.utils.Util;

/**
 * 修改或找回密码：execute(user)，user 中为手机号、新密码和用户类型；执行期间显示等待框，
 * 结束后提示成功或服务器给出的失败原因。
 */
public class ChangePassWordTask extends BaseUserTask<User> {

    public ChangePassWordTask(Context context) {
        super(context, true);
    }

    @Override
    protected Boolean doInBackground(User... params) {
        // Only the first User passed to execute is used.
        return netUserService.changePassword(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Called first so the wait dialog closes before the hint appears.
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            Util.hint(context, R.string.core_change_pwd_success);
        } else {
            Util.hint(context, netUserService.getMesage());
        }
    }
}
