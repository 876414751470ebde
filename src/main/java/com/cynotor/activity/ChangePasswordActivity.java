/*
 * Change-password screen: it binds the phone, SMS code and two password fields that
 * BasePasswordActivity works with, routes both buttons to the inherited onClick, and closes once
 * the base class reports completion through onCompleteChange.
 */
package com.cynotor.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.cynotor.R;
import com.cynotor.activity.base.BasePasswordActivity;
import com.cynotor.utils.Constants;

/**
 * 修改密码：从个人资料页进入，extra "type" 为当前登录的账号类型（0 货主，1 司机）
 */
public class ChangePasswordActivity extends BasePasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(R.string.title_change_pwd);

        // These fields are declared in the base class and must be set here before any click
        // reaches it.
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSms = (EditText) findViewById(R.id.et_sms);
        btn_sms_verify = (Button) findViewById(R.id.btn_sms_verify);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        surePwd = (EditText) findViewById(R.id.et_sure_pwd);

        btn_sms_verify.setOnClickListener(this);
        findViewById(R.id.btn_complete).setOnClickListener(this);

        // 修改的是当前登录账号的密码
        user.setUserType(getIntent().getIntExtra(Constants.CONSTANTS_KEY_TYPE, user.getUserType()));
        // The phone box is prefilled only when the stored number passes isValidStr; otherwise the
        // user types it.
        if (isValidStr(user.getUserPhone())) {
            etPhone.setText(user.getUserPhone());
        }
    }

    @Override
    protected void onCompleteChange() {
        finish();
    }
}
