/*
 * Binds the eight extra row views of DriverHistoryListAdapter.DriverCurViewHolder by resource id
 * on top of the base ViewHolder binding, and nulls them on unbind. Each lookup is required, so a
 * layout missing one of these ids makes bind fail with the quoted field description. The order of
 * lookups only decides which missing id is reported first.
 */
package com.cynotor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynotor.R;

public class DriverHistoryListAdapter$DriverCurViewHolder$$ViewBinder<T extends DriverHistoryListAdapter.DriverCurViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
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
    // The tv_price id fills the field named tvPrice, so the description quotes the field name
    // rather than the id.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tv_cargo_status'");
    target.tv_cargo_status = finder.castView(view, R.id.tv_cargo_status, "field 'tv_cargo_status'");
  }

  @Override public void unbind(T target) {
    // The base unbind runs first and clears the inherited fields. This override then clears the
    // eight fields added here, so the holder keeps no view references.
    super.unbind(target);
    target.tv_driver_name = null;
    target.tv_car_id = null;
    target.tv_evaluate_rate = null;
    target.tv_evaluate_content = null;
    target.tv_evaluate_name_date = null;
    target.tv_order_num = null;
    target.tvPrice = null;
    target.tv_cargo_status = null;
  }
}
