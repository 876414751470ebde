/*
 * Connects the cargo activity's views to its fields and click handlers. bind looks up each
 * required view by id, casts it into the matching field and attaches a debouncing click listener
 * that calls an activity method. Two ids are optional: they get a listener only when present and
 * never get a field. unbind clears the ten view fields after the views are gone, so the activity
 * must not touch them afterwards.
 */
package com.cynotor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;

public class Add2CargoActivity$$ViewBinder<T extends Add2CargoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused. For each id, the lookup, the cast into the field and the
   * listener setup happen in that order before moving to the next id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method, and it is used only in that error message.
    view = finder.findRequiredView(source, R.id.tv_load_time, "field 'loadTime' and method 'onLoadTimeClick'");
    target.loadTime = finder.castView(view, R.id.tv_load_time, "field 'loadTime'");
    // The debouncing listener drops extra taps that arrive while a previous click is being
    // handled. A double tap therefore opens the time picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoadTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cargo_phone, "field 'cargoPhone' and method 'oncargo_phoneClick'");
    target.cargoPhone = finder.castView(view, R.id.cargo_phone, "field 'cargoPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oncargo_phoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cargo_type, "field 'tvCargoType'");
    target.tvCargoType = finder.castView(view, R.id.cargo_type, "field 'tvCargoType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceCargoType();
      }
    });
    view = finder.findRequiredView(source, R.id.weight_and_size, "field 'weight_and_size'");
    target.weight_and_size = finder.castView(view, R.id.weight_and_size, "field 'weight_and_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inputWeightsize();
      }
    });
    view = finder.findRequiredView(source, R.id.car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.car_type, "field 'tvCarType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceCartype();
      }
    });
    view = finder.findRequiredView(source, R.id.car_length, "field 'tvCarLength'");
    target.tvCarLength = finder.castView(view, R.id.car_length, "field 'tvCarLength'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choicecar_length();
      }
    });
    view = finder.findRequiredView(source, R.id.load_weight, "field 'tvLoadWeight'");
    target.tvLoadWeight = finder.castView(view, R.id.load_weight, "field 'tvLoadWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choiceload_weight();
      }
    });
    view = finder.findRequiredView(source, R.id.car_size, "field 'car_size' and method 'oncar_sizeClick'");
    target.car_size = finder.castView(view, R.id.car_size, "field 'car_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oncar_sizeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cargo_remark, "field 'cargo_remark' and method 'oncargo_remarkClick'");
    target.cargo_remark = finder.castView(view, R.id.cargo_remark, "field 'cargo_remark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.oncargo_remarkClick();
      }
    });
    // The cargo picture is bound as a field only and gets no click listener here. Taps on the
    // image itself do nothing; picking goes through add_pic.
    view = finder.findRequiredView(source, R.id.cargo_pic, "field 'ivCargoPic'");
    target.ivCargoPic = finder.castView(view, R.id.cargo_pic, "field 'ivCargoPic'");
    // An optional lookup returns null instead of throwing when the id is missing. In that case no
    // listener is attached, and picture selection cannot be started from this layout.
    view = finder.findOptionalView(source, R.id.add_pic, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.choicePic();
        }
      });
    }
    // The submit button is also optional. Without it, submitCargo is never triggered by a click.
    view = finder.findOptionalView(source, R.id.add_cargo, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submitCargo();
        }
      });
    }
  }

  /**
   * Only fields are cleared. The click listeners stay on the views, and the two optional views are
   * untouched because they have no field.
   */
  @Override public void unbind(T target) {
    target.loadTime = null;
    target.cargoPhone = null;
    target.tvCargoType = null;
    target.weight_and_size = null;
    target.tvCarType = null;
    target.tvCarLength = null;
    target.tvLoadWeight = null;
    target.car_size = null;
    target.cargo_remark = null;
    target.ivCargoPic = null;
  }
}
