/*
 * Shows the owner's in-progress cargo orders as a pull-to-refresh list. Both refresh and load-more
 * ask the order service for the stored owner's current cargos at curOffset. Tapping a row opens
 * the order detail screen for that order.
 */
package com.cynotor.fragment.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.adapter.OwnerCurListAdapter;
import com.cynotor.fragment.base.BaseOrderListFragment;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.List;
import com.cynotor.utils.Constants;

public class OwnerOrderCurFragment extends BaseOrderListFragment{

	/**
	 * Read once in the constructor, so every request uses the owner id stored when the fragment
	 * was created.
	 */
	private OwnerInfo ownerInfo;

	public OwnerOrderCurFragment() {
		super();
		ownerInfo = PersonMsgManager.getInstance().readOwnerInfo();
	}

	@Override
	public List<Order> refreshFromNet() {
		// The base step runs first, so the request sends curOffset as the base leaves it.
		super.refreshFromNet();
		return netOrderService.getOwnerCurCargos("" + ownerInfo.getOwnerId(), curOffset);
	}

	@Override
	public List<Order> loadMoreFromNet() {
		super.loadMoreFromNet();
		return netOrderService.getOwnerCurCargos("" + ownerInfo.getOwnerId(), curOffset);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		mAdapter =  new OwnerCurListAdapter(getActivity(), ownerInfo);
		pullToRefreshListView.setAdapter(mAdapter);
		Logger.logi("BasePullToRefreshListFragment","driver order list view created");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen gets the order itself plus a type flag marking it as an owner's
		// current order.
		Bundle bundle = new Bundle();
		Order order = (Order)parent.getItemAtPosition(position);
		bundle.putSerializable("order", order);
		bundle.putInt("order_detail_type", Constants.ORDER_DETAIL_TYPE_OWNER_CUR);
		OrderDetailActivity.enterthis(this,bundle);
	}
}
