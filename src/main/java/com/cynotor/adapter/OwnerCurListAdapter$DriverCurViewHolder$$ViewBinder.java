/*
 * Binds the order number, cargo status and phone-call views of
 * OwnerCurListAdapter.DriverCurViewHolder by id after the base order binder runs, and nulls them
 * on unbind. Each id is required in the row layout, and a missing one fails bind with the quoted
 * field description.
 */
package com.cynotor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynotor.R;

public class OwnerCurListAdapter$DriverCurViewHolder$$ViewBinder<T extends OwnerCurListAdapter.DriverCurViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tv_order_num'");
    target.tv_order_num = finder.castView(view, R.id.tv_order_num, "field 'tv_order_num'");
    view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tv_cargo_status'");
    target.tv_cargo_status = finder.castView(view, R.id.tv_cargo_status, "field 'tv_cargo_status'");
    view = finder.findRequiredView(source, R.id.rl_phone_call, "field 'rlPhoneCall'");
    // rlPhoneCall is a plain View, so no cast is made.
    target.rlPhoneCall = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.tv_order_num = null;
    target.tv_cargo_status = null;
    target.rlPhoneCall = null;
  }
}
