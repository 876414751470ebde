/*
 * Lists the driver's in-progress cargo orders as a paged pull-to-refresh list. Both fetches call
 * super first, then request page curOffset from getDriverCurCargos with the stored driver id.
 * Tapping a row opens the order detail in driver-current mode.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.adapter.DriverCurListAdapter;
import com.cynotor.fragment.base.BaseOrderListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.List;
import com.cynotor.utils.Constants;

public class DriverOrderListCurFragment extends BaseOrderListFragment {

	/**
	 * Read when the fragment is created; its id is sent as a string with every request.
	 */
	private DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo() ; 
	@Override
	public List<Order> refreshFromNet() {
		super.refreshFromNet() ;
		return netOrderService.getDriverCurCargos(driverInfo.getDriverId()+"", curOffset)  ;
	}
	
	@Override
	public List<Order> loadMoreFromNet() {
		super.loadMoreFromNet() ;
		return netOrderService.getDriverCurCargos(driverInfo.getDriverId()+"", curOffset) ;
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is set after super.onViewCreated so the list view it attaches to has already
		// been looked up.
		mAdapter = new DriverCurListAdapter(getActivity(),driverInfo) ;
		pullToRefreshListView.setAdapter(mAdapter) ;
		Logger.logi("BasePullToRefreshListFragment", "driver order list cur view created") ;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Bundle bundle = new Bundle() ;
		 Order order = (Order)parent.getItemAtPosition(position) ;
		 
		 bundle.putSerializable("order",order) ;
		 // Same extras as the cargo list, but order_detail_type is ORDER_DETAIL_TYPE_DRIVER_CUR,
		 // which selects the detail screen's current-order mode.
		 bundle.putInt("order_detail_type",Constants.ORDER_DETAIL_TYPE_DRIVER_CUR) ;
		 OrderDetailActivity.enterthis(this, bundle) ;
	}
}
