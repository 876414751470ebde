/*
 * Lets an owner edit a profile record: text values through input dialogs, and three images
 * (iv_idcard, iv_company_card and the avatar) through camera or gallery, then uploads the whole
 * record. The OwnerInfo loaded in onCreate is the shared state. Each dialog and image callback
 * writes into it, init copies it into the views on every resume, and completeChange compares its
 * JSON with the snapshot taken at load time. An image pick sets choiceId before the selector popup
 * opens, and onActivityResult uses that id to decide which field gets the new picture.
 */
package com.cynotor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynotor.R;
import com.cynotor.activity.base.BasePicInputActivity;
import com.cynotor.activity.base.BaseProfileActivity;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.task.BaseUserTask;
import com.cynotor.utils.CharUtil;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import com.cynotor.utils.Constants;
import com.cynotor.net.BaseWebService;

public class ProfileOwnerActivity extends BaseProfileActivity{
    /**
     * Assigned in onCreate. Every handler and init reads or writes it directly, and completeChange
     * uploads it.
     */
    protected OwnerInfo info;
    @Bind(R.id.tv_wechat)
    protected TextView tv_wechat;
    @Bind(R.id.tv_zhifubao)
    protected TextView tv_zhifubao;
    @Bind(R.id.et_company)
    protected TextView tvCompany;
    @Bind(R.id.iv_idcard)
    protected ImageView iv_idcard;
    @Bind(R.id.iv_company_card)
    protected ImageView iv_company_card;

    @OnClick(R.id.name)
    public void onNameClick(){
        // Uses the name view's hint as the dialog prompt. The entered text goes to both the view
        // and info with no validation, so empty text is accepted too.
        DialogHelper.getInstance().createInputDialog(this,
                name.getHint().toString(), new DialogHelper.InputCompleteListener() {
                    @Override
                    public void onInputCompleteListener(String text) {
                        name.setText(text);
                        info.setOwnerName(text);
                    }
                }).show();
    }
    @OnClick(R.id.tv_wechat)
    public void onWeChatClick(){
        DialogHelper.getInstance().createInputDialog(this,
                tv_wechat.getHint().toString(), new DialogHelper.InputCompleteListener() {
                    @Override
                    public void onInputCompleteListener(String text) {
                        // Text for which CharUtil.isChinese is true is rejected with the WeChat
                        // restriction tip, and both the view and info keep their old value.
                        if(CharUtil.isChinese(text)){
                            ProfileOwnerActivity.this.hint(R.string.tip_wechat_restrain);
                        }else{
                            tv_wechat.setText(text);
                            info.setOwnerWechat(text);
                        }

                    }
                }).show();
    }
    @OnClick(R.id.tv_zhifubao)
    public void onZhifubaoClick(){
        // Same check and flow as the WeChat dialog, but with a null prompt and the Alipay tip.
        DialogHelper.getInstance().createInputDialog(this,
                null, new DialogHelper.InputCompleteListener() {
                    @Override
                    public void onInputCompleteListener(String text) {
                        if(CharUtil.isChinese(text)){
                            ProfileOwnerActivity.this.hint(R.string.tip_alipay_restrain);
                        }else{
                            tv_zhifubao.setText(text);
                            info.setOwnerAlipay(text);
                        }
                    }
                }).show();
    }
    @OnClick(R.id.et_company)
    public void onCompanyClick(){
        // The company value accepts any text, with no character check.
        DialogHelper.getInstance().createInputDialog(this,
                null, new DialogHelper.InputCompleteListener() {
                    @Override
                    public void onInputCompleteListener(String text) {
                        tvCompany.setText(text);
                        info.setOwnerCompany(text);
                    }
                }).show();
    }
    @OnClick(R.id.rl_idcard)
    public void onChangeIdcard() {
        // choiceId records which image slot the coming result belongs to, and onActivityResult
        // switches on it. tmpFile is passed to the popup and read back in onAvatarResultInner's
        // camera case.
        choiceId = R.id.rl_idcard;
        this.popupWindowManager.setupImageSelectorPopup(tmpFile);
    }
    @OnClick(R.id.rl_company_card)
    public void onChangecompany_card() {
        // Same flow as onChangeIdcard, but the result will go to the YYZZ value and
        // iv_company_card.
        choiceId = R.id.rl_company_card;
        this.popupWindowManager.setupImageSelectorPopup(tmpFile);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder finds views in the
        // content that is already set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_profile);
        type = Constants.OWNER;
        ButterKnife.bind(this);
        info = PersonMsgManager.getInstance().readOwnerInfo();
        // The snapshot is taken right after loading, before any edits. completeChange compares
        // against it to tell whether anything changed.
        savedInfoGson = new Gson().toJson(info);

    }
    @Override
    public void onResume(){
        super.onResume();
        // init runs on every resume, so values and images edited through dialogs, camera or
        // gallery show again after returning from other screens.
        init();
    }
    private void init(){
        // mobile is always set. The other text views are set only when their value is non-empty,
        // so the view's hint stays visible when there is no value.
        mobile.setText(info.getOwnerPhone());
        if(info.getOwnerWechat() != null && info.getOwnerWechat().length()>0){
            tv_wechat.setText(info.getOwnerWechat());
        }
        if(info.getOwnerAlipay() != null && info.getOwnerAlipay().length()>0){
            tv_zhifubao.setText(info.getOwnerAlipay());
        }
        if(info.getOwnerCompany() != null && info.getOwnerCompany().length()>0){
            tvCompany.setText(info.getOwnerCompany());
        }
        if(isValidStr(info.getOwnerName())) {
            name.setText(info.getOwnerName());
        }
        // The tag holds the URI last loaded into the view, and comparing against it skips
        // reloading the same image on every resume. For example, once iv_idcard is tagged with the
        // current SFZ value, a second resume with an unchanged value makes no display call.
        if(isValidStr(info.getOwnerSFZ()) && !info.getOwnerSFZ().equals(iv_idcard.getTag())) {
            iv_idcard.setTag(info.getOwnerSFZ());
            ImageLoader.getInstance().displayImage(info.getOwnerSFZ(),
                    iv_idcard, getDisplayImageOptions());
        }
        if(isValidStr(info.getOwnerYYZZ()) && !info.getOwnerYYZZ().equals(iv_company_card.getTag())) {
            iv_company_card.setTag(info.getOwnerYYZZ());
            ImageLoader.getInstance().displayImage(info.getOwnerYYZZ(),
                    iv_company_card, getDisplayImageOptions());
        }
        if(isValidStr(info.getOwnerIcon()) && !info.getOwnerIcon().equals(iv_avatar_pic.getTag())) {
            iv_avatar_pic.setTag(info.getOwnerIcon());
            ImageLoader.getInstance().displayImage(info.getOwnerIcon(),
                    iv_avatar_pic, getDisplayImageOptions());
        }
        // The same icon URI feeds two views. ivIcon uses its own icon display options and keeps
        // its own tag.
        if(isValidStr(info.getOwnerIcon()) && !info.getOwnerIcon().equals(ivIcon.getTag())) {
            ivIcon.setTag(info.getOwnerIcon());
            ImageLoader.getInstance().displayImage(info.getOwnerIcon(),
                    ivIcon, getIconDisplayImageOptions());
        }
        // When the extra equals MODIFY_RETURN_MAIN, the password button and up navigation are
        // hidden. A missing extra defaults to MODIFY_RETURN_FINISH, which leaves them visible.
        if(getIntent().getIntExtra("modify_return",Constants.MODIFY_RETURN_FINISH)==Constants.MODIFY_RETURN_MAIN){
            findViewById(R.id.btn_password).setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @OnClick(R.id.btn_complete)
    void completeChange(){
        // Serialized before the branch, but only the else branch compares it.
        String curGson = new Gson().toJson(info);
        if(modifyReturnCode== Constants.MODIFY_RETURN_MAIN){
            if(!isValidStr(info.getOwnerSFZ())){
                hint(R.string.input_idcard_num);
                return;
            }
            if(!isValidStr(info.getOwnerName())){
                hint(R.string.input_name);
                return;
            }
            if(!isValidStr(info.getOwnerWechat())){
                hint(R.string.hint_input_wechat);
                return;
            }
        }else{
            if(curGson != null&& curGson.equals(savedInfoGson)){
                Toast.makeText(ProfileOwnerActivity.this,R.string.tip_input_one_things,Toast.LENGTH_SHORT).show();
                return;
            }
        }

        new BaseUserTask(ProfileOwnerActivity.this,true){
            @Override
            protected Boolean doInBackground(Object... params) {
                // Image values are converted on tmpInfo, the object returned by clone.
                // onPostExecute reads info's own URIs when it removes files.
                OwnerInfo tmpInfo = (OwnerInfo) info.clone();
                Logger.logi("",tmpInfo.toString());
                if(isValidStr(tmpInfo.getOwnerYYZZ())){
                    // Each image URI is used as a key into ImageLoader's disk cache, and the
                    // cached file is Base64-encoded in place of the URI. This relies on that URI
                    // already having a disk-cache entry.
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getOwnerYYZZ());
                    tmpInfo.setOwnerYYZZ(BasePicInputActivity.encodeBase64File(file));
                }
                if(isValidStr(tmpInfo.getOwnerSFZ())){
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getOwnerSFZ());
                    tmpInfo.setOwnerSFZ(BasePicInputActivity.encodeBase64File(file));
                }
                if(isValidStr(tmpInfo.getOwnerIcon())){
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getOwnerIcon());
                    tmpInfo.setOwnerIcon(BasePicInputActivity.encodeBase64File(file));
                }

                // The service's boolean is the task result. false leads to the failure branch of
                // onPostExecute.
                boolean res = netUserService.changeOwnerInfo(tmpInfo);
                return res;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    // On success, the files behind info's icon, YYZZ and SFZ values are removed
                    // with removeFile.
                    BasePicInputActivity.removeFile(info.getOwnerIcon());
                    BasePicInputActivity.removeFile(info.getOwnerYYZZ());
                    BasePicInputActivity.removeFile(info.getOwnerSFZ());
                    hint(R.string.hint_update_info_ok);
                    // MODIFY_RETURN_FINISH closes the screen. MODIFY_RETURN_MAIN calls
                    // MainActivity.loginSuccess for the owner type first and then closes. Any
                    // other code leaves the screen open after the success hint.
                    switch (modifyReturnCode){
                        case Constants.MODIFY_RETURN_FINISH:
                            ProfileOwnerActivity.this.finish();
                            break;
                        case Constants.MODIFY_RETURN_MAIN:
                            MainActivity.loginSuccess(ProfileOwnerActivity.this,Constants.OWNER);
                            ProfileOwnerActivity.this.finish();
                            break;
                    }
                } else {
                    // With NET_ERROR_CODE, the service's message is shown first. The generic
                    // change-failed hint follows in every failure case.
                    if (this.netUserService.getCode() == BaseWebService.NET_ERROR_CODE) {
                        hint(this.netUserService.getMesage());
                    }
                    hint(R.string.tip_change_fail);
                }
            }
        }.execute();

    }
    @Override
    protected void onAvatarResultInner(ImageView iv, int requestCode, int resultCode, Intent data) {
        // The camera case crops tmpFile, and the gallery case turns the returned URI into a file
        // path and crops that. Both pass 200 to startPhotoZoom. Case 5 handles the cropped result.
        switch (requestCode) {
            case Constants.REQUEST_CODE_PICK_IMG_1: // camera
                startPhotoZoom(
                        Uri.fromFile(tmpFile),
                        200);
                break;
            case Constants.REQUEST_CODE_PICK_IMG_2:// 图库文件
                // A gallery result with no data intent is ignored.
                if (data != null) {
                    Uri uri = data.getData();
                    Logger.loge("",uri.getScheme());
                    Logger.loge("",uri.toString());
                    Logger.loge("",uri.getPath());

                    // getPath turns the returned URI into a file system path so it can be wrapped
                    // again with Uri.fromFile for the crop step.
                    String path = ProfileOwnerActivity.getPath(this,data.getData());
                    Logger.loge("",path);

                    startPhotoZoom(
                            Uri.fromFile(new File(path)),
                            200);

                }
                break;
            case 5: // 结果
                // The cropped bitmap arrives in the "data" extra and is saved off the UI thread.
                // path stays null when there is no intent, extras or bitmap, and that reports failure.
                new BaseOrderTask(ProfileOwnerActivity.this,true) {
                    String path = null;
                    @Override
                    protected Boolean doInBackground(Order... params) {
                        if(data != null){
                            Bundle bundle = data.getExtras();
                            if(bundle !=null && bundle.getParcelable("data") != null){
                                Bitmap photo = bundle.getParcelable("data");
                                path = ProfileOwnerActivity.this.savePic(photo);
                                // Recycled once savePic has written it, since the bitmap is not
                                // used afterwards.
                                photo.recycle();
                            }
                        }
                        return path!=null?true:false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if(aBoolean){
                            info.setOwnerIcon("file://"+path);
                            // This onPostExecute doesn't call super, so the progress dialog is
                            // dismissed by hand. Each of the three loading callbacks dismisses it,
                            // and the failure branch does so directly.
                            ImageLoader.getInstance().displayImage("file://"+path,iv_avatar_pic,getDisplayImageOptions(), new SimpleImageLoadingListener(){

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    super.onLoadingFailed(imageUri, view, failReason);
                                    dismissDialog();
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    dismissDialog();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    super.onLoadingCancelled(imageUri, view);
                                    dismissDialog();
                                }
                            });
                        }else{
                            dismissDialog();
                        }
                    }
                }.execute();
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The base class handles the result first. After that, choiceId alone picks the slot,
        // whatever the request code is.
        super.onActivityResult(requestCode, resultCode, data);
        // choiceId keeps the value from the last pick. Later results go to the same slot until
        // another rl_ click changes it, and any other value does nothing here.
        switch (choiceId) {
            case R.id.rl_idcard:
                new BaseOrderTask(ProfileOwnerActivity.this,true) {
                    String path = "";

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        // processResultImage runs off the UI thread. A null return means no usable
                        // image, while any returned string, even the initial empty one, counts as
                        // success.
                        path = processResultImage(requestCode, resultCode, data);
                        return path != null ? true : false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if (aBoolean) {
                            // The new file URI becomes the SFZ value shown in iv_idcard. The
                            // loading callbacks close the progress dialog as in the avatar case.
                            info.setOwnerSFZ("file://" + path);
                            ImageLoader.getInstance().displayImage("file://" + path,
                                    iv_idcard, getDisplayImageOptions(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            super.onLoadingFailed(imageUri, view, failReason);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                            super.onLoadingCancelled(imageUri, view);
                                            dismissDialog();
                                        }
                                    });
                        } else {
                            dismissDialog();
                        }
                    }
                }.execute();
                break;
            case R.id.rl_company_card:
                new BaseOrderTask(ProfileOwnerActivity.this,true) {
                    String path = "";

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        path = processResultImage(requestCode, resultCode, data);
                        return path != null ? true : false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if (aBoolean) {
                            // Same as the iv_idcard branch, but the URI becomes the YYZZ value and
                            // is shown in iv_company_card.
                            info.setOwnerYYZZ("file://" + path);
                            ImageLoader.getInstance().displayImage("file://" + path,
                                    iv_company_card, getDisplayImageOptions(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            super.onLoadingFailed(imageUri, view, failReason);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                            super.onLoadingCancelled(imageUri, view);
                                            dismissDialog();
                                        }
                                    });
                        } else {
                            dismissDialog();
                        }
                    }
                }.execute();
                break;
        }
    }
}
