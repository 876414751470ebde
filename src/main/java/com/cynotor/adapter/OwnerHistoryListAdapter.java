/*
 * Fills the rows of an owner's order-history list from the inherited order list. getViewInner
 * inflates the row layout. getViewHolder keeps one DriverCurViewHolder in each row view's tag, so
 * the views are looked up only once per row. setView first lets the base adapter fill its shared
 * fields, then writes this order's number, plate, driver name, evaluation text, score,
 * evaluator-with-date, price and cargo status into the row.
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
import com.cynotor.utils.Logger;
import com.cynotor.utils.Util;

public class OwnerHistoryListAdapter extends BaseOrderListAdapter {
    private OwnerInfo info;

    public OwnerHistoryListAdapter(Context context, OwnerInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        // A row view may already carry a holder in its tag. Only an untagged view gets a new
        // holder, which binds its views once and is stored so that later binds of the same view
        // reuse it.
        DriverCurViewHolder viewHolder = (DriverCurViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new DriverCurViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    protected ViewHolder setView(int position, ViewHolder holder) {
        super.setView(position, holder);
        // list is inherited from the base adapter, and position must be within its size.
        final Order order = list.get(position);
        Logger.logi("", order.toString());
        DriverCurViewHolder viewHolder = (DriverCurViewHolder) holder;

        viewHolder.tv_order_num.setText(order.getOrderNum());
        //车牌：
        if (!Util.isValidStr(order.getDriverCPHM())) {
            order.setDriverCPHM("");
        }
        viewHolder.tv_car_id.setText(order.getDriverCPHM());
        viewHolder.tv_driver_name.setText(order.getOrderScoteUser());
        viewHolder.tv_evaluate_content.setText(order.getOrderEvaluate());

        Logger.logi("", "scoreTime1:" + order.getOrderScoreTime());
        // A rejected score time is replaced with an empty string before the trim and split below.
        if (!Util.isValidStr(order.getOrderScoreTime())) {
            order.setOrderScoreTime("");
        }
        Logger.logi("", "scoreTime:" + order.getOrderScoreTime());
        // Splitting on a single space puts the text before the first space in dateArr[0]: "A B"
        // gives ["A","B"], and an empty string gives [""], so dateArr[0] always exists.
        String[] dateArr = order.getOrderScoreTime().trim().split(" ");
        //评分
        viewHolder.tv_evaluate_rate.setText(order.getOrderScore() + context.getString(R.string.unit_score));
        // The name is followed by only the first token of the score time, so anything after the
        // first space is not shown.
        viewHolder.tv_evaluate_name_date.setText(order.getOrderScoteUser() + " " + dateArr[0]);
        // The price is shown with the unit string appended, for example 100 followed by the unit
        // text.
        viewHolder.tvPrice.setText(order.getOrderPrice() + context.getString(R.string.unit_price));

        viewHolder.tv_cargo_status.setText(Util.transCargoStatusToStr(order.getOrderCargoStatus()));
        return holder;
    }

    @Override
    protected View getViewInner(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the parent's layout params are not applied at inflate
        // time.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_owner_history, null);
    }

    public static class DriverCurViewHolder extends ViewHolder {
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

        @Bind(R.id.tv_order_num)
        TextView tv_order_num;

        @Bind(R.id.tv_cargo_status)
        TextView tv_cargo_status;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        public DriverCurViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
