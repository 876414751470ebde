/*
 * Serves as the base for order lists: it gives the pull-to-refresh list an order web service and
 * opens a detail screen for the tapped row.
 */
package com.cynotor.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynotor.activity.OrderDetailActivity;
import com.cynotor.model.Order;
import com.cynotor.net.NetOrderService;

public class BaseOrderListFragment extends BasePullToRefreshListFragment<Order> {

    protected NetOrderService netOrderService = null;
    public BaseOrderListFragment() {
        super();
        // Subclasses query through netOrderService, the typed alias of baseWebService.
        baseWebService = new NetOrderService();
        netOrderService = (NetOrderService) baseWebService;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        Order order = (Order) parent.getItemAtPosition(position);
        // The order key matches the key BaseOrderDetailFragment reads back.
        bundle.putSerializable("order", order);
        OrderDetailActivity.enterthis(this, bundle);
    }
}
