/*
 * Binds seven extra views of an owner's open-order row: phone, remaining time, count, cancel,
 * look, inform and price. This happens after the parent binder sets the base order-row fields.
 * unbind clears the same seven after the parent clears its own. Each lookup pairs findRequiredView
 * with castView, so a missing id, or a view of another type, ends binding with an exception that
 * names the field.
 */
package com.cynotor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cynotor.R;

public class OwnerRobbingListAdapter$OwnerRobViewHolder$$ViewBinder<T extends OwnerRobbingListAdapter.OwnerRobViewHolder> extends BaseOrderListAdapter$ViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Base fields are bound first, then the subclass fields in declaration order.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_rec_phone, "field 'tvRecPhone'");
        target.tvRecPhone = finder.castView(view, R.id.tv_rec_phone, "field 'tvRecPhone'");
        view = finder.findRequiredView(source, R.id.tv_left_time, "field 'tvLeftTime'");
        target.tvLeftTime = finder.castView(view, R.id.tv_left_time, "field 'tvLeftTime'");
        view = finder.findRequiredView(source, R.id.tv_rob_nums, "field 'tvRobNums'");
        target.tvRobNums = finder.castView(view, R.id.tv_rob_nums, "field 'tvRobNums'");
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        view = finder.findRequiredView(source, R.id.tv_look_rob, "field 'tvLookRob'");
        target.tvLookRob = finder.castView(view, R.id.tv_look_rob, "field 'tvLookRob'");
        view = finder.findRequiredView(source, R.id.tv_inform_driver, "field 'tvInformDriver'");
        target.tvInformDriver = finder.castView(view, R.id.tv_inform_driver, "field 'tvInformDriver'");
        // tv_price must exist in every layout this holder is bound to.
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    @Override
    public void unbind(T target) {
        // Base fields are cleared before these seven.
        super.unbind(target);

        target.tvRecPhone = null;
        target.tvLeftTime = null;
        target.tvRobNums = null;
        target.tvCancelOrder = null;
        target.tvLookRob = null;
        target.tvInformDriver = null;
        target.tvPrice = null;
    }
}
