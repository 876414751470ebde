/*
 * Supplies the current driver's past orders to the pull-to-refresh list inherited from
 * BaseOrderListFragment and shows them through a DriverHistoryListAdapter. The driver is read
 * once, in the constructor, and that same object keys both the refresh and load-more requests and
 * is handed to the adapter.
 */
package com.cynotor.fragment.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.adapter.DriverHistoryListAdapter;
import com.cynotor.fragment.base.BaseOrderListFragment;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.utils.Logger;
import com.cynotor.utils.PersonMsgManager;

import java.util.List;

/**
 * Driver Fragment which shows the history orders taken by the current driver
 */
public class DriverOrderListHistoryFragment extends BaseOrderListFragment {

    /**
     * Read once in the constructor and not re-read, so every request from this instance uses the
     * same driver id.
     */
    private DriverInfo driverInfo;

    public DriverOrderListHistoryFragment(){
        driverInfo= PersonMsgManager.getInstance().readDriverInfo();
    }

    @Override
    public List<Order> refreshFromNet(){
        // The base refresh step runs first, so the request below uses whatever value that step
        // leaves in curOffset.
        super.refreshFromNet();
        // The numeric id becomes a string by concatenation with an empty string, e.g. id 42 is
        // sent as "42".
        return netOrderService.getDriverHistoryCargos(""+driverInfo.getDriverId(), curOffset);
    }

    @Override
    public List<Order> loadMoreFromNet(){
        // The same query as a refresh, but the paging position comes from curOffset after the base
        // load-more step.
        super.loadMoreFromNet();
        return netOrderService.getDriverHistoryCargos(""+driverInfo.getDriverId(),curOffset);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after super.onViewCreated returns, so pullToRefreshListView is used once the
        // base setup has finished.
        mAdapter=new DriverHistoryListAdapter(getActivity(),driverInfo);
        pullToRefreshListView.setAdapter(mAdapter);
        Logger.logi("BasePullToRefreshListFragment", "driver order list view created");
    }

    /**
     * Taps on a history row do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
