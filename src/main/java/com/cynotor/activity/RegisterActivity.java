/*
 * Registration screen. onCreate assigns its own views and several fields declared in
 * BaseUserInputActivity, and routes clicks through onClick. Registering requires that the base
 * checkInput passes, the licence box is ticked and the phone equals currentValidPhone. Then a
 * RegisterTask sends user, and the screen closes only on success.
 */
package com.cynotor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cynotor.R;
import com.cynotor.activity.base.BaseUserInputActivity;
import com.cynotor.task.RegisterTask;

public class RegisterActivity extends BaseUserInputActivity {
    private View linear_login;
    private Button btn_register;
    protected View btn_licence;
    protected CheckBox is_licence_cb;
    // Called when the activity is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        linear_login = findViewById(R.id.linear_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        // etPhone, etPwd, etSms, invite_code and btn_sms_verify are inherited fields. They are
        // assigned here so base-class logic has the views to read.
        etPhone = (EditText) findViewById(R.id.register_phone);
        etPwd = (EditText) findViewById(R.id.register_pwd);
        etSms = (EditText) findViewById(R.id.register_sms);
        btn_licence = findViewById(R.id.btn_licence);
        is_licence_cb = (CheckBox) findViewById(R.id.is_licence_cb);
        invite_code = (EditText) findViewById(R.id.invite_code);
        btn_sms_verify = (Button) findViewById(R.id.btn_sms_verify);

        // The activity is the listener for every clickable view. onClick passes each click to
        // super first, so base handling runs before this class's switch.
        linear_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_licence.setOnClickListener(this);
        btn_sms_verify.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);


        hideActionBar();
        super.initRadioCheck();
        // Ticking the box enables the register button and unticking disables it. The initial
        // enabled state comes from the layout.
        is_licence_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_register.setEnabled(true);
                } else {
                    btn_register.setEnabled(false);
                }

            }
        });
        // The phone field starts empty on each creation.
        etPhone.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean checkInput() {
        boolean res = super.checkInput();
        if (res) {
            if (!is_licence_cb.isChecked()) {
                hint(R.string.need_licence);
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_licence: {
                Intent reIntent = new Intent(this, UserLiscenseActivity.class);
                startActivity(reIntent);
            }
            break;
            case R.id.linear_login: {
                this.finish();
            }
            break;
            case R.id.btn_register: {
                if (this.checkInput()) {
                    // The phone must equal currentValidPhone. A number edited after that value was
                    // set blocks registering with the phone hint until the two match again.
                    if (!getPhone().equals(currentValidPhone)){
                        hint(R.string.hint_input_phone_num_valid);
                        break;
                    }
                    // The password is copied into user only now. The invite code is set only when
                    // isValidStr accepts it, so an empty field leaves user's invite code
                    // unchanged.
                    user.setUserPwd(getPwd());
                    if(isValidStr(invite_code.getText().toString()))
                        user.setInviteCode(invite_code.getText().toString());
                    new RegisterTask(this) {
                        @Override
                        protected void onPostExecute(final Boolean result) {
                            super.onPostExecute(result);
                            if (result)
                                RegisterActivity.this.finish();
                        }
                    }.execute(user);
                }
            }
            break;
            default:
                break;
        }
    }
}
