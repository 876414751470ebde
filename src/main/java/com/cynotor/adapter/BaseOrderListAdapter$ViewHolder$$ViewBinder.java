/*
 * Binds and unbinds the eight views of an order row holder through ButterKnife. bind looks up each
 * id in the row and casts it into the matching holder field, and unbind clears the same fields.
 * The cargo holder's binder extends this class and calls it first, so these fields are set before
 * any subclass fields.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class BaseOrderListAdapter$ViewHolder$$ViewBinder<T extends BaseOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with an error that names the field, so every row
   * layout used with this holder must contain all eight ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.tv_load_time, "field 'tvLoadTime'");
    target.tvLoadTime = finder.castView(view, R.id.tv_load_time, "field 'tvLoadTime'");
    view = finder.findRequiredView(source, R.id.tv_cargo_content, "field 'tvCargoContent'");
    target.tvCargoContent = finder.castView(view, R.id.tv_cargo_content, "field 'tvCargoContent'");
    view = finder.findRequiredView(source, R.id.tv_cargo_weight_type, "field 'tvCargoWeightType'");
    target.tvCargoWeightType = finder.castView(view, R.id.tv_cargo_weight_type, "field 'tvCargoWeightType'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.iv_cargo, "field 'ivCargo'");
    target.ivCargo = finder.castView(view, R.id.iv_cargo, "field 'ivCargo'");
  }

  /**
   * Nulls exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tv_send_time = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvLoadTime = null;
    target.tvCargoContent = null;
    target.tvCargoWeightType = null;
    target.tvRemark = null;
    target.ivCargo = null;
  }
}
