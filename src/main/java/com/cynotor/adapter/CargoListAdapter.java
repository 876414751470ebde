/*
 * Lists cargo orders for drivers, adding a grab button to each order row. getViewHolder keeps one
 * CargoViewHolder in each row's tag. setView first lets the base class fill the order fields, then
 * enables or disables the grab button from the order's confirmation flag. A click on the button
 * checks the stored driver's authority and runs RobCargoTask. On success the order is marked as
 * confirmed locally and the list is redrawn, so the button appears disabled.
 */
package com.cynotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynotor.R;
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.task.RobCargoTask;
import com.cynotor.utils.PersonMsgManager;
import com.cynotor.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物列表
 *
 */
public class CargoListAdapter extends BaseOrderListAdapter {
    private List<Order> listSum = new ArrayList<Order>();
    private String start;
    private String stop;

    private DriverInfo info;

    public CargoListAdapter(Context context, DriverInfo info) {
        super(context);
        this.info = info;
    }

    /**
     * Replaces the whole list with the given orders and redraws it. lists must not be null,
     * because addAll needs it.
     */
    @Override
    public void set(List<Order> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Appends the given orders after the current ones and redraws the list.
     */
    @Override
    public void add(List<Order> lists) {
        list.addAll(lists);
        notifyDataSetChanged();
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    /**
     * The superclass constructor binds the base fields, and ButterKnife.bind(this) then uses the
     * cargo binder, which binds the base fields again and then ivScratch.
     */
    public static class CargoViewHolder extends ViewHolder {
        @Bind(R.id.iv_scratch)
        ImageView ivScratch;

        public CargoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // Any existing tag on the row is cast to CargoViewHolder, so only this adapter may set a
        // tag on these rows.
        CargoViewHolder cargoViewHolder = (CargoViewHolder) convertView.getTag();
        if (cargoViewHolder == null) {
            cargoViewHolder = new CargoViewHolder(convertView);
            convertView.setTag(cargoViewHolder);
        }

        return cargoViewHolder;
    }

    /**
     * The base fields are filled first. The order at the same position then drives the grab
     * button.
     */
    @Override
    protected ViewHolder setView(int position, ViewHolder item) {
        super.setView(position, item);

        final CargoViewHolder cItem = (CargoViewHolder) item;
        final Order order = list.get(position);

        // An order whose flag is exactly "1" is already confirmed: it gets the greyed icon and a
        // disabled button. Any other value enables the button.
        if ("1".equals(order.getIsMakesure())) {
            cItem.ivScratch.setImageResource(R.drawable.ic_scratch_no);
            cItem.ivScratch.setEnabled(false);
        } else {
            cItem.ivScratch.setEnabled(true);
            cItem.ivScratch.setImageResource(R.drawable.ic_scratch);
        }
        cItem.ivScratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Driver info is read at click time, so authority granted after binding applies at
                // once.
                final DriverInfo driverInfo = PersonMsgManager.getInstance().readDriverInfo();
                if (!"1".equals(driverInfo.getDriverAuthority())) {
                    Util.hint(context, R.string.tip_need_authority_driver);
                } else {
                    // The driver id and the order id are passed as strings. onPostExecute runs
                    // after the task, and on failure it shows the generic message followed by the
                    // message from the task's netOrderService.
                    new RobCargoTask(context, true) {
                        @Override
                        protected void onPostExecute(Boolean aBoolean) {
                            super.onPostExecute(aBoolean);

                            if (aBoolean) {
                                Util.hint(context, R.string.rob_order_success);
                                // 抢单成功后在本地标记为已确认并刷新列表
                                order.setIsMakesure("1");
                                CargoListAdapter.this.notifyDataSetChanged();
                            } else {
                                Util.hint(context, R.string.rob_order_fail);
                                Util.hint(context, netOrderService.getMesage());
                            }
                        }
                    }.execute("" + driverInfo.getDriverId(), "" + order.getOrderId());
                }
            }
        });

        return item;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cargo, null);
    }

}
