/*
 * Sends changed driver profile fields in the background; on success the service has already stored
 * the returned profile.
 */
package com.cynotor.task;

import android.content.Context;

import com.cynotor.model.DriverInfo;

/**
 * 修改司机资料：execute(driverInfo)，默认把 params[0] 交给 netUserService.changeDriverInfo，
 * 成功后服务器返回的资料已保存。showDialog 为 true 时执行期间显示等待框。结果提示由调用者处理。
 */
public class DriverInfoUpdateTask extends BaseUserTask<DriverInfo> {

    public DriverInfoUpdateTask(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    @Override
    protected Boolean doInBackground(DriverInfo... params) {
        // Only the first DriverInfo passed to execute is used.
        return netUserService.changeDriverInfo(params[0]);
    }
}
