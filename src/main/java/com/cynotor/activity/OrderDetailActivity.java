/*
 * Hosts one of three order detail fragments. The choice comes from the "order_detail_type" value
 * inside a bundle passed under the "bundle" extra. Both enterthis helpers wrap the caller's bundle
 * that way; one starts from a context and the other from a fragment. With no bundle, or no such
 * key in it, the cargo detail is shown.
 */
package com.cynotor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cynotor.R;
import com.cynotor.activity.base.BaseListenerActivity;
import com.cynotor.fragment.driver.OrderCargoDetailFragment;
import com.cynotor.fragment.driver.OrderDriverCurDetailFragment;
import com.cynotor.fragment.owner.OrderOwnerCurDetailFragment;
import com.cynotor.utils.Constants;

public class OrderDetailActivity extends BaseListenerActivity{

	/**
	 * Cargo detail is the default when the intent carries no bundle.
	 */
	protected int type=Constants.ORDER_DETAIL_TYPE_CARGO;

	public static void enterthis(Context context, Bundle bundle) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	public static void enterthis(Fragment fragment, Bundle bundle) {
		Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
		intent.putExtra("bundle", bundle);
		fragment.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Returns true for any non-null string with at least one character, so a string of only spaces
	 * counts as valid.
	 */
	@Override
	public boolean isValidStr(String str) {
		if(str!=null&&str.length()>0)
			return true;
		else return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail1);
		Bundle bundle=getIntent().getBundleExtra("bundle");
		if (bundle!=null){
			type= bundle.getInt("order_detail_type", Constants.ORDER_DETAIL_TYPE_CARGO);
		}
		// A type matching none of the three constants adds no fragment, which leaves the container
		// empty.
		switch (type){
			case Constants.ORDER_DETAIL_TYPE_CARGO:
				getSupportFragmentManager().beginTransaction().add(R.id.container, new OrderCargoDetailFragment()).commit();
				break;
			case Constants.ORDER_DETAIL_TYPE_OWNER_CUR:
				getSupportFragmentManager().beginTransaction().add(R.id.container, new OrderOwnerCurDetailFragment()).commit();
				break;
			case Constants.ORDER_DETAIL_TYPE_DRIVER_CUR:
				getSupportFragmentManager().beginTransaction().add(R.id.container, new OrderDriverCurDetailFragment()).commit();
				break;
		}
	}
}
