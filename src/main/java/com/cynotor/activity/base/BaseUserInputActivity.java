/*
 * Shared base for screens that read a phone number, password and SMS code from fields that
 * subclasses assign. onCreate loads the stored user, which the other methods then update.
 * initRadioCheck keeps the owner/driver choice in step with that user, and requestSmsValidCode
 * makes a six-digit code locally and sends it for the entered phone. checkInput validates the
 * phone, the password and the typed code, in that order. Back finishes the screen, and the SMS
 * button starts a code request.
 */
package com.cynotor.activity.base;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cynotor.R;
import com.cynotor.model.User;
import com.cynotor.task.RequestSMSTask;
import com.cynotor.task.SendValidCodeTask;
import com.cynotor.utils.PersonMsgManager;

import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Pattern;
import com.cynotor.utils.Constants;

public class BaseUserInputActivity extends BaseListenerActivity {
    protected EditText etPhone;
    protected CheckBox is_licence_cb;
    protected EditText invite_code;
    protected EditText etSms;
    protected Button btn_sms_verify;
    protected String validCode = "258258" ;
    protected EditText etPwd ;
    /**
     * Set in onCreate; initRadioCheck, getPhone and subclasses write input into it.
     */
    protected User user = null;
    /**
     * Phone the last code request went to, set inside the send task's doInBackground;
     * BasePasswordActivity compares the current phone against it.
     */
    protected String currentValidPhone = null;

    protected View btn_licence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = PersonMsgManager.getInstance().getUser();
    }


    /**
     * Requires etPhone to be assigned and a radio_group in the layout before it is called.
     */
    protected void initRadioCheck() {
        RadioGroup rg = (RadioGroup)findViewById(R.id.radio_group) ;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_owner :
                        user.setUserType(Constants.OWNER) ;
                        break ;
                    case R.id.rb_driver :
                        user.setUserType(Constants.DRIVER) ;
                        break ;
                    default :
                }
            }
        });



        // The listener is registered first, so checking a button here also runs it and writes the
        // already stored type back to the user; other types check nothing.
        switch (user.getUserType()) {
            case Constants.DRIVER:
                rg.check(R.id.rb_driver);
                break;
            case Constants.OWNER:
                rg.check(R.id.rb_owner);
                break;
            default:
                ;
        }

        if (user.getUserPhone() != null && !"".equals(user.getUserPhone())) {
            etPhone.setText(user.getUserPhone());
        }

    }

    // 请求验证码
    protected void requestSmsValidCode() {
        final String phone = getPhone();
        // getPhone shows a hint and returns null for anything but 11 characters, so no code is
        // made then.
        if(phone != null) {
            Random random = new SecureRandom() ;

            // 生成6位验证码，不足6位时前补0
            validCode = "" + Math.abs(random.nextInt() % 1000000) ;
            if(validCode.length() < 6) {
                validCode = "000000".substring(0, 6 - validCode.length()) + validCode ;
            }

            new SendValidCodeTask(this) {
                @Override
                protected Boolean doInBackground(Void... params) {
                    currentValidPhone = phone;
                    return request.sendValidCode(phone, validCode);
                }
            }.execute();

            RequestSMSTask requestSMSTask = new RequestSMSTask(this, btn_sms_verify) {
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            } ;

            // 多线程池
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                requestSMSTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else{
                requestSMSTask.execute();
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back :
                this.finish();
                break;
            case R.id.btn_sms_verify:
                requestSmsValidCode();
                break;
            default:

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
        @return 当前手机号码
     */
    protected String getPhone() {
        String phone = etPhone.getText().toString() ;
        // Length must be exactly 11; a valid number is also copied into the user as a side effect.
        if(phone == null || phone.length() != 11) {
            Toast.makeText(this, R.string.hint_input_phone_num, Toast.LENGTH_SHORT).show() ;
            return null ;
        }

        user.setUserPhone(phone);
        return phone ;
    }

    /*
        @return 当前密码
     */
    protected String getPwd() {
        String tmp = etPwd.getText().toString() ;
        if(tmp == null) {
            Toast.makeText(this, R.string.hint_input_pwd, Toast.LENGTH_SHORT).show() ;
            return null ;
        }

        //密码验证规则
        //   1、密码长度不少于10；
        //   2、密码只能由字母和数字组成；
        //   3、密码不能为纯字母、纯数字；
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
        Pattern patternA = Pattern.compile("^[A-Za-z]+$");
        Pattern patternB = Pattern.compile("^[0-9]+$");
        // For example, "abcde12345" passes, while "abcdefghij" (letters only), "1234567890"
        // (digits only) and "abc12" (too short) fail.
        if (tmp.length() < 10 || !pattern.matcher(tmp).matches() || patternA.matcher(tmp).matches() || patternB.matcher(tmp).matches()) {
            hint(R.string.hint_input_new_password);
            return null;
        }

        return tmp ;
    }

    /*
        @return 短信验证码是否正确
     */
    protected boolean checkValidSms() {
        // Screens without an SMS field skip the check and count as valid.
        if(etSms != null) {
            String tmp = etSms.getText().toString();
            if(tmp == null || validCode == null) {
                Toast.makeText(this, R.string.hint_input_smscode, Toast.LENGTH_SHORT).show() ;
                return false ;
            }

            if(!tmp.equals(validCode)) {
                Toast.makeText(this, R.string.need_valid_smscode, Toast.LENGTH_SHORT).show() ;
                return false ;
            }
        }

        return true ;
    }


    protected boolean checkInput() {
        // Short-circuits: the first failing check stops the rest, so the user sees at most one of
        // these hints.
        return getPhone() != null && getPwd() != null && checkValidSms();
    }



}
