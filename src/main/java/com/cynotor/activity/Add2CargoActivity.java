/*
 * Lets a cargo owner fill in and submit a shipping order. Each click handler opens a dialog and
 * writes the chosen value both into the shared Order and into its TextView. On submit, checkInput
 * validates the order, then a background task asks for a price. After the user confirms, a second
 * task sends the order with its photo Base64-encoded. Picked images come back through
 * onActivityResult, are processed off the main thread, shown in the image view, and their local
 * path is kept in the order.
 */
package com.cynotor.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.activity.base.BasePicInputActivity;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.cynotor.utils.Constants;
import com.cynotor.net.BaseWebService;

public class Add2CargoActivity extends BasePicInputActivity {
    private static final String LOGTAG = "Add2CargoActivity";
    @Bind(R.id.tv_load_time)
    TextView loadTime;
    @Bind(R.id.cargo_phone)
    TextView cargoPhone;
    @Bind(R.id.cargo_type)
    TextView tvCargoType;
    @Bind(R.id.weight_and_size)
    TextView weight_and_size;
    @Bind(R.id.car_type)
    TextView tvCarType;
    @Bind(R.id.car_length)
    TextView tvCarLength;
    @Bind(R.id.load_weight)
    TextView tvLoadWeight;
    @Bind(R.id.car_size)
    TextView car_size;
    @Bind(R.id.cargo_remark)
    TextView cargo_remark;
    @Bind(R.id.cargo_pic)
    ImageView ivCargoPic;
    /**
     * The pattern holds only hour and minute, with a leading space. Choosing 8:05 stores " 08:05"
     * in the order, and parsing that back sets the calendar's date fields to the format's default
     * date.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
    /**
     * The calendar is kept between picks, so the picker reopens at the last chosen time.
     */
    private Calendar calendar = Calendar.getInstance();
    private Order order = null;
    private OwnerInfo info ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add2_cargo);
        ButterKnife.bind(this);
        // An existing order may be passed in under the "order" extra; otherwise editing starts
        // from an empty Order.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null){
            order = new Order();
        }
        // The owner name and id always come from the stored owner info, overwriting any values the
        // passed order held.
        info = PersonMsgManager.getInstance().readOwnerInfo();
        order.setOwnerName(info.getOwnerName());
        order.setOwnerId(info.getOwnerId());
    }

    private void init(){

    }

    @OnClick(R.id.tv_load_time)
    public void onLoadTimeClick(){
        // Seeds the calendar from the order's load time so the picker opens at that time. On a
        // parse failure only the trace is printed, and the calendar keeps its current value.
        if (order.getOrderTime() != null && order.getOrderTime().length() > 0){
            try {
                calendar.setTime(sdf.parse(order.getOrderTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The last argument selects a 24-hour picker, which matches the HH pattern of sdf.
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only hour and minute change; the calendar's date parts are left as they were.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                String date = sdf.format(calendar.getTime());
                order.setOrderTime(date);
                loadTime.setText(date);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        dialog.show();
    }

    @OnClick(R.id.cargo_phone)
    public void oncargo_phoneClick(){
        // The phone dialog accepts only text of exactly 11 characters. A 10-character entry shows
        // a length hint and leaves both the view and the order unchanged.
        DialogHelper.getInstance().createTypeInputDialog(this, R.string.tip_input_cargo_phone, InputType.TYPE_CLASS_PHONE, new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
               if (text.length() != 11){
                   hint(R.string.hint_rec_mobile_length);
               }else {
                   cargoPhone.setText(text);
                   order.setOrderRecPhone(text);
               }
            }
        }).show();
    }

    @Nullable
    @OnClick(R.id.cargo_type)
    public void choiceCargoType(){
        final String[] cargoTypes = getResources().getStringArray(R.array.cargo_type);
        // The current cargo class is passed for preselection. The tapped item's string is stored
        // unchanged in both the order and the view.
        DialogHelper.showGridChoiceDialog2(this, R.string.title_cargo_type_choice, cargoTypes, order.getOrderClass(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order.setOrderClass(cargoTypes[position]);
                tvCargoType.setText(cargoTypes[position]);
            }
        });
    }

    /**
     * Fields are checked in a fixed order. The first one that fails shows its own hint and the
     * method returns false, so only one hint appears per attempt. Either weight or volume is
     * enough for the weight check. Remarks are not required here because they are defaulted before
     * sending.
     */
    private boolean checkInput(){
        boolean ret = false;
        if (!isValidStr(order.getOrderRecPhone())){
            hint(R.string.tip_input_cargo_phone);
        }else if (!isValidStr(order.getOrderClass())){
            hint(R.string.tip_select_cargo_type);
        }else if (!isValidStr(order.getOrderWeight()) && !isValidStr(order.getOrderVolume())){
            hint(R.string.tip_select_cargo_weight);
        }else if (!isValidStr(order.getOrderTime())){
            hint(R.string.tip_load_time);
        }else if (!isValidStr(order.getOrderNeedCX())){
            hint(R.string.tip_select_car_type);
        }else if (!isValidStr(order.getOrderNeedCC())){
            hint(R.string.tip_please_input_car_length);
        }else if (!isValidStr(order.getOrderNeedZZ())){
            hint(R.string.hint_car_load_weight);
        }else if (!isValidStr(order.getOrderNeedTJ())){
            hint(R.string.hint_input_need_car_size);
        }else if (!isValidStr(order.getOrderPhoto())){
            hint(R.string.tip_please_select_pic_file);
        }else {
            ret = true;
        }
        return ret;
    }

    @Nullable
    @OnClick(R.id.weight_and_size)
    public void inputWeightsize(){
        // The dialog is prefilled with the current weight. The raw number is stored, while the
        // view shows it followed by the ton string.
        DialogHelper.getInstance().createNumberInputDialog(this, getString(R.string.hint_input_weight), order.getOrderWeight(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                weight_and_size.setText(text+getString(R.string.ton));
                order.setOrderWeight(text);
            }
        }).show();
    }

    @Nullable
    @OnClick(R.id.car_type)
    public void choiceCartype(){
        final String[] types = getResources().getStringArray(R.array.car_type);
        DialogHelper.showGridChoiceDialog(this, R.string.title_car_type_choice, types, order.getOrderNeedCX(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order.setOrderNeedCX(types[position]);
                tvCarType.setText(types[position]);
            }
        });
    }

    @Nullable
    @OnClick(R.id.car_length)
    public void choicecar_length(){
        final String[] types = getResources().getStringArray(R.array.car_length);
        // Array items carry the unit, so the stored value gets the unit appended to match an item
        // for preselection. On choice the unit is stripped again: an item of 9.6 followed by the
        // unit is stored as 9.6.
        DialogHelper.showGridChoiceDialog(this, R.string.title_car_length_choice, types, order.getOrderNeedCC()+getString(R.string.unit_mi), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order.setOrderNeedCC(types[position].replace(getString(R.string.unit_mi), ""));
                tvCarLength.setText(types[position]);
            }
        });
    }

    @Nullable
    @OnClick(R.id.load_weight)
    public void choiceload_weight(){
        final String[] types = getResources().getStringArray(R.array.load_weight);
        // As with car length, "t" is appended for preselection and removed on choice, so "10t" is
        // stored as "10". replace removes every "t" in the item, not just a trailing one.
        DialogHelper.showGridChoiceDialog(this, R.string.title_car_load_weight_choice, types, order.getOrderNeedZZ()+"t", new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order.setOrderNeedZZ(types[position].replace("t", ""));
                tvLoadWeight.setText(types[position]);
            }
        });
    }

    @OnClick(R.id.car_size)
    public void oncar_sizeClick(){
        // The car size is stored as the raw entered number; only the view appends the
        // unit_mi_square string.
        DialogHelper.getInstance().createNumberInputDialog(this, getString(R.string.hint_input_need_car_size), order.getOrderNeedTJ(), new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                car_size.setText(text+getString(R.string.unit_mi_square));
                order.setOrderNeedTJ(text);
            }
        }).show();
    }

    @OnClick(R.id.cargo_remark)
    public void oncargo_remarkClick(){
        // The remark is free text and may be empty. submitCargo later replaces an empty remark
        // before sending.
        DialogHelper.getInstance().createInputDialog(this, R.string.hint_input_cargo_note, new DialogHelper.InputCompleteListener() {
            @Override
            public void onInputCompleteListener(String text) {
                cargo_remark.setText(text);
                order.setOrderMarks(text);
            }
        }).show();
    }

    @Nullable
    @OnClick(R.id.add_pic)
    public void choicePic(){
        // The picked or captured image comes back through onActivityResult, which stores its path
        // in the order.
        popupWindowManager.setupImageSelectorPopup(tmpFile);
    }

    @Nullable
    @OnClick(R.id.add_cargo)
    public void submitCargo(){
        // Submission stops at the first invalid field, and checkInput has already shown the hint
        // for it.
        if (!checkInput()){
            return;
        }
        new BaseOrderTask(this, true) {
            @Override
            protected Boolean doInBackground(Order... params) {
               // The price request runs off the main thread. A price of -1 counts as failure even
               // when the response code is OK.
               double price= netOrderService.getOrderPrice(order);
                // The price is stored as its double text, so 120 becomes "120.0". This string is
                // what the confirmation hint shows.
                order.setOrderPrice(""+price);
                Logger.logi(LOGTAG, order.getOrderPrice());
                return (netOrderService.getCode() == BaseWebService.JSON_RESULT_OK)&&(price != -1) ? true: false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (aBoolean){
                   String priceHint = String.format(getString(R.string.price_hint_title), order.getOrderPrice());
                    // The price is confirmed in a dialog with a single listener. Sending happens
                    // only when that listener runs.
                    DialogHelper.getInstance().createChoiceDialog(Add2CargoActivity.this, priceHint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new BaseOrderTask(Add2CargoActivity.this, true){
                                @Override
                                protected Boolean doInBackground(Order... params) {
                                    if(!isValidStr(order.getOrderMarks())){
                                        // An empty remark is replaced with a fixed placeholder
                                        // text before sending.
                                        order.setOrderMarks("无");
                                    }
                                    // The photo field temporarily holds the Base64 content of the
                                    // file for the send call. Afterwards it is restored to the
                                    // local path, so a later retry encodes the file again instead
                                    // of encoding already-encoded text.
                                    String photopath = order.getOrderPhoto();
                                    order.setOrderPhoto(encodeBase64File(order.getOrderPhoto()));
                                   boolean res = netOrderService.sendCargo(order);
                                    order.setOrderPhoto(photopath);
                                    Logger.logi(LOGTAG, order.getOrderPhoto());
                                    return res;
                                }

                                @Override
                                protected void onPostExecute(Boolean aBoolean) {
                                    super.onPostExecute(aBoolean);
                                    // On success a dialog offers two buttons. Both finish the
                                    // activity, but only the first reports the success result
                                    // code.
                                    if (aBoolean){
                                        DialogHelper.getInstance().createChoiceDialog(Add2CargoActivity.this, getString(R.string.send_goods_success),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The success result is set only from the first button;
                                                        // the other button closes without a result.
                                                        setResult(Constants.ACTIVITY_RESULT_SUBMIT_CARGO_SUCCESS);
                                                        finish();
                                                    }
                                                }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).show();
                                    }else {
                                        // On failure the message from the order service is shown
                                        // and the activity stays open, so the user can submit
                                        // again.
                                        hint(netOrderService.getMesage());
                                    }
                                }
                            }.execute(order);
                        }
                    }).show();

                }else {
                    // Reached both for a non-OK response and for a price of -1.
                    hint(R.string.hint_get_price_fail);
                }
            }
        }.execute(order);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image processing runs in the background. The path field is written in doInBackground and
        // read in onPostExecute, and it is set for every result, whatever the request code.
        new BaseOrderTask(this, true) {
            String path = "";
                @Override
                protected Boolean doInBackground(Order... params) {
                    // A null path means no usable image; the task then reports false.
                    path = processResultImage(requestCode, resultCode, data);
                    return (path != null) ? true : false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // This override does not call super. dismissDialog is called instead once the
                    // image load fails, completes or is cancelled, or right away when there is no
                    // path.
                    if (aBoolean){
                        ImageLoader.getInstance().displayImage("file://" + path, ivCargoPic, getDisplayImageOptions(), new SimpleImageLoadingListener(){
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
                        // The path is stored as soon as loading starts, without waiting for it to
                        // succeed. checkInput therefore passes the photo check even if the preview
                        // fails to load.
                        order.setOrderPhoto(path);
                    }else{
                        dismissDialog();
                    }
                }
            }.execute();
    }
}
