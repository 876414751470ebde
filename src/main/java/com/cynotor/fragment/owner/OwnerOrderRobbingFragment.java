/*
 * Lists the owner's cargo orders that are not yet confirmed. After each base refresh or load-more
 * step it pages through the order service's robbing call with the stored owner id and curOffset,
 * and shows the results through the robbing list adapter.
 */
package com.cynotor.fragment.owner;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.adapter.OwnerRobbingListAdapter;
import com.cynotor.fragment.base.BaseOrderListFragment;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.List;

public class OwnerOrderRobbingFragment extends BaseOrderListFragment {

	/**
	 * Read once at construction and shared by the network calls and the adapter, so both see the
	 * same owner.
	 */
	private OwnerInfo ownerInfo;

	public OwnerOrderRobbingFragment() {
		super();
		ownerInfo = PersonMsgManager.getInstance().readOwnerInfo();
	}

	@Override
	public List<Order> refreshFromNet() {
		super.refreshFromNet();
		return netOrderService.getOwnerRobbingCargos("" + ownerInfo.getOwnerId(), curOffset);
	}

	@Override
	public List<Order> loadMoreFromNet() {
		super.loadMoreFromNet();
		return netOrderService.getOwnerRobbingCargos("" + ownerInfo.getOwnerId(), curOffset);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		mAdapter =  new OwnerRobbingListAdapter(getActivity(), ownerInfo);
		pullToRefreshListView.setAdapter(mAdapter);
		Logger.logi("BasePullToRefreshListFragment","driver order list view created");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
