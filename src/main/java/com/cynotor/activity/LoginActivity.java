/*
 * Login screen that takes a phone number and a password, runs LoginTask, and then sends the user
 * either to the main screen or to a profile editor. On creation it skips the form when a login is
 * stored and the stored profile for the user type passes checkInfo. After a successful network
 * login, the login flag, the type and the user are saved before loginSuccess reads the stored
 * owner or driver profile. An owner needs both wechat and SFZ filled and a driver needs both JSZ
 * and XSZ, unless the profile's authority field is "1".
 */
package com.cynotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cynotor.R;
import com.cynotor.activity.base.BaseUserInputActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.OwnerInfo;
import com.cynotor.task.LoginTask;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cynotor.utils.Constants;

public class LoginActivity extends BaseUserInputActivity{


    private static final String LOGTAG="LoginActivity";
    private View forgetPwd;
    private View register_user;
    private Button btnLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImageView iv=(ImageView)findViewById(R.id.logo);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.logo, iv);
        forgetPwd=findViewById(R.id.forget_pwd);
        register_user=findViewById(R.id.register_user);
        btnLogin=(Button)findViewById(R.id.btn_login);
        etPhone=(EditText)findViewById(R.id.login_phone);
        etPwd=(EditText)findViewById(R.id.login_pwd);
        forgetPwd.setOnClickListener(this);
        register_user.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        initRadioCheck();
        hideActionBar();
        // With no network, only a hint is shown and no automatic login is tried. The form stays
        // usable.
        if(!Util.isNetWorkConnected(this)){
            hint(R.string.network_fail);
        }else {
            Logger.logi(LOGTAG, PersonMsgManager.getInstance().hasLogin() + "," + user.getUserType());
            // Skipping the form needs both a stored login flag and a complete profile. If a login
            // is stored but the profile is incomplete, the form is still shown.
            if (PersonMsgManager.getInstance().hasLogin()&&checkInfo(this,user.getUserType()))
                loginIntoMain(this,user.getUserType());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fills in the last known phone so a returning user only types the password. A null or
        // empty phone leaves the field untouched.
        if(user.getUserPhone()==null||"".equals(user.getUserPhone())) return;
        etPhone.setText(user.getUserPhone());
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if(checkInput()){
                    // The password is copied into user before the field is cleared. The task sends
                    // the typed value while the screen no longer shows it.
                    user.setUserPwd(getPwd());
                    etPwd.setText("");
                    login();
                }
                break;
            case R.id.forget_pwd:
                Intent fIntent = new Intent(this,
                        ForgetPwActivity.class);
                startActivity(fIntent);
                break;
            case R.id.register_user:
                Intent reIntent = new Intent(this,
                        RegisterActivity.class);
                startActivity(reIntent);
                break;
        }
    }
    public void login(){
        new LoginTask(this){
            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // On success the login flag and type are set and the user saved before routing, so
                // loginSuccess reads the stored profile. On failure the server message is shown.
                if(aBoolean){
                    PersonMsgManager.getInstance().setLogin(true);
                    PersonMsgManager.getInstance().setLoginType(LoginActivity.this.user.getUserType());
                    PersonMsgManager.getInstance().saveUser(LoginActivity.this.user);
                    loginSuccess(context,LoginActivity.this.user.getUserType());
                }else{
                    Toast.makeText(context,netUserService.getMesage(),Toast.LENGTH_SHORT).show();
                }
                super.onPostExecute(aBoolean);
            }
        }.execute(user);
    }

   /**
    * Decides where to go after a successful network login. Because && binds tighter than ||, the
    * test reads as "both fields valid, or authority is 1". For example, an owner with wechat
    * filled, SFZ empty and authority "1" still goes to main. Otherwise the matching profile editor
    * opens with MODIFY_RETURN_MAIN and this screen finishes. A type other than OWNER or DRIVER
    * does nothing and leaves the login screen open.
    */
   public void loginSuccess(Context context,int type) {
       switch (type) {
           case Constants.OWNER:
               OwnerInfo ownerInfo=PersonMsgManager.getInstance().readOwnerInfo();
               if(isValidStr(ownerInfo.getOwnerWechat())&&isValidStr(ownerInfo.getOwnerSFZ())||"1".equals(ownerInfo.getOwnerAuthority()))
                   loginIntoMain(context,type);
               else {
                   Intent intent = new Intent(this, ProfileOwnerActivity.class);
                   intent.putExtra("modify_return",Constants.MODIFY_RETURN_MAIN);
                   startActivity(intent);
                   finish();
               }
               break;
           case Constants.DRIVER:
               DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo();
               Logger.logi(LOGTAG,driverInfo.toString());
               if (isValidStr(driverInfo.getDriverJSZ()) && isValidStr(driverInfo.getDriverXSZ())||"1".equals(driverInfo.getDriverAuthority()))
                   loginIntoMain(context, type);
               else {
                   Intent intent = new Intent(this, CarModifyActivity.class);
                   intent.putExtra("modify_return",Constants.MODIFY_RETURN_MAIN);
                   startActivity(intent);
                   finish();
               }
               break;
       }
   }

   /**
    * Applies the same profile test as loginSuccess but only returns the outcome, without
    * navigating. An unknown type returns false, so onCreate keeps the form.
    */
   public boolean checkInfo(Context context,int type){
        boolean result=false;
       switch (type){
           case Constants.OWNER:
               OwnerInfo ownerInfo=PersonMsgManager.getInstance().readOwnerInfo();
               if(isValidStr(ownerInfo.getOwnerWechat())&&isValidStr(ownerInfo.getOwnerSFZ())||"1".equals(ownerInfo.getOwnerAuthority()))
                   result=true;
               break;
           case Constants.DRIVER:
               DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo();
               Logger.logi(LOGTAG,driverInfo.toString());
               if (isValidStr(driverInfo.getDriverJSZ()) && isValidStr(driverInfo.getDriverXSZ())||"1".equals(driverInfo.getDriverAuthority()))
                   result=true;
               break;
       }
       return result;
   }

    /**
     * Finishing removes the login screen, so pressing back from main does not return here.
     */
    private void loginIntoMain(Context context, int type) {
        MainActivity.loginSuccess(context, type);
        finish();
    }
}
