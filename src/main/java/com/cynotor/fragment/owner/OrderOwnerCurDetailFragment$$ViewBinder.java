/*
 * Wires the owner order-detail screen's views and tap handlers to its fragment. bind first lets
 * the parent binder attach the shared views, then looks up each required view by id, stores it in
 * the matching fragment field and attaches debounced click listeners that call addComment, pay and
 * sendToRec. unbind clears the same fields after the parent clears its own, so the fragment keeps
 * no view references once unbound.
 */
package com.cynotor.fragment.owner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynotor.R;
import com.cynotor.fragment.base.BaseOrderDetailFragment$$ViewBinder;

public class OrderOwnerCurDetailFragment$$ViewBinder<T extends OrderOwnerCurDetailFragment> extends BaseOrderDetailFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted description is what the error names if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.iv_identify, "field 'ivIdentify'");
    target.ivIdentify = finder.castView(view, R.id.iv_identify, "field 'ivIdentify'");
    view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDrvierName'");
    target.tvDrvierName = finder.castView(view, R.id.tv_driver_name, "field 'tvDrvierName'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_cargo_status, "field 'tvCargoStatus'");
    target.tvCargoStatus = finder.castView(view, R.id.tv_cargo_status, "field 'tvCargoStatus'");
    view = finder.findRequiredView(source, R.id.bt_add_comment, "field 'btAddComment' and method 'addComment'");
    target.btAddComment = finder.castView(view, R.id.bt_add_comment, "field 'btAddComment'");
    // The debouncing listener lets rapid repeat taps trigger addComment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addComment();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'pay'");
    // btPay is declared as a plain View, so no cast is needed.
    target.btPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    // This button has only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_send_rec, "method 'sendToRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendToRec();
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent binder clears its fields before this class clears its own.
    super.unbind(target);
    target.ivIdentify = null;
    target.tvDrvierName = null;
    target.tvOrderId = null;
    target.tvCargoStatus = null;
    target.btAddComment = null;
    target.btPay = null;
  }
}
