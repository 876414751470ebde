/*
 * Driver profile editor. It fills its views from the stored driver info, and each tap opens an
 * input dialog whose result updates both the view and the info object. A JSON snapshot taken in
 * onCreate lets completeChange tell when nothing was edited. For the avatar, a picked image goes
 * to startPhotoZoom; a result with request code 5 is saved in the background, and info's icon then
 * points at the saved file. On upload a clone carries the base64 of the icon's cached file instead
 * of its URI.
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
import com.cynotor.activity.base.BaseProfileActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.task.DriverInfoUpdateTask;
import com.cynotor.utils.CharUtil;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import com.cynotor.utils.Constants;

public class ProfileDriverActivity extends BaseProfileActivity {

    @Bind(R.id.tv_wechat)
    protected TextView tv_wechat;
    @Bind(R.id.tv_zhifubao)
    protected TextView tv_zhifubao;
    @Bind(R.id.et_company)
    protected TextView tvCompany;

    /**
     * Working copy that the dialogs edit. It starts equal to the stored driver info and is
     * compared against savedInfoGson when the user completes.
     */
    protected DriverInfo info;

    private static final String LOGTAG = "ProfileDriverActivity";
    @OnClick(R.id.name)
    public void onNameClick() {
        DialogHelper.getInstance().createInputDialog(this, name.getHint().toString(), name.getText()
                .toString(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                name.setText(text);
                info.setDriverName(text);
            }
        }).show();
    }

    /**
     * Chinese text is rejected with a hint and leaves both the view and info unchanged. The Alipay
     * field below follows the same rule.
     */
    @OnClick(R.id.tv_wechat)
    public void onWeChatClick() {
        DialogHelper.getInstance().createInputDialog(this, tv_wechat.getHint().toString(), tv_wechat.getText()
                .toString(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                if(CharUtil.isChinese(text)){
                    hint(R.string.tip_wechat_restrain);
                }else {
                    tv_wechat.setText(text);
                    info.setDriverWechat(text);
                }
            }
        }).show();
    }

    @OnClick(R.id.tv_zhifubao)
    public void onZhifubaoClick() {
        DialogHelper.getInstance().createInputDialog(this, tv_zhifubao.getHint().toString(), tv_zhifubao.getText()
                .toString(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                if(CharUtil.isChinese(text)){
                    hint(R.string.tip_alipay_restrain);
                }else {
                    tv_zhifubao.setText(text);
                    info.setDriverAlipay(text);
                }
            }
        }).show();
    }

    /**
     * Unlike the other fields, this dialog is opened without the current text as its starting
     * value.
     */
    @OnClick(R.id.et_company)
    public void onCompanyClick() {
        DialogHelper.getInstance().createInputDialog(this, tvCompany.getHint().toString(),
                new DialogHelper.InputCompleteListener() {
                    @Override
                    public void onInputCompleteListener(String text) {
                        tvCompany.setText(text);
                        info.setDriverCompany(text);
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_profile);
        type=Constants.DRIVER;
        ButterKnife.bind(this);
        info = PersonMsgManager.getInstance().readDriverInfo();
        // The snapshot must be taken before any edit so that an untouched profile produces equal
        // JSON in completeChange.
        savedInfoGson=new Gson().toJson(info);
        init();
    }

    private void init() {
        Logger.logi("", "" + info.toString());
        mobile.setText(info.getDriverPhone());
        // Null or empty values are skipped so the layout's hints stay visible.
        if(info.getDriverWechat()!=null&&info.getDriverWechat().length()>0)
            tv_wechat.setText(info.getDriverWechat());
        if(info.getDriverAlipay()!=null&&info.getDriverAlipay().length()>0)
            tv_zhifubao.setText(info.getDriverAlipay());
        if(info.getDriverCompany()!=null&&info.getDriverCompany().length()>0)
            tvCompany.setText(info.getDriverCompany());
        if (isValidStr(info.getDriverName()))
            name.setText(info.getDriverName());

        // The same icon is drawn into both avatar views. Caching on disk keeps a file that
        // completeChange can later read back by this URI.
        if (isValidStr(info.getDriverIcon())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.ic_me_photograph_android)
                    .showImageOnLoading(R.drawable.ic_me_photograph_android)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance()
                    .displayImage(info.getDriverIcon(), iv_avatar_pic, options);
            ImageLoader.getInstance()
                    .displayImage(info.getDriverIcon(), ivIcon, options);
        }
    }

    @OnClick(R.id.btn_complete)
    void completeChange(){
        String curGson=new Gson().toJson(info);
        // When the JSON is unchanged, a hint asks for at least one edit and nothing is sent.
        if(curGson!=null&&curGson.equals(savedInfoGson)){
            Toast.makeText(this, R.string.tip_input_one_things, Toast.LENGTH_SHORT).show();
            return;
        }
        // The clone is sent so that replacing the icon with base64 data leaves info and its URI
        // intact for another try if the upload fails.
        final DriverInfo savedInfo=info.clone();
        if (isValidStr(info.getDriverIcon())) {
            // Reads the file the loader cached under the icon URI. The upload then carries that
            // file's base64 content instead of the URI.
            File file = ImageLoader.getInstance().getDiskCache().get(savedInfo.getDriverIcon());
            savedInfo.setDriverIcon(encodeBase64File(file));
        }
        DriverInfoUpdateTask driverInfoUpdateTask = new DriverInfoUpdateTask(this, true) {
            // The update is routed through changeDriverInfo with the copy. The screen closes only
            // on success; a failure shows a hint and keeps the edits.
            @Override
            protected Boolean doInBackground(DriverInfo... params) {
                return netUserService.changeDriverInfo(params[0]);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean) {
                    hint(R.string.hint_update_info_ok);
                    finish();
                }else
                    hint(R.string.tip_change_fail);
            }
        };
        driverInfoUpdateTask.execute(savedInfo);
    }

    @Override
    protected void onAvatarResultInner(ImageView iv, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_PICK_IMG_1:
                // The first pick request reads its image from tmpFile rather than from the
                // returned data.
                startPhotoZoom(Uri.fromFile(tmpFile), 200);
                break;
            case Constants.REQUEST_CODE_PICK_IMG_2:// 调用相册后返回
                // A null data leaves the avatar unchanged.
                if (data != null) {
                    String path = getPath(this, data.getData());
                    Logger.logi(LOGTAG, path);
                    startPhotoZoom(Uri.fromFile(new File(path)), 200);
                }
                break;
            case 5:
                // Saving the bitmap runs in doInBackground. path stays null when there is no data,
                // extras or bitmap, which reports false.
                new BaseOrderTask(this, true) {
                    // path is written in doInBackground and read in onPostExecute, after the
                    // background work has finished.
                    String path = null;

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null && bundle.getParcelable("data") != null) {
                                Bitmap photo = bundle.getParcelable("data");
                                path = savePic(photo);
                                // The bitmap is recycled once it is saved, because only the file
                                // is used afterwards.
                                photo.recycle();
                            }
                        }
                        return path != null ? true : false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        // On success, info's icon becomes the file URI, so the JSON no longer
                        // matches the snapshot and completeChange will upload this image. The
                        // dialog is dismissed when the image load ends in any of its three
                        // outcomes, or at once if saving failed.
                        if (aBoolean) {
                            info.setDriverIcon("file://" + path);
                            ImageLoader.getInstance().displayImage("file://" + path,
                                    iv_avatar_pic, getDisplayImageOptions(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                            super.onLoadingFailed(imageUri, view, failReason);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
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
