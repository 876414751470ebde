/*
 * Binds and unbinds the views of a driver list row holder through ButterKnife. bind looks up each
 * view id in the row and assigns it to the matching holder field, and unbind sets those same
 * sixteen fields back to null. The holder's constructor reaches this class through
 * ButterKnife.bind, so a field added to the holder with @Bind needs a matching lookup here and a
 * null-out in unbind.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class BaseDriverListAdapter$BaseDriverListViewHolder$$ViewBinder<T extends BaseDriverListAdapter.BaseDriverListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes the given field description if the
   * id is missing from the row layout, so the layout must contain every id listed here. castView
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'iv_identify'");
    target.iv_identify = finder.castView(view, R.id.iv_identify, "field 'iv_identify'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_car_id, "field 'tvCarId'");
    target.tvCarId = finder.castView(view, R.id.tv_car_id, "field 'tvCarId'");
    view = finder.findRequiredView(source, R.id.tv_date_identify, "field 'tvDateIdentify'");
    target.tvDateIdentify = finder.castView(view, R.id.tv_date_identify, "field 'tvDateIdentify'");
    // rlDateIdentify is declared as a plain View, so the found view is assigned without a cast;
    // the same holds for rlPhoneCall, rlLatestRate and rlCommnetContent below.
    view = finder.findRequiredView(source, R.id.rl_date_identify, "field 'rlDateIdentify'");
    target.rlDateIdentify = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_car_detail, "field 'tvCarDetail'");
    target.tvCarDetail = finder.castView(view, R.id.tv_car_detail, "field 'tvCarDetail'");
    view = finder.findRequiredView(source, R.id.tv_total_rate, "field 'tvTotalRate'");
    target.tvTotalRate = finder.castView(view, R.id.tv_total_rate, "field 'tvTotalRate'");
    view = finder.findRequiredView(source, R.id.tv_lastest_rate, "field 'tvLastestRate'");
    target.tvLastestRate = finder.castView(view, R.id.tv_lastest_rate, "field 'tvLastestRate'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view = finder.findRequiredView(source, R.id.rl_phone_call, "field 'rlPhoneCall'");
    target.rlPhoneCall = view;
    view = finder.findRequiredView(source, R.id.tv_lastest_comment_content, "field 'tvLastestCommentContent'");
    target.tvLastestCommentContent = finder.castView(view, R.id.tv_lastest_comment_content, "field 'tvLastestCommentContent'");
    view = finder.findRequiredView(source, R.id.tv_rate_name_date, "field 'tvRateNameDate'");
    target.tvRateNameDate = finder.castView(view, R.id.tv_rate_name_date, "field 'tvRateNameDate'");
    // The id rl_lastest_rate is stored in the field rlLatestRate; the id and the field are spelled
    // differently.
    view = finder.findRequiredView(source, R.id.rl_lastest_rate, "field 'rlLatestRate'");
    target.rlLatestRate = view;
    view = finder.findRequiredView(source, R.id.rl_comment_content, "field 'rlCommnetContent'");
    target.rlCommnetContent = view;
  }

  /**
   * Clears exactly the fields that bind set, so the holder keeps no references to the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_identify = null;
    target.tvName = null;
    target.tvCarId = null;
    target.tvDateIdentify = null;
    target.rlDateIdentify = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.tvCarDetail = null;
    target.tvTotalRate = null;
    target.tvLastestRate = null;
    target.ivCar = null;
    target.rlPhoneCall = null;
    target.tvLastestCommentContent = null;
    target.tvRateNameDate = null;
    target.rlLatestRate = null;
    target.rlCommnetContent = null;
  }
}
