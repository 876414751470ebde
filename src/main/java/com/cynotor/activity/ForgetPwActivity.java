/*
 * Password reset screen: it binds the same phone, SMS code and password fields as the
 * change-password screen, wires both buttons to the inherited onClick, and closes itself when
 * BasePasswordActivity reports completion.
 */
package com.cynotor.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cynotor.R;
import com.cynotor.activity.base.BasePasswordActivity;

/**
 * 找回密码：选择账号类型，手机号收短信验证码后设置新密码
 */
public class ForgetPwActivity extends BasePasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setTitle(R.string.title_forget_pwd);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        btn_sms_verify = (Button) findViewById(R.id.btn_sms_verify);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        surePwd = (EditText) findViewById(R.id.et_sure_pwd);

        // 验证码与提交都由基类 onClick 处理
        btn_sms_verify.setOnClickListener(this);
        findViewById(R.id.btn_forget_pwd).setOnClickListener(this);

        // 账号类型默认取上次使用的类型，号码也一并带出
        initRadioCheck();
    }

    @Override
    protected void onCompleteChange() {
        // Called by the base class once the reset is done; finishing returns to whatever screen
        // opened this one.
        finish();
    }
}
