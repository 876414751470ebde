/*
 * Connects OrderCargoDetailFragment's annotated fields and click methods to views in its inflated
 * layout, after the base binder has handled the fields it declares. bind looks up each id with
 * findRequiredView, casts the result to the field's type and assigns it. The quoted descriptions
 * name the field or method in the error raised when a required view is absent. unbind nulls the
 * same fields so the fragment no longer points at views once they are released.
 */
package com.cynotor.fragment.driver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;
import com.cynotor.fragment.base.BaseOrderDetailFragment$$ViewBinder;

public class OrderCargoDetailFragment$$ViewBinder<T extends OrderCargoDetailFragment> extends BaseOrderDetailFragment$$ViewBinder<T> {
  /**
   * Inherited fields are bound first; unbind below follows the same base-first order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = finder.findRequiredView(source, R.id.tv_total_rate, "field 'tvTotalrate'");
    target.tvTotalrate = finder.castView(view, R.id.tv_total_rate, "field 'tvTotalrate'");
    view = finder.findRequiredView(source, R.id.tv_lastest_rate, "field 'tvLastestRate'");
    target.tvLastestRate = finder.castView(view, R.id.tv_lastest_rate, "field 'tvLastestRate'");
    view = finder.findRequiredView(source, R.id.tv_rate_name_date, "field 'tvRateNameDate'");
    target.tvRateNameDate = finder.castView(view, R.id.tv_rate_name_date, "field 'tvRateNameDate'");
    view = finder.findRequiredView(source, R.id.tv_rate_comment_content, "field 'tvRateCommentContent'");
    target.tvRateCommentContent = finder.castView(view, R.id.tv_rate_comment_content, "field 'tvRateCommentContent'");
    // rlLastestRate is declared as a plain View, so no cast step is needed.
    target.rlLastestRate = finder.findRequiredView(source, R.id.rl_lastest_rate, "field 'rlLastestRate'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tv_owner_name, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_post_date, "field 'tvPostDate'");
    target.tvPostDate = finder.castView(view, R.id.tv_post_date, "field 'tvPostDate'");
    // One lookup serves both the btRob field and the robCargo click handler.
    view = finder.findRequiredView(source, R.id.bt_rob, "field 'btRob' and method 'robCargo'");
    target.btRob = finder.castView(view, R.id.bt_rob, "field 'btRob'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not call robCargo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.robCargo();
      }
    });
    // bt_call is looked up only for its click handler; no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.bt_call, "method 'callCargoMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.callCargoMobile();
      }
    });
  }

  /**
   * Nulls every field assigned in bind; the click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivIdentify = null;
    target.tvTotalrate = null;
    target.tvLastestRate = null;
    target.tvRateNameDate = null;
    target.tvRateCommentContent = null;
    target.rlLastestRate = null;
    target.tvOwnerName = null;
    target.tvPostDate = null;
    target.btRob = null;
  }
}
