/*
 * Shows the owner's view of one order, filling driver, order number and cargo status from the
 * order object held by the base detail fragment. init enables the pay and comment buttons
 * according to the numeric cargo status. Each status change redraws through init: a payment
 * signalled by the static WXPayEntryActivity.PAY_STATUS moves status 3 to 4 on resume, and a
 * successful comment result moves it to 5. sendToRec opens a text message to the receiver carrying
 * the order's two-code for the driver to verify.
 */
package com.cynotor.fragment.owner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cynotor.R;
import com.cynotor.activity.CommentOrderActivity;
import com.cynotor.activity.wxapi.PayActivity;
import com.cynotor.fragment.base.BaseOrderDetailFragment;
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;
import com.cynotor.wxapi.WXPayEntryActivity;
import com.cynotor.utils.Constants;

/**
 * 货主订单详情页面
 */
public class OrderOwnerCurDetailFragment extends BaseOrderDetailFragment{

	@Bind(R.id.iv_identify)
	ImageView ivIdentify;
	@Bind(R.id.tv_driver_name)
	TextView tvDrvierName;
	@Bind(R.id.tv_order_id)
	TextView tvOrderId;
	@Bind(R.id.tv_cargo_status)
	TextView tvCargoStatus;

	@Bind(R.id.bt_add_comment)
	protected Button btAddComment;
	@Bind(R.id.bt_pay)
	protected View btPay;

	protected int type = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false lets the fragment manager attach the view to the container itself.
		View view = inflater.inflate(R.layout.fragment_order_owner_cur_detail,
				container, false);
		return view;
	}

	

	@Override
	public boolean isValidStr(String msg) {
		// Only null and the empty string are rejected, so a value of " " passes here, fails to
		// parse in pay and leaves the 0.01 default.
		return msg != null && msg.length() > 0;
	}

	@OnClick(R.id.bt_pay)
	public void pay() {
		PayActivity act = new PayActivity(this.getActivity());
		// If the order price is empty or not a number, 0.01 is charged. The amount is passed in
		// hundredths, rounded, so "12.5" becomes 1250 and "19.99" 1999.
		double price = 0.01;
		if (isValidStr(order.getOrderPrice())) {
			try {
				price = Double.valueOf(order.getOrderPrice());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Math.round returns a long, which is narrowed to int; the description is the pay label
		// followed by the order number.
		act.pay((int) Math.round(price * 100),this.getString(R.string.order_label_pay)+order.getOrderNum(), order.getOrderNum());
	}
	
	@Override
	public void onResume() {
		// An unparseable or null status leaves 0, which never matches the paid check below.
		int cargoStatus = 0;
		try{
			cargoStatus = Integer.valueOf(order.getOrderCargoStatus());
			}catch(Exception e){
			e.printStackTrace();
		}
		// PAY_STATUS is a static shared with WXPayEntryActivity; setting it to 1 consumes the
		// signal so the next resume does not apply it again.
		if(WXPayEntryActivity.PAY_STATUS == 0 && cargoStatus==3 ){
			order.setOrderCargoStatus("4");
			WXPayEntryActivity.PAY_STATUS = 1;
			// init runs before super.onResume, so the buttons are already updated when the
			// fragment resumes.
			init();
		}
		super.onResume();
	}
	
	@OnClick(R.id.bt_send_rec)
	public void sendToRec() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the receiver's
		// phone.
		intent.setData(Uri.parse("smsto:" + order.getOrderRecPhone()));
		// The body is built from the owner name, the order's two-code and the driver name.
		intent.putExtra("sms_body",
				"【快优返程】您的好友" + order.getOwnerName()
						+ "货主委托您收货，\n快优券为" + order.getOrderTwoCode() + "。司机"
						+ order.getDriverName() + "如将货物顺利运抵，"
						+ "请将此快优券" + "\n"
						+"提供给司机验证，一经验证，表明货已安全运达。请妥\n善保管！");
		this.startActivity(intent);

	}
	
	@OnClick(R.id.bt_add_comment)
	public void addComment() {
		Intent intent = new Intent(this.getActivity(),
				CommentOrderActivity.class);
		intent.putExtra("order", order);
		Logger.logi("BaseFragment",
				"orderId:" + order.getOrderId());
		// Tells the comment screen which kind of evaluation this is; onActivityResult reacts to
		// its result code.
		intent.putExtra("evaluate_type", Constants.EVALUATE_DRIVER);
		// The request code 0 is never checked, because onActivityResult switches only on the
		// result code.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void init() {
		super.init();
		// The verified badge shows only when the driver authority is exactly "1"; null or any
		// other value hides it.
		if ("1".equals(order.getDriverAuthority())) {
			ivIdentify.setVisibility(View.VISIBLE);
		} else {
			ivIdentify.setVisibility(View.GONE);
		}

		// The empty-string prefix makes a null value show as the text null instead of throwing.
		tvDrvierName.setText("" + order.getDriverName());
		tvOrderId.setText("" + order.getOrderNum());
		tvCargoStatus.setText(Util
				.transCargoStatusToStr(order.getOrderCargoStatus()));
		
		int cargoStatus = 0;
		try{
			cargoStatus = Integer.valueOf(order.getOrderCargoStatus());
			}catch(Exception e){
			e.printStackTrace();
		}
		// Only status 3 enables pay, and only 4 and 6 enable commenting; 0, 1, 2, 5 and 7 disable
		// both. A number outside 0 to 7 leaves the buttons as they were.
		switch (cargoStatus) {
		case 0:
			btAddComment.setEnabled(false);
			btPay.setEnabled(false);
			break;
		case 3:
			btAddComment.setEnabled(false);
			btPay.setEnabled(true);
			break;
		case 1:
		case 2:
			btPay.setEnabled(false);
			btAddComment.setEnabled(false);
			break;
		case 4:
		case 6:
			btPay.setEnabled(false);
			btAddComment.setEnabled(true);
			break;
		case 5:
		case 7:
			btAddComment.setEnabled(false);
			btPay.setEnabled(false);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onClick(View view) {
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logi("BaseFragment","on result");
		switch (resultCode) {
		case Constants.ACTIVITY_RESULT_COMMENT_SUCCESS:
			Logger.logi("BaseFragment","on result resultCode success");
			// Status 5 disables both buttons when init redraws. Any other result code is ignored.
			order.setOrderCargoStatus("5");
			init();
			break;
		}
	}
	
	
}
