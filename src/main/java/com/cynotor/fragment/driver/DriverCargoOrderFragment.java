/*
 * Lists cargo orders for the driver using the base pull-to-refresh paging. Each request sends
 * NetOrderService.getCargos the driver id, the application's current longitude and latitude, and
 * curOffset. Tapping a row opens the order detail screen in cargo mode. enterCargoMap passes the
 * loaded orders to the map screen as JSON.
 */
package com.cynotor.fragment.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.KyfcApplication;
import com.cynotor.R;
import com.cynotor.activity.CargoOverlayActivity;
import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.adapter.CargoListAdapter;
import com.cynotor.fragment.base.BasePullToRefreshListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;
import com.cynotor.utils.PersonMsgManager;

import java.util.ArrayList;
import java.util.List;
import com.cynotor.utils.Constants;

public class DriverCargoOrderFragment extends BasePullToRefreshListFragment<Order>{
	
	public static final String LOGTAG = "DriverCargoOrderFragment";
	
	/**
	 * Driver read once when the fragment is created; the page requests use its id.
	 */
	DriverInfo info = PersonMsgManager.getInstance().readDriverInfo() ;
	
	public DriverCargoOrderFragment(){
		super() ;
		// Set in the constructor so the base class can check this service's result code after each
		// fetch.
		baseWebService = new NetOrderService() ;
	} 
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		 // The adapter must exist here because the base class starts its first refresh in
		 // onActivityCreated, which follows onViewCreated.
		 mAdapter = new CargoListAdapter(getActivity(),PersonMsgManager.getInstance().readDriverInfo()) ;
		 pullToRefreshListView.setAdapter(mAdapter) ;
	}
	

	public void enterCargoMap(){
		Intent intent = new Intent(getActivity(), CargoOverlayActivity.class) ;
		
		double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude() ;
		double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude() ;
		
		// Only the orders already loaded into the adapter are serialized, and the TypeToken keeps
		// the element type for Gson.
		String json = new Gson().toJson(mAdapter.getLists(),new TypeToken<ArrayList<Order>>(){}.getType()) ;
		intent.putExtra("order_lists", json);
		intent.putExtra("wd", wd);
		intent.putExtra("jd", jd);
		startActivity(intent) ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 Bundle bundle = new Bundle() ;
		 Order order = (Order)parent.getItemAtPosition(position) ;
		 
		 bundle.putSerializable("order",order) ;
		 bundle.putInt("order_detail_type",Constants.ORDER_DETAIL_TYPE_CARGO) ;
		 OrderDetailActivity.enterthis(this, bundle) ;
	}
	

	@Override
	public List refreshFromNet() {
		double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude() ;
		double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude() ;
		// Repeats the base reset instead of calling super, then requests page FIRST_OFFSET.
		curOffset = FIRST_OFFSET ;
		List<Order> lists = ((NetOrderService)baseWebService).getCargos(info.getDriverId(), jd, wd, curOffset) ;
		return lists;
	}


	@Override
	public List loadMoreFromNet() {
		double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude() ;
		double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude() ;
		// The page is advanced before the request, so the first pull-up after a refresh fetches
		// page 2.
		curOffset ++ ;
		List<Order> lists = ((NetOrderService)baseWebService).getCargos(info.getDriverId(), jd, wd, curOffset) ;
		return lists;
	}


	@Override
	protected void onNoMoreData() {
		hint(R.string.tip_no_more_cargo) ;
	}
	
}
