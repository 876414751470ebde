/*
 * Binds OrderDriverCurDetailFragment's certification icon, owner name, order number and cargo
 * status views, plus its add-comment button, after the base binder has set the inherited fields. A
 * single lookup of the button both sets btAddComment and routes its clicks through a
 * DebouncingOnClickListener to comment(). unbind clears the five fields set here, after the base
 * clears its own.
 */
package com.cynotor.fragment.driver;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;
import com.cynotor.fragment.base.BaseOrderDetailFragment$$ViewBinder;

public class OrderDriverCurDetailFragment$$ViewBinder<T extends OrderDriverCurDetailFragment> extends BaseOrderDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tv_owner_name, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tvCargoStatus'");
    target.tvCargoStatus = finder.castView(view, R.id.tv_cargo_status, "field 'tvCargoStatus'");
    view = finder.findRequiredView(source, R.id.bt_add_comment, "field 'btAddComment' and method 'comment'");
    // btAddComment is declared as a plain View, so it is assigned without a cast.
    target.btAddComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.comment();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivIdentify = null;
    target.tvOwnerName = null;
    target.tvOrderId = null;
    target.tvCargoStatus = null;
    target.btAddComment = null;
  }
}
