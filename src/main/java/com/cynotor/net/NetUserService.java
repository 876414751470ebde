/*
 * Sends account requests to the server as form parameters and reports success as a boolean. Login
 * and profile edits hand the returned JSON to save, which parses a DriverInfo or an OwnerInfo
 * according to the user type and stores it in PersonMsgManager. userParams builds the shared
 * user.* fields. fieldParams turns a profile object into driverInfo.* or ownerInfo.* parameters by
 * reflection, so the parameter names follow the field names.
 */
package com.cynotor.net;

import com.google.gson.Gson;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.OwnerInfo;
import com.cynotor.model.User;
import com.cynotor.utils.Constants;
import com.cynotor.utils.PersonMsgManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 登录、注册、修改密码、修改资料、上报司机位置等账号接口。
 * 登录和修改资料成功后，服务器返回的 DriverInfo / OwnerInfo 存入 PersonMsgManager。
 */
public class NetUserService extends BaseWebService {

    public boolean login(User user) {
        // Read before the request so the callback knows which profile type to parse; the anonymous
        // class can only use a final local.
        final int type = user.getUserType();
        // Uses the login variant of the post helper, unlike every other call here.
        return postRequestLogin(URL_BASE + "user!login", userParams(user), new RequestJsonResultListener() {
            @Override
            public void onJsonResultListner(String jsonResult) {
                // Type 1 (driver) parses a DriverInfo; any other value parses an OwnerInfo.
                save(type, jsonResult);
            }
        });
    }

    /**
     * 注册，邀请码非空时一并发送
     */
    public boolean register(User user) {
        HashMap<String, String> params = userParams(user);
        // Only null skips the parameter; a blank code is sent as an empty string after trim.
        if (user.getInviteCode() != null) {
            params.put("user.inviteCode", user.getInviteCode().trim());
        }
        // No listener, so a successful registration stores nothing locally.
        return postRequest(URL_BASE + "user!register", params, null);
    }

    /**
     * 修改密码，user 中的密码为新密码
     */
    public boolean changePassword(User user) {
        return postRequest(URL_BASE + "user!changePassword", userParams(user), null);
    }

    /**
     * 修改司机资料。图片字段可为 Base64 内容，服务器保存后换成地址返回
     */
    public boolean changeDriverInfo(DriverInfo info) {
        return postRequest(URL_BASE + "user!changeDriverInfo", fieldParams("driverInfo.", info),
                new RequestJsonResultListener() {
                    @Override
                    public void onJsonResultListner(String jsonResult) {
                        // Always saves as a driver, whatever type the logged-in user has.
                        save(Constants.DRIVER, jsonResult);
                    }
                });
    }

    /**
     * 修改货主资料，规则同 changeDriverInfo
     */
    public boolean changeOwnerInfo(OwnerInfo info) {
        return postRequest(URL_BASE + "user!changeOwnerInfo", fieldParams("ownerInfo.", info),
                new RequestJsonResultListener() {
                    @Override
                    public void onJsonResultListner(String jsonResult) {
                        save(Constants.OWNER, jsonResult);
                    }
                });
    }

    /**
     * 上报司机当前位置（经度 driverJD，纬度 driverWD）
     */
    public boolean updateDriverPosition(DriverInfo info) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The empty-string concatenation turns the id into text.
        params.put("driverInfo.driverId", "" + info.getDriverId());
        params.put("driverInfo.driverJD", info.getDriverJD());
        params.put("driverInfo.driverWD", info.getDriverWD());
        return postRequest(URL_BASE + "user!updateDriverPosition", params, null);
    }

    private static HashMap<String, String> userParams(User user) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user.userPhone", user.getUserPhone());
        params.put("user.userPwd", user.getUserPwd());
        params.put("user.userType", "" + user.getUserType());
        return params;
    }

    /**
     * Builds a new Gson for each call. The parsed object replaces the stored profile of that type.
     */
    private static void save(int type, String json) {
        if (type == Constants.DRIVER) {
            PersonMsgManager.getInstance().saveDriverInfo(new Gson().fromJson(json, DriverInfo.class));
        } else {
            PersonMsgManager.getInstance().saveOwnerInfo(new Gson().fromJson(json, OwnerInfo.class));
        }
    }

    // 每个非 null 的实例字段作为 "前缀+字段名" 参数
    private static HashMap<String, String> fieldParams(String prefix, Object obj) {
        HashMap<String, String> params = new HashMap<String, String>();
        // getDeclaredFields covers only fields declared on the object's own class, so inherited
        // fields are never sent.
        for (Field field : obj.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                // The value is read before the static check; a static field read this way still
                // works, and the check then drops it.
                Object value = field.get(obj);
                if (value != null && !Modifier.isStatic(field.getModifiers())) {
                    // Primitive fields are never null and are always sent, for example an unset
                    // int becomes "0"; other values use their toString.
                    params.put(prefix + field.getName(), "" + value);
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is skipped, and the request still goes out without
                // it.
                e.printStackTrace();
            }
        }
        return params;
    }
}
