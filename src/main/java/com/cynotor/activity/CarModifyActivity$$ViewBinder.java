/*
 * Connects the views of a CarModifyActivity layout to its fields and click handlers, and later
 * clears those fields. bind looks up each view by id, casts it into the matching field of the
 * target, and for clickable views installs a listener that calls a method on the target. unbind
 * sets the same eleven fields back to null. bind has to run before any handler reads these fields;
 * the activity calls it from onCreate, right after setContentView.
 */
package com.cynotor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;

/**
 * T is bounded by CarModifyActivity so the binder can write its package-visible and protected view
 * fields and call its click methods directly.
 */
public class CarModifyActivity$$ViewBinder<T extends CarModifyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // One local holds each view in turn; it is reassigned before every field and listener is
      // set.
      View view;
      // findRequiredView fails when the layout has no view with this id, and the description
      // string appears in that error message.
      view = finder.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onTrunkPhone'");
      target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
      // ButterKnife's debouncing listener drops a second click that arrives before the first has
      // been handled, so a double tap opens only one dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrunkPhone();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_car_id, "field 'tv_car_id' and method 'onCarIdClick'");
      target.tv_car_id = finder.castView(view, R.id.tv_car_id, "field 'tv_car_id'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCarIdClick();
        }
      });
      // The car type, length and load weight views each get a click listener that opens a choice
      // dialog through a target method, not only a field.
      view = finder.findRequiredView(source, R.id.car_type, "field 'tvCarType'");
      target.tvCarType = finder.castView(view, R.id.car_type, "field 'tvCarType'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.choiceCartype();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_car_length, "field 'tvCarLength'");
      target.tvCarLength = finder.castView(view, R.id.tv_car_length, "field 'tvCarLength'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.choicecar_length();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_car_load_weight, "field 'tvLoadWeight'");
      target.tvLoadWeight = finder.castView(view, R.id.tv_car_load_weight, "field 'tvLoadWeight'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.choiceload_weight();
        }
      });
      // The three image views open the image selector through their click methods, and each method
      // records which view was tapped.
      view = finder.findRequiredView(source, R.id.iv_driver_license, "field 'iv_driver_license' and method 'ondriver_license'");
      target.iv_driver_license = finder.castView(view, R.id.iv_driver_license, "field 'iv_driver_license'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ondriver_license();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_driver_license2, "field 'iv_driver_license2' and method 'oniv_driver_license2'");
      target.iv_driver_license2 = finder.castView(view, R.id.iv_driver_license2, "field 'iv_driver_license2'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.oniv_driver_license2();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_car_picture, "field 'iv_car_picture' and method 'oncar_picture'");
      target.iv_car_picture = finder.castView(view, R.id.iv_car_picture, "field 'iv_car_picture'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.oncar_picture();
        }
      });
      // The three status labels are bound as fields only, with no listener, because they just
      // display text.
      view = finder.findRequiredView(source, R.id.tv_label_not_driver_license, "field 'tv_label_not_driver_license'");
      target.tv_label_not_driver_license = finder.castView(view, R.id.tv_label_not_driver_license, "field 'tv_label_not_driver_license'");
      view = finder.findRequiredView(source, R.id.tv_label_not_driver_license2, "field 'tv_label_not_driver_license2'");
      target.tv_label_not_driver_license2 = finder.castView(view, R.id.tv_label_not_driver_license2, "field 'tv_label_not_driver_license2'");
      view = finder.findRequiredView(source, R.id.tv_label_not_driver_license3, "field 'tv_label_not_driver_license3'");
      target.tv_label_not_driver_license3 = finder.castView(view, R.id.tv_label_not_driver_license3, "field 'tv_label_not_driver_license3'");
      // The complete button gets a click handler but no field, so unbind has nothing to clear for
      // it.
      view = finder.findRequiredView(source, R.id.btn_complete, "method 'completeChange'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.completeChange();
        }
      });
    }

    @Override
    public void unbind(T target) {
      target.mobile = null;
      target.tv_car_id = null;
      target.tvCarType = null;
      target.tvCarLength = null;
      target.tvLoadWeight = null;
      target.iv_driver_license = null;
      target.iv_driver_license2 = null;
      target.iv_car_picture = null;
      target.tv_label_not_driver_license = null;
      target.tv_label_not_driver_license2 = null;
      target.tv_label_not_driver_license3 = null;
    }
  }
