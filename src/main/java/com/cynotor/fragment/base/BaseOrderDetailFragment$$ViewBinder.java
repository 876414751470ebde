/*
 * Attaches the order detail views to BaseOrderDetailFragment. ButterKnife.bind(this, view) in that
 * fragment reaches this class through the $$ViewBinder name suffix. bind looks up each required
 * view by id in the given source, casts it to the type of its field and stores it on the target.
 * unbind clears the same twelve fields, so the two methods must stay in step with the fragment's
 * @Bind fields.
 */
package com.cynotor.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynotor.R;

public class BaseOrderDetailFragment$$ViewBinder<T extends com.cynotor.fragment.base.BaseOrderDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id below must exist in the inflated detail layout.
    view = finder.findRequiredView(source, R.id.tv_cargo_type, "field 'tvCargoType'");
    target.tvCargoType = finder.castView(view, R.id.tv_cargo_type, "field 'tvCargoType'");
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tv_send_time'");
    target.tv_send_time = finder.castView(view, R.id.tv_send_time, "field 'tv_send_time'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.tv_load_time, "field 'tvLoadTime'");
    target.tvLoadTime = finder.castView(view, R.id.tv_load_time, "field 'tvLoadTime'");
    view = finder.findRequiredView(source, R.id.tv_cargo_weight_type, "field 'tvCargoWeightType'");
    target.tvCargoWeightType = finder.castView(view, R.id.tv_cargo_weight_type, "field 'tvCargoWeightType'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.iv_cargo, "field 'ivCargo'");
    // ivCargo is the only ImageView here; castView returns the type that the target field
    // declares.
    target.ivCargo = finder.castView(view, R.id.iv_cargo, "field 'ivCargo'");
    view = finder.findRequiredView(source, R.id.tv_cargo_weight, "field 'tvCargoWeight'");
    target.tvCargoWeight = finder.castView(view, R.id.tv_cargo_weight, "field 'tvCargoWeight'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_length, "field 'tvCarLength'");
    target.tvCarLength = finder.castView(view, R.id.tv_car_length, "field 'tvCarLength'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  @Override public void unbind(T target) {
    // Clearing each bound view drops the fragment's references to the views; any field added to
    // bind needs a matching line here.
    target.tvCargoType = null;
    target.tv_send_time = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.tvLoadTime = null;
    target.tvCargoWeightType = null;
    target.tvRemark = null;
    target.ivCargo = null;
    target.tvCargoWeight = null;
    target.tvCarType = null;
    target.tvCarLength = null;
    target.tvPrice = null;
  }
}
