package com.cynotor.net;

import com.google.gson.Gson;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.OwnerInfo;
import com.cynotor.model.User;
import com.cynotor.utils.Constants;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 登录、注册、修改密码、修改资料、上报司机位置等账号接口。
 * 登录和修改资料成功后，服务器返回的 DriverInfo / OwnerInfo 存入 PersonMsgManager。
 */
public class NetUserService extends BaseWebService {
    private static final String LOGTAG = "NetUserService";

    // 登录
    public static final String URL_LOGIN = URL_BASE + "user!login";

    // 注册
    public static final String URL_REGISTER = URL_BASE + "user!register";

    // 修改（找回）密码
    public static final String URL_CHANGE_PASSWORD = URL_BASE + "user!changePassword";

    // 修改司机资料
    public static final String URL_CHANGE_DRIVER_INFO = URL_BASE + "user!changeDriverInfo";

    // 修改货主资料
    public static final String URL_CHANGE_OWNER_INFO = URL_BASE + "user!changeOwnerInfo";

    // 上报司机位置
    public static final String URL_UPDATE_DRIVER_POSITION = URL_BASE + "user!updateDriverPosition";

    private static final String DATA_ERROR = "服务器返回的数据有误";

    /**
     * 登录。成功时按用户类型保存服务器返回的司机或货主资料
     */
    public boolean login(User user) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user.userPhone", text(user.getUserPhone()));
        params.put("user.userPwd", text(user.getUserPwd()));
        params.put("user.userType", "" + user.getUserType());

        final boolean[] saved = {false};
        final int type = user.getUserType();
        boolean res = postRequestLogin(URL_LOGIN, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String jsonResult) {
                saved[0] = type == Constants.DRIVER ? saveDriverInfo(jsonResult) : saveOwnerInfo(jsonResult);
            }
        });
        return checkSaved(res, saved[0]);
    }

    /**
     * 注册，邀请码非空时一并发送
     */
    public boolean register(User user) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user.userPhone", text(user.getUserPhone()));
        params.put("user.userPwd", text(user.getUserPwd()));
        params.put("user.userType", "" + user.getUserType());
        if (Util.isValidStr(user.getInviteCode())) {
            params.put("user.inviteCode", user.getInviteCode().trim());
        }
        return postRequest(URL_REGISTER, params, null);
    }

    /**
     * 修改密码，user 中的密码为新密码
     */
    public boolean changePassword(User user) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user.userPhone", text(user.getUserPhone()));
        params.put("user.userPwd", text(user.getUserPwd()));
        params.put("user.userType", "" + user.getUserType());
        return postRequest(URL_CHANGE_PASSWORD, params, null);
    }

    /**
     * 修改司机资料。图片字段可为 Base64 内容，服务器保存后换成地址返回
     */
    public boolean changeDriverInfo(DriverInfo info) {
        HashMap<String, String> params = fieldParams("driverInfo.", info);
        final boolean[] saved = {false};
        boolean res = postRequest(URL_CHANGE_DRIVER_INFO, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String jsonResult) {
                saved[0] = saveDriverInfo(jsonResult);
            }
        });
        return checkSaved(res, saved[0]);
    }

    /**
     * 修改货主资料，规则同 changeDriverInfo
     */
    public boolean changeOwnerInfo(OwnerInfo info) {
        HashMap<String, String> params = fieldParams("ownerInfo.", info);
        final boolean[] saved = {false};
        boolean res = postRequest(URL_CHANGE_OWNER_INFO, params, new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String jsonResult) {
                saved[0] = saveOwnerInfo(jsonResult);
            }
        });
        return checkSaved(res, saved[0]);
    }

    /**
     * 上报司机当前位置（经度 driverJD，纬度 driverWD）
     */
    public boolean updateDriverPosition(DriverInfo info) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("driverInfo.driverId", "" + info.getDriverId());
        params.put("driverInfo.driverJD", text(info.getDriverJD()));
        params.put("driverInfo.driverWD", text(info.getDriverWD()));
        return postRequest(URL_UPDATE_DRIVER_POSITION, params, null);
    }

    // 请求成功但没有拿到可用的资料时也算失败
    private boolean checkSaved(boolean res, boolean saved) {
        if (res && !saved) {
            code = NET_ERROR_CODE;
            mesage = DATA_ERROR;
            return false;
        }
        return res;
    }

    private boolean saveDriverInfo(String json) {
        try {
            DriverInfo info = new Gson().fromJson(json, DriverInfo.class);
            if (info == null) {
                return false;
            }
            PersonMsgManager.getInstance().saveDriverInfo(info);
            return true;
        } catch (Exception e) {
            Logger.loge(LOGTAG, "driver info error " + e.getMessage());
            return false;
        }
    }

    private boolean saveOwnerInfo(String json) {
        try {
            OwnerInfo info = new Gson().fromJson(json, OwnerInfo.class);
            if (info == null) {
                return false;
            }
            PersonMsgManager.getInstance().saveOwnerInfo(info);
            return true;
        } catch (Exception e) {
            Logger.loge(LOGTAG, "owner info error " + e.getMessage());
            return false;
        }
    }

    // 每个非 null 的实例字段作为 "前缀+字段名" 参数
    private static HashMap<String, String> fieldParams(String prefix, Object obj) {
        HashMap<String, String> params = new HashMap<String, String>();
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null) {
                    params.put(prefix + field.getName(), value + "");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
