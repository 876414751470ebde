/*
 * Lists a cargo owner's current orders, adding an order number, a cargo status label and a call
 * button to the fields BaseOrderListAdapter binds. Pressing the call button dials the driver phone
 * of that row's order through Util.call. The holder is created once per row view, stored in its
 * tag and filled by ButterKnife from item_order_owner_cur.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.model.Order;
import com.cynotor.model.OwnerInfo;
import com.cynotor.utils.Util;

public class OwnerCurListAdapter extends BaseOrderListAdapter {

    private OwnerInfo info;


    public OwnerCurListAdapter(Context context, OwnerInfo info) {
        super(context);
        this.info = info;

    }

    /**
     * Named like the driver adapter's holder but a separate type, carrying only the three
     * owner-row views.
     */
    public static class DriverCurViewHolder extends ViewHolder {

        @Bind(R.id.tv_order_num)
        TextView tv_order_num;

        @Bind(R.id.tv_cargo_status)
        TextView tv_cargo_status;

        @Bind(R.id.rl_phone_call)
        View rlPhoneCall;

        public DriverCurViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        DriverCurViewHolder item = (DriverCurViewHolder)convertView.getTag();
        if (item == null) {
            item = new DriverCurViewHolder(convertView);
            convertView.setTag(item);
        }
        return item;
    }



    @Override
    protected ViewHolder setView(final int position, ViewHolder item) {

        super.setView(position, item);
        // Declared final so the click listener created below captures this row's order.
        final Order order = list.get(position);
        DriverCurViewHolder viewHolder = (DriverCurViewHolder) item;

        viewHolder.tv_order_num.setText(order.getOrderNum());
        viewHolder.tv_cargo_status.setText(Util.transCargoStatusToStr(order.getOrderCargoStatus()));
        viewHolder.rlPhoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.call(context,order.getDriverPhone());
            }
        });
        return item;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call without reusing convertView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_owner_cur,
                null);

    }
}
