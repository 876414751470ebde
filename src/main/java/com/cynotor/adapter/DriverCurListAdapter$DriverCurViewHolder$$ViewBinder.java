/*
 * Binds the four extra row views of DriverCurListAdapter.DriverCurViewHolder by resource id, after
 * the base ViewHolder binder has filled the inherited fields, and clears them again on unbind.
 * findRequiredView fails with the quoted field description when the layout lacks an id, so every
 * id here must exist in the row layout.
 */
package com.cynotor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynotor.R;

public class DriverCurListAdapter$DriverCurViewHolder$$ViewBinder<T extends DriverCurListAdapter.DriverCurViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.rl_phone_call, "field 'rl_phone_call'");
    // The phone-call and confirm-load rows are held as plain View fields, so no cast is made.
    target.rl_phone_call = view;
    view = finder.findRequiredView(source, R.id.rl_sure_load, "field 'rl_sure_load'");
    target.rl_sure_load = view;
    view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tv_cargo_status'");
    target.tv_cargo_status = finder.castView(view, R.id.tv_cargo_status, "field 'tv_cargo_status'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tv_order_num = null;
    target.rl_phone_call = null;
    target.rl_sure_load = null;
    target.tv_cargo_status = null;
  }
}
