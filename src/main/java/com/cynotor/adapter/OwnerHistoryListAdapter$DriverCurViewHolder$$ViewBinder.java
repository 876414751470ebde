/*
 * Wires the history-row holder's eight text views to the views of a row layout and clears them
 * again. bind first lets the parent binder fill the base order-row fields, then finds each id with
 * findRequiredView and casts it with castView to the field's declared type. unbind reverses this
 * after the parent has cleared its own fields. Each description string is used only in the message
 * of the exception thrown when a required view is missing or has the wrong type.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class OwnerHistoryListAdapter$DriverCurViewHolder$$ViewBinder<T extends OwnerHistoryListAdapter.DriverCurViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent binder runs first, so the inherited holder fields are set before the subclass
        // fields below.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tv_driver_name'");
        target.tv_driver_name = finder.castView(view, R.id.tv_driver_name, "field 'tv_driver_name'");
        view = finder.findRequiredView(source, R.id.tv_car_id, "field 'tv_car_id'");
        target.tv_car_id = finder.castView(view, R.id.tv_car_id, "field 'tv_car_id'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_rate, "field 'tv_evaluate_rate'");
        target.tv_evaluate_rate = finder.castView(view, R.id.tv_evaluate_rate, "field 'tv_evaluate_rate'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_content, "field 'tv_evaluate_content'");
        target.tv_evaluate_content = finder.castView(view, R.id.tv_evaluate_content, "field 'tv_evaluate_content'");
        view = finder.findRequiredView(source, R.id.tv_evaluate_name_date, "field 'tv_evaluate_name_date'");
        target.tv_evaluate_name_date = finder.castView(view, R.id.tv_evaluate_name_date, "field 'tv_evaluate_name_date'");
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
        target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
        view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tv_cargo_status'");
        target.tv_cargo_status = finder.castView(view, R.id.tv_cargo_status, "field 'tv_cargo_status'");
        // The id is tv_price but the field is tvPrice; the description names the field, not the
        // id.
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Setting each field to null drops the holder's references to the row's views after
        // unbind.
        target.tv_driver_name = null;
        target.tv_car_id = null;
        target.tv_evaluate_rate = null;
        target.tv_evaluate_content = null;
        target.tv_evaluate_name_date = null;
        target.tv_order_num = null;
        target.tv_cargo_status = null;
        target.tvPrice = null;
    }
}
