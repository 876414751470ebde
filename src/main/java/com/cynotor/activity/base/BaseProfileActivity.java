/*
 * Base profile screen built on the picture-input activity. Tapping the avatar row records the
 * avatar as the current choice and opens the image selector. Any activity result that arrives
 * while that choice is set goes to onAvatarResultInner, an empty hook for subclasses. The screen
 * also reads a return mode from its intent and passes its type on to the password screen.
 */
package com.cynotor.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.activity.ChangePasswordActivity;
import com.cynotor.utils.Constants;

public class BaseProfileActivity extends BasePicInputActivity {
    protected int modifyReturnCode;

    protected String savedInfoGson = "";

    protected int type;

    @Bind(R.id.iv_icon)
    protected ImageView ivIcon;
    @Bind(R.id.mobile)
    protected TextView mobile;
    @Bind(R.id.name)
    protected TextView name;
    @Bind(R.id.iv_avatar_pic)
    protected ImageView iv_avatar_pic;

    @OnClick(R.id.rl_avatar)
    public void onChangeAvatar() {
        // choiceId tells onActivityResult below which picture target the returned image belongs
        // to.
        choiceId = R.id.rl_avatar;
        popupWindowManager.setupImageSelectorPopup(tmpFile);
    }

    @OnClick(R.id.btn_password)
    public void changePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers that don't send modify_return get MODIFY_RETURN_FINISH.
        modifyReturnCode = getIntent().getIntExtra("modify_return", Constants.MODIFY_RETURN_FINISH);
    }

    protected void onAvatarResultInner(ImageView iv, int requestCode, int resultCode, Intent data) {}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (choiceId == R.id.rl_avatar) {
            onAvatarResultInner(iv_avatar_pic, requestCode, resultCode, data);
        }
    }

}
