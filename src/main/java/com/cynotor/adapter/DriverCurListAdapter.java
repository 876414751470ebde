/*
 * Lists a driver's current orders, adding to what BaseOrderListAdapter shows an order number, a
 * cargo status label, a button that dials the cargo owner and a confirm-loading button. Confirming
 * opens a choice dialog, then runs a BaseOrderTask that reports the loading with this adapter's
 * driver id and the order id. On success the order's cargo status is set locally to "1" and the
 * list redraws, which hides the button for that row.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.BaseOrderTask;
import com.cynotor.utils.DialogHelper;
import com.cynotor.utils.Util;

public class DriverCurListAdapter extends BaseOrderListAdapter {

    /**
     * Supplies the driver id sent when loading is confirmed.
     */
    private DriverInfo info;


    public DriverCurListAdapter(Context context,DriverInfo info) {
        super(context);
        this.info = info;

    }

    /**
     * Extends the base holder with four row views that ButterKnife fills from
     * item_order_driver_cur.
     */
    public static class DriverCurViewHolder extends ViewHolder {
        @Bind(R.id.rl_sure_load)
        View rl_sure_load;
        @Bind(R.id.tv_cargo_status)
        TextView tv_cargo_status;
        @Bind(R.id.tv_order_num)
        TextView tv_order_num;
        @Bind(R.id.rl_phone_call)
        View rl_phone_call;



        public DriverCurViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // Casts whatever tag the row view carries, so row views must only be tagged by this
        // method.
        DriverCurViewHolder item = (DriverCurViewHolder)convertView.getTag();
        if (item == null) {
            item = new DriverCurViewHolder(convertView);
            convertView.setTag(item);
        }
        return item;
    }

    @Override
    protected ViewHolder setView(final int position, ViewHolder item) {
        // The base fills the shared order fields before the driver-specific views are set.
        super.setView(position, item);
        final Order order = list.get(position);
        DriverCurViewHolder viewHolder = (DriverCurViewHolder)item;
        // Listeners are replaced on every bind, so a recycled holder acts on the order bound last
        // at this position.
        viewHolder.rl_phone_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.call(context, order.getOwnerPhone());
            }
        });

        viewHolder.tv_cargo_status.setText(Util.transCargoStatusToStr(order.getOrderCargoStatus()));
        viewHolder.tv_order_num.setText(order.getOrderNum());

        int cargoStatus = 0;
        try {
            // A null or non-numeric status throws here, is printed and leaves cargoStatus at 0, so
            // the confirm button stays visible. For example, "1" hides it and "x" shows it.
            cargoStatus = Integer.valueOf(order.getOrderCargoStatus());
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Hide the "confirm loading" action once the cargo has been loaded
        if (cargoStatus >=1 ) {
            viewHolder.rl_sure_load.setVisibility(View.GONE);
        }   else{
            viewHolder.rl_sure_load.setVisibility(View.VISIBLE);
        }
        viewHolder.rl_sure_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance().createChoiceDialog(context, context.getString(R.string.sure_load), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task is started without parameters, so doInBackground gets an empty
                        // array and works from the captured order and info instead.
                        new BaseOrderTask(context,true) {
                            @Override
                            protected Boolean doInBackground(Order... params) {

                                // Both ids are sent as strings by concatenating each with an empty
                                // string.
                                return netOrderService.sureLoadCargo(info.getDriverId() + "",order.getOrderId() + "");
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);

                                if (aBoolean) {
                                    // The model is updated before notifyDataSetChanged, so the
                                    // redraw parses status 1 and hides the confirm button for this
                                    // row.
                                    order.setOrderCargoStatus("1");
                                    notifyDataSetChanged();
                                    Util.hint(context, R.string.operate_success);
                                }   else{
                                    Util.hint(context, R.string.operate_fail);
                                }

                            }
                        }.execute();
                    }
                }).show();
            }
        });

        return item;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; every call inflates a new row.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_cur,
                null);

    }
}
