/*
 * Keeps the signed-in user's phone, type, login flag, login type and JSON driver and owner
 * profiles in the SPUtils store named person_msg, behind one shared instance. init(context) must
 * run first: it builds the instance, whose constructor reads phone, password and type back into a
 * User, and getInstance throws until then. Profiles go through Gson to and from strings, and a
 * failed parse yields null.
 */
package com.cynotor.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.OwnerInfo;
import com.cynotor.model.User;

public class PersonMsgManager {

    private static final String LOGTAG = "PersonMsgManager";
    private static PersonMsgManager ourInstance;
    private SPUtils spUtils;
    private Context context;
    private User user;
    public PersonMsgManager(Context context){
        this.context = context;
        spUtils = new SPUtils(context,"person_msg");
        this.user = new User();
        user.setUserPhone(spUtils.getString("phone"));
        user.setUserPwd(spUtils.getString("pwd"));
        user.setUserType(spUtils.getInt("type"));
        Logger.logi(LOGTAG,"readUser :" + user.getUserType());
    }

    public void saveUser(User user){
        // The in-memory user keeps whatever password the caller set, even though storage receives
        // none, until a new instance reloads from storage.
        this.user = user;
        spUtils.saveString("phone",user.getUserPhone());
        // The password is not kept on the device: a stored one is removed.
        spUtils.saveString("pwd",null);
        spUtils.saveInt("type",user.getUserType());
        Logger.logi(LOGTAG,"saveUser :" + user.getUserPhone());
        Logger.logi(LOGTAG,"saveUser :" + user.getUserType());
    }
    public void saveDriverInfo(DriverInfo info){
        Gson gson = new Gson();
        String gsonText = gson.toJson(info);
        Logger.logi(LOGTAG,"saveDriverInfo gson :" + gsonText);
        spUtils.saveString("driverinfo",gsonText);
    }

    public DriverInfo readDriverInfo(){
        String gsonText = spUtils.getString("driverinfo");
        Logger.logi(LOGTAG,"read DriverInfo gson :" + gsonText);
        Gson gson = new Gson();
        DriverInfo info = null;
        try {
            // A parse exception is printed as a stack trace and the method returns null, so
            // callers must handle a missing profile.
            info = gson.fromJson(gsonText, DriverInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }


    public void saveOwnerInfo(OwnerInfo info){
        Gson gson = new Gson();
        String gsonText = gson.toJson(info);
        Logger.logi(LOGTAG,"save owner gson :" + gsonText);
        spUtils.saveString("ownerInfo",gsonText);
    }
    public OwnerInfo readOwnerInfo(){
        String gsonText = spUtils.getString("ownerInfo");
        Logger.logi(LOGTAG,"read owner gson :" + gsonText);
        Gson gson = new Gson();
        OwnerInfo info = null;
        try {
            info = gson.fromJson(gsonText, OwnerInfo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    public static void init(Context context){
        // Each call replaces the shared instance with one freshly loaded from storage, dropping
        // any user held only in memory.
        ourInstance = new PersonMsgManager(context);
    }
    public static PersonMsgManager getInstance() {
        if(ourInstance== null){
            // Thrown rather than building a default, because the instance needs a Context that
            // only init supplies.
            throw new IllegalAccessError("you should init PersonMsgManger with init before you call this");
        }
        return ourInstance;
    }

    public boolean hasLogin(){
        return spUtils.getBool("hasLogin");
    }

    public void setLogin(boolean hasLogin){
        spUtils.saveBool("hasLogin",hasLogin);
    }

    public int loginType(){
        return spUtils.getInt("loginType");
    }
    public void setLoginType(int type){
        spUtils.saveInt("loginType",type);
    }


    public User getUser() {
        return user;
    }
}
