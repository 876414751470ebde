/*
 * Hosts the owner's order lists as three sub-tabs, registered in this order: unconfirmed cargo
 * orders, in-progress cargo orders and historical cargo orders.
 */
package com.cynotor.fragment.owner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.cynotor.R;
import com.cynotor.adapter.TabsFragmentPagerAdapter;
import com.cynotor.fragment.base.BaseTabFragment;

/**
 * 货主订单
 */
public class OwnerOrderFragment extends BaseTabFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container. The tabs are added only in
		// onViewCreated, after the base class has handled this view.
		View view = inflater.inflate(R.layout.fragment_owner_order, container,
				false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		TabHost.TabSpec spec;
		// Unlike the main screen, these tabs use plain text labels. Each tag is paired with the
		// list fragment class passed in the same TabInfo.
		spec = tabHost.newTabSpec("owner_com")
				.setContent(new TabFactory(getActivity()))
				.setIndicator("未确认货单");
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerOrderRobbingFragment.class,
				null));

		spec = tabHost.newTabSpec("owner_cur")
				.setContent(new TabFactory(getActivity()))
				.setIndicator("进行中货单");
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerOrderCurFragment.class, null));

		spec = tabHost.newTabSpec("owner_history")
				.setContent(new TabFactory(getActivity()))
				.setIndicator("历史货单");
		adapter.addTabInfo(new TabsFragmentPagerAdapter.TabInfo(spec, OwnerOrderHistoryFragment.class,
				null));

	}

}
