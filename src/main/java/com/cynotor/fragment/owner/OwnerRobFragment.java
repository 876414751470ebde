/*
 * Lists the drivers returned for one order as a pull-to-refresh list. The order comes from the
 * hosting activity's intent extra "order". Each request sends the order's id, the longitude and
 * latitude kept by the application object, and the page offset. Unlike the owner order lists, this
 * class manages curOffset itself instead of calling the base paging methods.
 */
package com.cynotor.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cynotor.KyfcApplication;
import com.cynotor.R;
import com.cynotor.adapter.OwnerRobDriverListAdapter;
import com.cynotor.fragment.base.BasePullToRefreshListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.net.NetDriverListService;
import com.cynotor.utils.Logger;

import java.util.List;

public class OwnerRobFragment extends BasePullToRefreshListFragment<DriverInfo> {

	NetDriverListService netDriverListService= new NetDriverListService();
	private Order order;

	public OwnerRobFragment() {
		super();
		// The base class is given the same driver list service instance that the request methods
		// use.
		baseWebService = netDriverListService;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_owner_driver, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		// The top bar is hidden and the hint text shown for this screen.
		view.findViewById(R.id.top_bar).setVisibility(View.GONE);
		view.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);

		order = (Order)getActivity().getIntent().getSerializableExtra("order");
		Logger.logi("BasePullToRefreshListFragment","onViewCreated");
		mAdapter =  new OwnerRobDriverListAdapter(getActivity(),""+(order.getOrderId()));
		pullToRefreshListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public List refreshFromNet() {
		double lon = ((KyfcApplication)getActivity().getApplication()).getLongitude();
		double la = ((KyfcApplication)getActivity().getApplication()).getLatitude();
		// A refresh always restarts from FIRST_OFFSET. Each load-more then adds one, so the first
		// load-more after a refresh asks for FIRST_OFFSET + 1.
		curOffset = FIRST_OFFSET;
		return netDriverListService.getRobDrivers(""+(order.getOrderId()),lon,la,curOffset);
	}

	@Override
	public List loadMoreFromNet() {
		double lon = ((KyfcApplication)getActivity().getApplication()).getLongitude();
		double la = ((KyfcApplication)getActivity().getApplication()).getLatitude();
		curOffset ++;
		return netDriverListService.getRobDrivers(""+(order.getOrderId()),lon,la,curOffset);
	}

	@Override
	protected void onNoMoreData() {
		super.onNoMoreData();
	}
}
