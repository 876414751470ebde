/*
 * Lets the user edit the vehicle part of a DriverInfo record, attach three photos and submit the
 * result. onCreate loads the record into info and saves a JSON snapshot of it. Each input dialog,
 * grid choice or image pick writes into info and into the matching view, and init repaints the
 * views from info on every resume. completeChange either requires every field or requires some
 * change against the snapshot, depending on the modify_return extra. It then runs a
 * DriverInfoUpdateTask that swaps each image URI for the Base64 of its cached file before upload.
 */
package com.cynotor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cynotor.R;
import com.cynotor.activity.base.BasePicInputActivity;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.task.DriverInfoUpdateTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import com.cynotor.utils.Constants;

/**
 * The image picker comes from BasePicInputActivity, which provides popupWindowManager, tmpFile,
 * processResultImage and the Base64 and file helpers used below.
 */
public class CarModifyActivity extends BasePicInputActivity {

    /**
     * Shows the truck phone and opens the phone input dialog when tapped.
     */
    @Bind(R.id.mobile)
    protected TextView mobile;

    @Bind(R.id.car_type)
    TextView tvCarType;

    @Bind(R.id.tv_car_length)
    TextView tvCarLength;

    @Bind(R.id.tv_car_load_weight)
    TextView tvLoadWeight;

    /**
     * Its hint text also serves as the plate dialog's title and as the message shown when the
     * plate is missing at submit.
     */
    @Bind(R.id.tv_car_id)
    TextView tv_car_id;

    @Bind(R.id.iv_driver_license)
    protected ImageView iv_driver_license;

    @Bind(R.id.iv_driver_license2)
    protected ImageView iv_driver_license2;

    @Bind(R.id.iv_car_picture)
    protected ImageView iv_car_picture;

    /**
     * All three labels show the same authority text, which init sets.
     */
    @Bind(R.id.tv_label_not_driver_license)
    protected TextView tv_label_not_driver_license;

    @Bind(R.id.tv_label_not_driver_license2)
    protected TextView tv_label_not_driver_license2;

    @Bind(R.id.tv_label_not_driver_license3)
    protected TextView tv_label_not_driver_license3;

    /**
     * This is the working record, edited in place. Dialogs and image results write into it, init
     * reads from it, and completeChange submits a clone of it.
     */
    protected DriverInfo info;

    @OnClick(R.id.mobile)
    public void onTrunkPhone() {
        // The dialog is prefilled with the stored phone. On completion both the view and info are
        // updated, so the next init shows the same text. The entered text is stored without any
        // check.
        DialogHelper.getInstance().createInputDialog(this, null, info.getDriverTruckPhone(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                mobile.setText(text);
                info.setDriverTruckPhone(text);
            }
        }).show();
    }

    @OnClick(R.id.tv_car_id)
    public void onCarIdClick() {
        // This is the default prefill. It is replaced by the stored plate whenever isValidStr
        // accepts that value.
        String txt = "辽B";
        if (isValidStr(info.getDriverCPHM())) {
            txt = info.getDriverCPHM();
        }
        // The view's hint is passed as the dialog's title argument, and the result goes to both
        // the view and info.
        DialogHelper.getInstance().createInputDialog(this, tv_car_id.getHint().toString(),
                txt, new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                tv_car_id.setText(text);
                info.setDriverCPHM(text);
            }
        }).show();
    }

    @OnClick(R.id.car_type)
    @Nullable
    public void choiceCartype() {
        // The choices come from a string resource array, and the current value is passed along
        // with them. position indexes the same array, so the value stored is exactly one of its
        // entries.
        final String[] types = getResources().getStringArray(
                R.array.car_type);
        DialogHelper.showGridChoiceDialog(CarModifyActivity.this, R.string.title_car_type_choice, types, info.getDriverCX(), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                info.setDriverCX(types[position]);
                tvCarType.setText(types[position]);
            }
        });
    }

    @OnClick(R.id.tv_car_length)
    @Nullable
    public void choicecar_length() {
        final String[] types = getResources().getStringArray(
                R.array.car_length);
        // Works like the car type choice, but reads the car_length array and writes the length
        // field.
        DialogHelper.showGridChoiceDialog(CarModifyActivity.this, R.string.title_car_length_choice, types, info.getDriverCC(), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                info.setDriverCC(types[position]);
                tvCarLength.setText(types[position]);
            }
        });
    }

    @OnClick(R.id.tv_car_load_weight)
    @Nullable
    public void choiceload_weight() {
        final String[] types = getResources().getStringArray(
                R.array.load_weight);
        // Works like the car type choice, but reads the load_weight array and writes the load
        // weight field.
        DialogHelper.showGridChoiceDialog(CarModifyActivity.this, R.string.title_cargo_type_choice, types, info.getDriverZZ(), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                info.setDriverZZ(types[position]);
                tvLoadWeight.setText(types[position]);
            }
        });
    }

    /**
     * Holds the id of the image view tapped last. It is set before the selector opens so that
     * onActivityResult knows which field and view to fill. Its initial 0 matches no case there, so
     * a result that arrives before any tap is ignored.
     */
    private int choiceId;

    @OnClick(R.id.iv_driver_license)
    public void ondriver_license() {
        choiceId = R.id.iv_driver_license;
        // The selector is handed tmpFile from the base class, and the chosen image comes back
        // through onActivityResult.
        popupWindowManager.setupImageSelectorPopup(tmpFile);
    }

    @OnClick(R.id.iv_driver_license2)
    public void oniv_driver_license2() {
        choiceId = R.id.iv_driver_license2;
        popupWindowManager.setupImageSelectorPopup(tmpFile);
    }

    @OnClick(R.id.iv_car_picture)
    public void oncar_picture() {
        choiceId = R.id.iv_car_picture;
        popupWindowManager.setupImageSelectorPopup(tmpFile);
    }

    /**
     * Holds the JSON of info as loaded in onCreate. Outside the main-return flow, completeChange
     * compares against it to refuse a submit with no changes.
     */
    protected String savedInfoGson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_modify);
        ButterKnife.bind(this);
        // The record is read before the snapshot is taken, so the snapshot matches the stored
        // state. ButterKnife.bind runs first so the views exist before any handler uses them.
        info = PersonMsgManager.getInstance().readDriverInfo();
        savedInfoGson = new Gson().toJson(info);
    }

    @Override
    public void onResume() {
        super.onResume();
        // init runs on every resume, not just once, so the views are repainted from info after
        // returning from the picker or another screen.
        init();
    }

    private void init() {
        // The phone is always set. The other text views are set only when the value is valid, so
        // their layout hints stay visible while they are empty.
        mobile.setText(info.getDriverTruckPhone());
        if (isValidStr(info.getDriverCX()))
            tvCarType.setText(info.getDriverCX());
        if (isValidStr(info.getDriverCC()))
            tvCarLength.setText(info.getDriverCC());
        if (isValidStr(info.getDriverZZ()))
            tvLoadWeight.setText(info.getDriverZZ());
        if (isValidStr(info.getDriverCPHM()))
            tv_car_id.setText(info.getDriverCPHM());


        // The view's tag holds the URI last loaded into it, and an equal tag skips the reload. For
        // example, if two resumes see the same license URI, the first sets the tag and loads the
        // image, and the second does nothing. Picks in onActivityResult display the image without
        // setting the tag, so a later init loads that URI once more and then records it.
        if (isValidStr(info.getDriverXSZ())
                && !info.getDriverXSZ()
                .equals(iv_driver_license.getTag())) {
            iv_driver_license.setTag(info
                    .getDriverXSZ());
            ImageLoader.getInstance()
                    .displayImage(
                            info.getDriverXSZ(),
                            iv_driver_license,
                            getDisplayImageOptions());
        }
        // The JSZ field belongs to iv_driver_license2 and uses the same tag check.
        if (isValidStr(info.getDriverJSZ())
                && !info.getDriverJSZ()
                .equals(iv_driver_license2.getTag())) {
            iv_driver_license2.setTag(info
                    .getDriverJSZ());
            ImageLoader.getInstance()
                    .displayImage(
                            info.getDriverJSZ(),
                            iv_driver_license2,
                            getDisplayImageOptions());
        }
        // The CLZP field belongs to iv_car_picture and uses the same tag check.
        if (isValidStr(info.getDriverCLZP())
                && !info.getDriverCLZP()
                .equals(iv_car_picture.getTag())) {
            iv_car_picture.setTag(info
                    .getDriverCLZP());
            ImageLoader.getInstance()
                    .displayImage(
                            info.getDriverCLZP(),
                            iv_car_picture,
                            getDisplayImageOptions());
        }

        // Authority "1" selects the second text and "2" the third. Any other value, including
        // null, keeps this default.
        String authority = "尚未认证";
        if ("1".equals(info.getDriverAuthority())) {
            authority = "已认证";
        } else if ("2".equals(info.getDriverAuthority())) {
            authority = "认证失败";
        }
        tv_label_not_driver_license.setText(authority);
        tv_label_not_driver_license2.setText(authority);
        tv_label_not_driver_license3.setText(authority);

        // A missing extra counts as MODIFY_RETURN_FINISH. When the screen was opened with
        // MODIFY_RETURN_MAIN, up navigation is turned off.
        if (getIntent().getIntExtra("modify_return", Constants.MODIFY_RETURN_FINISH) == Constants.MODIFY_RETURN_MAIN) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @OnClick(R.id.btn_complete)
    void completeChange() {
        // The code is read once and kept final so that onPostExecute can choose where to go after
        // a successful upload.
        final int modifyReturnCode = getIntent().getIntExtra("modify_return", Constants.MODIFY_RETURN_FINISH);
        // In the main-return flow every field is checked in this order, and the first missing one
        // shows its hint and stops. For example, with type and length set but weight empty, the
        // weight hint is shown and the plate is never checked.
        if (modifyReturnCode == Constants.MODIFY_RETURN_MAIN) {
            if (!isValidStr(info.getDriverCX())) {
                hint(tvCarType.getHint().toString());
                return;
            }
            if (!isValidStr(info.getDriverCC())) {
                hint(tvCarLength.getHint().toString());
                return;
            }
            if (!isValidStr(info.getDriverZZ())) {
                hint(tvLoadWeight.getHint().toString());
                return;
            }
            if (!isValidStr(info.getDriverCPHM())) {
                hint(tv_car_id.getHint().toString());
                return;
            }
            if (!isValidStr(info.getDriverXSZ())) {
                hint(R.string.hint_upload_travel_license_pic);
                return;
            }
            if (!isValidStr(info.getDriverJSZ())) {
                hint(R.string.hint_upload_license_num_pic);
                return;
            }
            if (!isValidStr(info.getDriverCLZP())) {
                hint(R.string.hint_upload_car_pic);
                return;
            }
        } else {
            // Otherwise something must differ from the onCreate snapshot. Pressing complete
            // without edits, or after restoring the original values, gives the same JSON, so the
            // toast appears and no task starts.
            String curGson = new Gson().toJson(info);
            if (curGson != null && curGson.equals(savedInfoGson)) {
                Toast.makeText(this, R.string.tip_input_one_things, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        new DriverInfoUpdateTask(this, true) {
            @Override
            protected Boolean doInBackground(DriverInfo... params) {
                // The Base64 swaps below are made on the object returned by info.clone() rather
                // than on info, whose URIs onPostExecute passes to removeFile.
                DriverInfo tmpInfo = info.clone();

                Logger.logi("", tmpInfo.toString());
                if (CarModifyActivity.this.isValidStr(tmpInfo.getDriverJSZ())) {
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getDriverJSZ());
                    tmpInfo.setDriverJSZ(BasePicInputActivity.encodeBase64File(file));
                }
                if (CarModifyActivity.this.isValidStr(tmpInfo.getDriverXSZ())) {
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getDriverXSZ());
                    tmpInfo.setDriverXSZ(BasePicInputActivity.encodeBase64File(file));
                }
                if (CarModifyActivity.this.isValidStr(tmpInfo.getDriverCLZP())) {
                    File file = ImageLoader.getInstance().getDiskCache().get(tmpInfo.getDriverCLZP());
                    tmpInfo.setDriverCLZP(BasePicInputActivity.encodeBase64File(file));
                }
                // The encoded clone is what the superclass task receives. The info passed to
                // execute is not used by this override.
                return super.doInBackground(tmpInfo);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                // On success the code shows the confirmation and passes each image URI to
                // removeFile. In the main-return flow it also calls MainActivity.loginSuccess as a
                // driver, and the screen finishes in every success case.
                if (aBoolean) {
                    CarModifyActivity.this.hint(R.string.hint_update_car_ok);
                    BasePicInputActivity.removeFile(info.getDriverJSZ());
                    BasePicInputActivity.removeFile(info.getDriverCLZP());
                    BasePicInputActivity.removeFile(info.getDriverXSZ());

                    switch (modifyReturnCode) {
                        case Constants.MODIFY_RETURN_MAIN:
                            MainActivity.loginSuccess(CarModifyActivity.this, Constants.DRIVER);
                            break;
                    }
                    CarModifyActivity.this.finish();
                } else {
                    // On failure the generic message is shown first, then the message from
                    // netUserService.
                    CarModifyActivity.this.hint(R.string.tip_change_fail);
                    CarModifyActivity.this.hint(netUserService.getMesage());
                }
            }
        }.execute(info);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (choiceId) {
            case R.id.iv_driver_license:
                new BaseOrderTask(this, true) {

                    // Carries the processed path from the background step to onPostExecute.
                    String path = "";

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        // processResultImage runs off the main thread, and a null result means
                        // there is no image to use.
                        path = processResultImage(requestCode,
                                resultCode,
                                data);
                        return path != null ? true
                                : false;
                    }

                    @Override
                    protected void onPostExecute(
                            Boolean aBoolean) {
                        if (aBoolean) {
                            info.setDriverXSZ("file://" + path);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "file://"
                                                    + path,
                                            iv_driver_license,
                                            getDisplayImageOptions(),
                                            new SimpleImageLoadingListener() {
                                                // Failure, completion and cancellation each dismiss
                                                // the dialog, so it closes whatever the outcome of
                                                // the load.
                                                @Override
                                                public void onLoadingFailed(
                                                        String imageUri,
                                                        View view,
                                                        FailReason failReason) {
                                                    super.onLoadingFailed(imageUri, view, failReason);
                                                    dismissDialog();
                                                }

                                                @Override
                                                public void onLoadingComplete(
                                                        String imageUri,
                                                        View view,
                                                        Bitmap loadedImage) {
                                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                                    dismissDialog();
                                                }


                                                @Override
                                                public void onLoadingCancelled(
                                                        String imageUri,
                                                        View view) {
                                                    super.onLoadingCancelled(imageUri, view);
                                                    dismissDialog();
                                                }
                                            }
                                    );
                        } else {

                            // The dialog is closed here too when no image path came back.
                            dismissDialog();
                        }
                    }
                }.execute();
                break;
            // Uses the same flow as above, but fills the JSZ field and iv_driver_license2.
            case R.id.iv_driver_license2:

                new BaseOrderTask(this, true) {

                    String path = "";

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        path = processResultImage(requestCode,
                                resultCode,
                                data);
                        return path != null ? true
                                : false;
                    }

                    @Override
                    protected void onPostExecute(
                            Boolean aBoolean) {
                        if (aBoolean) {
                            info.setDriverJSZ("file://" + path);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "file://"
                                                    + path,
                                            iv_driver_license2,
                                            getDisplayImageOptions(),
                                            new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingFailed(
                                                        String imageUri,
                                                        View view,
                                                        FailReason failReason) {
                                                    super.onLoadingFailed(imageUri, view, failReason);
                                                    dismissDialog();
                                                }

                                                @Override
                                                public void onLoadingComplete(
                                                        String imageUri,
                                                        View view,
                                                        Bitmap loadedImage) {
                                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                                    dismissDialog();
                                                }


                                                @Override
                                                public void onLoadingCancelled(
                                                        String imageUri,
                                                        View view) {
                                                    super.onLoadingCancelled(imageUri, view);
                                                    dismissDialog();
                                                }
                                            }
                                    );
                        } else {

                            dismissDialog();
                        }
                    }
                }.execute();
                break;


            // Uses the same flow as above, but fills the CLZP field and iv_car_picture.
            case R.id.iv_car_picture:
                new BaseOrderTask(this, true) {

                    String path = "";

                    @Override
                    protected Boolean doInBackground(Order... params) {
                        path = processResultImage(requestCode,
                                resultCode,
                                data);
                        return path != null ? true
                                : false;
                    }

                    @Override
                    protected void onPostExecute(
                            Boolean aBoolean) {
                        if (aBoolean) {
                            info.setDriverCLZP("file://" + path);
                            ImageLoader.getInstance()
                                    .displayImage(
                                            "file://"
                                                    + path,
                                            iv_car_picture,
                                            getDisplayImageOptions(),
                                            new SimpleImageLoadingListener() {
                                                @Override
                                                public void onLoadingFailed(
                                                        String imageUri,
                                                        View view,
                                                        FailReason failReason) {
                                                    super.onLoadingFailed(imageUri, view, failReason);
                                                    dismissDialog();
                                                }

                                                @Override
                                                public void onLoadingComplete(
                                                        String imageUri,
                                                        View view,
                                                        Bitmap loadedImage) {
                                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                                    dismissDialog();
                                                }


                                                @Override
                                                public void onLoadingCancelled(
                                                        String imageUri,
                                                        View view) {
                                                    super.onLoadingCancelled(imageUri, view);
                                                    dismissDialog();
                                                }
                                            }
                                    );
                        } else {

                            // Closes the dialog when the car photo yields no path.
                            dismissDialog();
                        }
                    }
                }.execute();
                break;
        }
    }

}
