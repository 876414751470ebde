/*
 * Lists drivers near the device in a pull-to-refresh list, with the base list fragment calling
 * refreshFromNet and loadMoreFromNet to fetch pages. Both read longitude and latitude from the
 * application object and query NetDriverListService with the page offset kept in curOffset:
 * refresh resets it to FIRST_OFFSET, and each load-more adds one. The map button serialises the
 * adapter's current list to JSON and opens DriverOverlayActivity with it and the same coordinates.
 */
package com.cynotor.fragment.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cynotor.KyfcApplication;
import com.cynotor.R;
import com.cynotor.activity.DriverOverlayActivity;
import com.cynotor.adapter.DriverListAdapter;
import com.cynotor.fragment.base.BasePullToRefreshListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.net.NetDriverListService;
import com.cynotor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner_附近司机列表页面
 */
public class OwnerDriverFragment extends BasePullToRefreshListFragment<DriverInfo> {
NetDriverListService netDriverListService = new NetDriverListService();
	
	/**
	 * The base class is handed the same service instance this class queries.
	 */
	public OwnerDriverFragment() {
		baseWebService = netDriverListService;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent passed, the layout's root layout attributes are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_owner_driver,null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.logi(BasePullToRefreshListFragment.class.getSimpleName(), "onViewCreated");
		// A new adapter is made each time the view is created, and the fragment itself handles
		// pull-to-refresh events.
		mAdapter = new DriverListAdapter(getActivity());
		pullToRefreshListView.setAdapter(mAdapter);
		pullToRefreshListView.setOnRefreshListener(this);
		
		view.findViewById(R.id.car_map).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),DriverOverlayActivity.class);
				double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude();
				double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude();
				Gson gson = new Gson();
				// The TypeToken keeps the element type DriverInfo for Gson, so the receiver must
				// parse the JSON as the same list type.
				String json = gson.toJson(mAdapter.getLists(), new TypeToken<ArrayList<DriverInfo>>(){}.getType());
				intent.putExtra("driver_lists", json);
				// "wd" carries the latitude and "jd" the longitude.
				intent.putExtra("wd", wd);
				intent.putExtra("jd", jd);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public List refreshFromNet() {
		// getActivity() must return the attached activity, whose application object holds the last
		// known position.
		double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude();
		double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude();
		// Resetting before the call means a refresh always asks for the first page, whatever was
		// loaded before.
		curOffset = FIRST_OFFSET;
		return netDriverListService.getDrivers(jd,wd,curOffset);
	}
	@Override
	public List loadMoreFromNet() {
		double jd = ((KyfcApplication)getActivity().getApplication()).getLongitude();
		double wd = ((KyfcApplication)getActivity().getApplication()).getLatitude();
		// The offset is increased before the request, so starting from FIRST_OFFSET the first
		// load-more asks for FIRST_OFFSET + 1.
		curOffset++;
		return netDriverListService.getDrivers(jd,wd, curOffset);
	}
	
	@Override
	protected void onNoMoreData() {
		super.onNoMoreData();
	}  
	
}
