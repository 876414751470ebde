/*
 * Lists a driver's finished orders, adding to the base order fields the order number, the rater
 * name, the rating text and score, the rater name with the date part of the rating time, the price
 * with its unit and the cargo status label. Rows are read-only, and no listeners are set. The
 * holder is cached in each row view's tag and bound by ButterKnife against
 * item_order_driver_history.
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
import com.cynotor.model.DriverInfo;
import com.cynotor.model.Order;
import com.cynotor.utils.Util;

public class DriverHistoryListAdapter extends BaseOrderListAdapter {

    private DriverInfo info;


    public DriverHistoryListAdapter(Context context, DriverInfo info) {
        super(context);
        this.info = info;

    }

    /**
     * Shares its name with the holder in DriverCurListAdapter but is a separate type with a
     * different field set, and each adapter casts only to its own.
     */
    public static class DriverCurViewHolder extends ViewHolder {
        @Bind(R.id.tv_cargo_status)
        TextView tv_cargo_status;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_order_num)
        TextView tv_order_num;
        @Bind(R.id.tv_driver_name)
        TextView tv_driver_name;
        @Bind(R.id.tv_car_id)
        TextView tv_car_id;
        @Bind(R.id.tv_evaluate_rate)
        TextView tv_evaluate_rate;
        @Bind(R.id.tv_evaluate_content)
        TextView tv_evaluate_content;
        @Bind(R.id.tv_evaluate_name_date)
        TextView tv_evaluate_name_date;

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
        Order order = list.get(position);

        DriverCurViewHolder viewHolder = (DriverCurViewHolder)item;
        viewHolder.tv_order_num.setText(order.getOrderNum());
        viewHolder.tv_driver_name.setText(order.getOrderScoteUser());

        viewHolder.tv_evaluate_content.setText(order.getOrderEvaluate());


        // When Util.isValidStr rejects the time, it is replaced on the order itself with "". The
        // split below then works on that string, and dateArr[0] is "".
        if (!Util.isValidStr(order.getOrderScoreTime())) {
            order.setOrderScoreTime("");
        }
        String[] dateArr = order.getOrderScoreTime().trim().split(" ");
        viewHolder.tv_evaluate_rate.setText( order.getOrderScore()+ context.getString(R.string.unit_score));
        // Shows the rater name, a space and the text before the first space of the time. For
        // example, a time of "A B" gives the name followed by "A".
        viewHolder.tv_evaluate_name_date.setText(order.getOrderScoteUser() + " " + dateArr[0]);
        viewHolder.tvPrice.setText(order.getOrderPrice() + context.getString(R.string.unit_price));

        viewHolder.tv_cargo_status.setText(Util.transCargoStatusToStr(order.getOrderCargoStatus()));

        return item;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_driver_history,
                null);
    }
}
