/*
 * Logs in from a User in the background, optionally with a wait dialog. Callers read the success
 * flag and the service's message.
 */
package com.cynotor.task;

import android.content.Context;

import com.cynotor.model.User;

/**
 * 登录：execute(user)。成功时 NetUserService 已保存司机/货主资料；
 * 失败信息由调用者从 netUserService.getMesage() 取出提示。
 */
public class LoginTask extends BaseUserTask<User> {

    /**
     * 显示等待框
     */
    public LoginTask(Context context) {
        this(context, true);
    }

    public LoginTask(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    @Override
    protected Boolean doInBackground(User... params) {
        // Only the first User passed to execute is used.
        return netUserService.login(params[0]);
    }
}
