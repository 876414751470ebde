/*
 * Base for password screens. On the complete or forgot-password button it validates phone,
 * password, confirmation and SMS code, then checks that the phone matches the one the code was
 * sent to, and runs ChangePassWordTask with the updated user. On success the user is saved before
 * the task's own post handling runs, and the onCompleteChange hook runs last for subclasses.
 */
package com.cynotor.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cynotor.R;
import com.cynotor.task.ChangePassWordTask;
import com.cynotor.utils.PersonMsgManager;

public class BasePasswordActivity extends BaseUserInputActivity {
    /**
     * Confirmation field; subclasses must assign it before checkInput runs, since getSurePwd reads
     * it directly.
     */
    protected EditText  surePwd;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    // 获取确认密码
    protected String getSurePwd() {
        String tmp = surePwd.getText().toString() ;
        if(tmp == null) {
            Toast.makeText(this, R.string.hint_input_pwd, Toast.LENGTH_SHORT).show() ;
            return null ;
        }

        return tmp ;
    }

    @Override
    protected boolean checkInput() {
        if(super.checkInput()) {
            if(getPwd().equals(getSurePwd())) {
                return true ;
            }

            hint(R.string.password_not_same);
            return false ;
        }
        return false ;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v) ;
        switch(v.getId()) {
            case R.id.btn_complete:
            case R.id.btn_forget_pwd:
                if(checkInput()) {
                    // currentValidPhone is the number the last code request went to; if the user
                    // asks for a code for number A and then edits the field to number B, the
                    // change is refused.
                    if (!getPhone().equals(currentValidPhone)) {
                        hint(R.string.hint_input_phone_num_valid);
                        break;
                    }
                    user.setUserPhone(getPhone());
                    user.setUserPwd(getPwd());
                    new ChangePassWordTask(this) {
                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            if (aBoolean) {
                                PersonMsgManager.getInstance().saveUser(BasePasswordActivity.this.user);
                            }
                            super.onPostExecute(aBoolean);

                            if (aBoolean) {
                                onCompleteChange();
                            }
                        }
                    }.execute(user);
                }
                break ;
            default:
                break;
        }
    }

    protected void onCompleteChange() {
    }
}
